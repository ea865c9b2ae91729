/*
 * Shows every stored inbox message from Realm in a RealmRecyclerView through MessageListAdapter.
 * It holds one Realm instance from onCreate until onDestroy, because the query results given to
 * the adapter read through it. onCreate also builds a one-item sync menu, shared with the main
 * activity when one exists, and shows a snackbar when started with a deletion text from the detail
 * screen. It sizes the footer image to the screen width. onPrepareOptionsMenu rebuilds the menu
 * from the MenuObject list each time it is shown, and onOptionsItemSelected passes the item id to
 * the MenuObject first.
 */
package com.calvovio.inbox.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.calvovio.MyApplication;
import com.calvovio.R;
import com.calvovio.batch.helper.BatchActivityStyleHelper;
import com.calvovio.data.AppData;
import com.calvovio.inbox.adapter.MessageListAdapter;
import com.calvovio.inbox.models.InboxMessage;
import com.calvovio.ui.menu.MenuObject;
import com.calvovio.ui.style.StyleInitializer;
import com.calvovio.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

public class MessageListActivity extends AppCompatActivity {
    /**
     * Used as the menu item id when the sync entry is added in onPrepareOptionsMenu.
     */
    public static final int MENU_UPLOAD = 1;
    /**
     * ARGB ints with alpha 0xff, so fully opaque; the orange pair repeats one value.
     */
    final int[] greenColours = new int[]{0xff66bb6a, 0xff388e3c};
    final int[] redColours = new int[]{0xffef5350, 0xffd32f2f};
    final int[] orangeColours = new int[]{0xfffbc02d, 0xfffbc02d};
    final int[] blueColours = new int[]{0xff00aeef, 0xff303f9f};
    protected MessageListAdapter adapter;
    protected Realm mRealm;
    protected boolean footerShowingInProject;
    protected View syncFooterRef;
    protected MyApplication mMyApp;
    protected Context mContext;
    protected MenuObject menuObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyApp = (MyApplication) this.getApplicationContext();
        mContext = this;
        setContentView(R.layout.activity_message_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The menu is cleared here and rebuilt from menuObject in onPrepareOptionsMenu.
        toolbar.getMenu().clear();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        StyleInitializer styles = StyleInitializer.getInstance(this);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(styles.getStyles().get("PrimaryColor"))));

        //Sync Functionality / Hamburger Menu (3 Dots)
        menuObject = new MenuObject();
        // The field initializer for menuClickListener runs when the activity is constructed,
        // before onCreate, so the listener passed here is not null.
        MenuObject.MenuObjectItem menuObjectSync = new MenuObject.MenuObjectItem(mContext.getResources().getString(R.string.menu_sync), menuClickListener,MENU_UPLOAD);

        menuObject.addMenuItem(menuObjectSync);
        // The same menu object is handed to AppData's mainActivity so it carries the sync item
        // too; opened from a notification, there may be no main activity.
        if (AppData.getInstance().mainActivity != null)
            AppData.getInstance().mainActivity.setMenu(menuObject);

        // Kept open for the activity's whole life, because RealmResults handed to the adapter
        // become unusable once their Realm is closed; it is closed in onDestroy.
        mRealm = Realm.getDefaultInstance();
        //--- hookup the adapter to the RecyclerView ---
        setupRecyclerViewForBatchListCards();
        setDeleteSnackBarMessage();

        BatchActivityStyleHelper.setBatchReviewHeaderAndFooter(MessageListActivity.this, R.id.batch_list_header_image, R.id.batch_answer_list_layout);
        RelativeLayout footerImageHolder = (RelativeLayout) ((RelativeLayout) findViewById(R.id.footer)).findViewById(R.id.footer_image);
        Drawable footerImage = Utils.getFooterImage(mContext);
        footerImageHolder.setBackground(footerImage);
        final float screenWidth = Utils.GetScreenSize(mContext).x;
        float footerHeight = footerImage.getIntrinsicHeight();
        float footerWidth = footerImage.getIntrinsicWidth();
        // Only images wider than the screen shrink, keeping their aspect ratio. For example,
        // 1440x300 on a 1080-wide screen gives scale 0.75, so the image becomes 1080x225; narrower
        // images keep their intrinsic size.
        if (footerImage.getIntrinsicWidth() > screenWidth) {
            // scale it
            float footerHeightScale = screenWidth / footerImage.getIntrinsicWidth();
            footerHeight = footerImage.getIntrinsicHeight() * footerHeightScale;
            footerWidth = screenWidth;
        }
        // The float sizes are truncated to ints, so 224.9 becomes 224.
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams((int) footerWidth, (int) footerHeight);
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerImageHolder.setLayoutParams(imageLayoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        mMyApp.clearReferences(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMyApp.clearReferences(this);
        // Closed after clearReferences and before super, matching the open in onCreate.
        mRealm.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();

        super.onBackPressed();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        boolean result = false;
        // Clearing first stops items from piling up, since this runs every time the menu is about
        // to show.
        menu.clear();

        if (menuObject != null && menuObject.menuList.size() != 0) {
            for (int i = 0; i < menuObject.menuList.size(); i++) {
                MenuObject.MenuObjectItem menuObj = menuObject.menuList.get(i);
                // All items get group 0 and order 0, so they appear in the order they were added.
                menu.add(0, menuObj.getMenuID(), 0, menuObj.getMenuTitle());
            }
            result = true;
        }

        // Returning false when there are no items keeps the menu from being shown.
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isAction = menuObject.checkAction(item.getItemId());
        // If the MenuObject handles the id, the event is consumed; otherwise, ids such as the Up
        // arrow fall through to the superclass.
        return isAction ? true : super.onOptionsItemSelected(item);
    }


    public Activity getActivity() {
        return this;
    }

    private void setDeleteSnackBarMessage() {
        Intent intent = getIntent();

        // The extra is set only by the detail screen's delete path, so a normal launch shows no
        // snackbar.
        if (intent != null && intent.hasExtra("INBOX_DELETE_MESSAGE")) {

            String deleteMessage = intent.getStringExtra("INBOX_DELETE_MESSAGE");

            Snackbar snackbar = Snackbar.make(findViewById(R.id.batch_list_coordinator_layout), deleteMessage, Snackbar.LENGTH_LONG)
                    .setAction("Action", null);
            snackbar.show();

        }

    }

    private void setupRecyclerViewForBatchListCards() {
        // findAll returns live results, so the list can follow later changes, such as a deletion,
        // while mRealm stays open.
        RealmResults<InboxMessage> saveBatches = mRealm.where(InboxMessage.class).findAll();

        RealmRecyclerView recyclerViewForBatchHeaders = (RealmRecyclerView)
                findViewById(R.id.batch_answer_list_recycler_view);
        adapter = new MessageListAdapter(this, saveBatches, true, false);
        recyclerViewForBatchHeaders.setAdapter(adapter);
    }

    /**
     * The sync item's callback only logs the chosen title; the item id is not checked.
     */
    private MenuObject.MenuObjectItemDelegate menuClickListener = new MenuObject.MenuObjectItemDelegate() {

        @Override
        public void chooseMenu(MenuObject.MenuObjectItem menuItem) {
            String menuTitle = menuItem.getMenuTitle();
            Log.d("ITEM", "Menu Item chosen: " + menuTitle);

        }

    };
}
