/*
 * Checks the app's entry point the way a launcher would: it asks the package manager for the
 * package's launch intent, loads the class that the intent names and builds that activity with the
 * same intent. The started activity must be Select, and its screen must show a title set on the
 * activity in its toolbar and offer exactly the four drawer entries that DashboardTest drives.
 */
package com.callevia.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: as a phone's launcher does, asks the package manager for the app's launch intent and
 * starts the activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheDashboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no main launcher activity for the package, which
        // the next assertion reports.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.callevia.tictactoe");
        assertNotNull("the manifest names no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // Passing the launch intent gives the activity the same intent that a launcher would start
        // it with.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertSame(Select.class, activity.getClass());
        Select select = (Select) activity;
        // Setting the title on the activity and reading it back from the toolbar checks that the
        // toolbar shows the activity's title.
        select.setTitle("Dashboard");
        Toolbar toolbar = select.findViewById(R.id.toolbar);
        assertEquals("Dashboard", toolbar.getTitle());
        Menu menu = ((NavigationView) select.findViewById(R.id.nav_view)).getMenu();
        // The size check together with the four lookups means the drawer menu holds these entries
        // and no others.
        assertEquals(4, menu.size());
        for (int id : new int[]{R.id.menu_dash, R.id.menu_contact, R.id.menu_rate, R.id.menu_share}) {
            assertNotNull(menu.findItem(id));
        }
    }
}
