/*
 * Starts Select, the dashboard, fresh for each test and works its buttons, its two-step popups,
 * its navigation drawer and the back key. nextStarted and the direct getNextStartedActivity calls
 * take started intents from Robolectric's queue one at a time, so each check sees only what the
 * action before it started. pick reads the popup that is showing, clicks an entry and checks that
 * the popup closed. Drawer actions are followed by settle, which advances the clock and the
 * drawer's scroller so that its slide has ended before the drawer's state is asserted.
 */
package com.callevia.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Every action of the dashboard, driven through Select as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Rebuilt before every test, so no drawer state or started intent carries over between tests.
     */
    private Select select;

    @Before
    public void startDashboard() {
        select = Robolectric.buildActivity(Select.class).setup().get();
    }

    /**
     * Each dashboard button is wrapped in a MaterialRippleLayout, so the click goes to the wrapped
     * child view, which holds the listener.
     */
    private void press(int buttonId) {
        ((MaterialRippleLayout) select.findViewById(buttonId)).getChildView().performClick();
    }

    /** The class name of the activity that the dashboard started last, or null. */
    private String nextStarted() {
        // Robolectric removes the intent it returns, so a second call gives the next one or null
        // when nothing more was started.
        Intent intent = shadowOf(select).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Picks an entry of the popup that is showing and returns the popup's title before the pick. */
    private String pick(int position) {
        // The popup is found through the application's shadow because it belongs to no view that
        // the test holds.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String title = ((TextView) popup.getContentView().findViewById(R.id.tvTitle)).getText().toString();
        ListView list = popup.getContentView().findViewById(R.id.lst_custom);
        // The item is clicked with a null view; only the position and id are passed to the list's
        // listener.
        list.performItemClick(null, position, position);
        assertFalse("a pick closes its popup", popup.isShowing());
        return title;
    }

    private void selectDrawerItem(int itemId) {
        NavigationView nav = select.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    /** Runs the drawer's slide to its end, as the frames of a drawn screen would. */
    private void settle() {
        DrawerLayout drawer = select.findViewById(R.id.drawer_layout);
        // 100 frames of 16 ms give 1.6 seconds of main-looper time, and computeScroll each frame
        // moves the drawer one step further in its slide.
        for (int frame = 0; frame < 100; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void playNowAndTwoPlayersOpenTheirBoards() {
        press(R.id.playnow);
        assertEquals(MainRandom.class.getName(), nextStarted());
        press(R.id.twoplayers);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void levelsPopupsOpenTheChosenTypeAndLevel() {
        // Rows are the player type picked first (single player, two players) and columns are the
        // level picked second, so boards[1][2] is Third.
        Class<?>[][] boards = {{MainRandom.class, SecondRandom.class, ThirdRandom.class},
                {MainActivity.class, Second.class, Third.class}};
        // Single Player with levels 1 and 3, Two Players with level 2 and 3.
        int[][] picks = {{0, 0}, {0, 2}, {1, 1}, {1, 2}};
        for (int[] typeAndLevel : picks) {
            press(R.id.levels);
            assertEquals("Select Player Type", pick(typeAndLevel[0]));
            // Reading the queue here also empties it, so the check after the level pick sees only
            // the board that pick started.
            assertNull("a type alone opens no board", nextStarted());
            assertEquals("Select Levels", pick(typeAndLevel[1]));
            assertEquals(boards[typeAndLevel[0]][typeAndLevel[1]].getName(), nextStarted());
        }
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        selectDrawerItem(R.id.menu_contact);
        Intent chooser = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent as its EXTRA_INTENT, so the action and scheme
        // are read from that inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        selectDrawerItem(R.id.menu_rate);
        Intent rate = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("com.android.vending", rate.getPackage());
        // The Play Store link is checked through its id query parameter, which must be the app's
        // own package.
        assertEquals("com.callevia.tictactoe", rate.getData().getQueryParameter("id"));

        selectDrawerItem(R.id.menu_share);
        chooser = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.callevia.tictactoe"));

        DrawerLayout drawer = select.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the dashboard item below
        // starts from an open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        selectDrawerItem(R.id.menu_dash);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The dashboard item only closes the drawer; the queue was emptied by the share check, so
        // null means it started nothing.
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void backClosesTheDrawerFirstThenLeaves() {
        DrawerLayout drawer = select.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first back closes the open drawer and leaves the activity running.
        select.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(select.isFinishing());

        // With the drawer closed, back finishes the dashboard.
        select.onBackPressed();
        assertTrue(select.isFinishing());
    }
}
