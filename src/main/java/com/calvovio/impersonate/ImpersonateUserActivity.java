/*
 * Screen that lists the users the signed-in account may impersonate. onCreate installs the toolbar
 * as the action bar, tints it with the PrimaryColor style, loads the users from the stored
 * settings and hands that list to a RecyclerView adapter. Tapping a row is handled in the adapter,
 * not here.
 */
package com.calvovio.impersonate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.calvovio.R;
import com.calvovio.impersonate.adapter.ImpersonateUserAdapter;
import com.calvovio.impersonate.helper.ImpersonationListServiceHelper;
import com.calvovio.sync.models.ImpersonableUsers;
import com.calvovio.ui.style.StyleInitializer;

import io.realm.RealmList;

/**
 * This class is responsible for showing the list of impersonable users.
 */
public class ImpersonateUserActivity extends AppCompatActivity
{
    private RealmList<ImpersonableUsers> mImpersonableUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impersonate_user);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is non-null because the toolbar was installed as the support action bar just above.
        ActionBar actionBar = getSupportActionBar();

        StyleInitializer styles = StyleInitializer.getInstance(this);

        // Color.parseColor throws IllegalArgumentException if the PrimaryColor style is not a
        // recognized color string.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(styles.getStyles()
                .get("PrimaryColor"))));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The list is detached from Realm, so it stays readable after the helper closes its Realm
        // instance.
        mImpersonableUsers = ImpersonationListServiceHelper.getImpersonationUserDetails();

        // This must run after the list is loaded, since the adapter keeps the reference it is
        // given.
        setupRecyclerViewFoImpersonationUserDetailCards();
    }

    private void setupRecyclerViewFoImpersonationUserDetailCards()
    {
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.impersonate_user_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        ImpersonateUserAdapter adapter = new ImpersonateUserAdapter(mImpersonableUsers);
        recyclerView.setAdapter(adapter);
    }
}
