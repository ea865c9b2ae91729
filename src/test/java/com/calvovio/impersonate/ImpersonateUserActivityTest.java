/*
 * Logs in as demo, syncs and reads the stored token. The menu then offers Impersonate User (203)
 * but not Stop Impersonating (204). Choosing the only listed user opens PlexiceActivity, which
 * syncs under a new token, shows the impersonation banner and hides 203. Stop Impersonating syncs
 * again under another token, hides the banner, ends impersonation and brings 203 back, with a
 * token that differs from the first session's.
 */
package com.calvovio.impersonate;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvovio.PlexiceActivity;
import com.calvovio.R;
import com.calvovio.impersonate.helper.ImpersonationHelper;
import com.calvovio.sync.models.AuthDetailModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import io.realm.Realm;

import static com.calvovio.AppDriver.*;
import static com.calvovio.login.LoginActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImpersonateUserActivityTest {

    @After
    public void tearDown() throws Exception {
        reset();
    }

    /**
     * Reads the token of the first AuthDetailModel row; the String is taken before close, since a
     * managed object cannot be read once its Realm is closed.
     */
    private static String token() {
        Realm realm = Realm.getDefaultInstance();
        String token = realm.where(AuthDetailModel.class).findFirst().getToken();
        realm.close();
        return token;
    }

    @Test
    public void demoImpersonatesFieldThenReturnsToTheOwnSession() throws Exception {
        Activity main = login("demo", "demo123");
        waitForSync();
        String ownToken = token();
        // Stop Impersonating is not offered before any impersonation has begun.
        assertNull(menu(main).findItem(204));
        menu(main).performIdentifierAction(203, 0); // Impersonate User
        Activity list = next();
        assertTrue(list instanceof ImpersonateUserActivity);
        RecyclerView users = (RecyclerView) list.findViewById(R.id.impersonate_user_list_recycler_view);
        // Exactly one user is offered for impersonation.
        assertEquals(1, users.getChildCount());
        assertEquals("Display Name: Field Agent", ((TextView) users.getChildAt(0).findViewById(R.id.impersonate_user_display_name)).getText().toString());
        shot(list, "impersonate-01-users");

        users.getChildAt(0).performClick();
        Activity impersonating = next();
        assertTrue(impersonating instanceof PlexiceActivity);
        // Waiting on both a changed token and a Complete status means a Complete status left over
        // from the own session cannot end the wait.
        waitFor("the impersonated sync", 60000, () -> !token().equals(ownToken) && syncStatus().startsWith("Complete"));
        shot(impersonating, "impersonate-02-as-field");
        assertEquals(View.VISIBLE, impersonating.findViewById(R.id.impersonate_info_layout).getVisibility());
        assertEquals("Field Agent", ((TextView) impersonating.findViewById(R.id.impersonate_user_info_display_name_text_view)).getText().toString());
        assertFalse(ImpersonationHelper.isImpersonatingFistTime(impersonating));
        assertNull(menu(impersonating).findItem(203));
        // Kept so the sync after stopping can be told apart from the impersonated one.
        String fieldToken = token();

        menu(impersonating).performIdentifierAction(204, 0); // Stop Impersonating
        idle();
        // Same pattern: the wait needs a token other than the impersonated one and a Complete
        // status.
        waitFor("the own sync", 60000, () -> !token().equals(fieldToken) && syncStatus().startsWith("Complete"));
        shot(impersonating, "impersonate-03-stopped");
        assertEquals(View.GONE, impersonating.findViewById(R.id.impersonate_info_layout).getVisibility());
        assertFalse(ImpersonationHelper.isImpersonationActive(impersonating));
        // The own session comes back under a new token, not the one it had before impersonation.
        assertNotEquals(ownToken, token());
        assertNotNull(menu(impersonating).findItem(203));
    }
}
