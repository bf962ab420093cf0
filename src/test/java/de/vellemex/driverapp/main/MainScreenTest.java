/*
 * Drives the main activity through its two menus and checks which fragment sits in the main
 * container after each choice. Both tests store an IMEI through SharedPreferencesUtils and then
 * open the screen with the base class's openMainScreen. The first test finds the Assignments, Map
 * and Settings buttons by their labels and clicks them. The second inflates the options menu into
 * a RoboMenu and clicks its items by id through the Robolectric shadow, ending with logout. Each
 * screen swap is followed by idle() before the container is read.
 */
package de.vellemex.driverapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.login.LoginActivity;
import de.vellemex.driverapp.main.assignments.AssignmentsFragment;
import de.vellemex.driverapp.main.map.MapFragment;
import de.vellemex.driverapp.main.settings.SettingsFragment;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/**
 * The main screen, its menu and its options menu.
 */
public class MainScreenTest extends HostTestBase {

    /**
     * Returns the fragment that the support fragment manager holds in R.id.main_container, so each
     * check can compare its class with the screen the click should have put there.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void menuShowsTheUserIdentityAndNewAssignmentsAndSwapsTheScreens() throws Exception {
        // With an IMEI already stored, choosing Settings shows the settings screen without the
        // IMEI dialog that SettingsTest sees while none is known.
        SharedPreferencesUtils.putIMEI("356938035643809");
        MainActivity activity = openMainScreen();
        // The identity label is not there at once, so the test waits for it before checking the
        // new-assignments count, which is 1 for this data.
        waitFor("the user identity", () -> view(root(activity), TextView.class, "Demo Driver (demo)") != null);
        assertNotNull(view(root(activity), TextView.class, "New assignments: 1"));

        // Each button is found by its visible label, and idle() lets the fragment transaction run
        // before the container is read.
        view(root(activity), Button.class, "Assignments").performClick();
        idle();
        assertTrue(shown(activity) instanceof AssignmentsFragment);
        view(root(activity), Button.class, "Map").performClick();
        idle();
        assertTrue(shown(activity) instanceof MapFragment);
        view(root(activity), Button.class, "Settings").performClick();
        idle();
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void optionsMenuSwapsTheScreensAndLogsOut() {
        SharedPreferencesUtils.putIMEI("356938035643809");
        MainActivity activity = openMainScreen();
        RoboMenu menu = new RoboMenu(activity);
        // Inflating into a RoboMenu makes the options menu countable: it has five items, and four
        // of them are clicked by id below.
        activity.onCreateOptionsMenu(menu);
        assertEquals(5, menu.size());

        // clickMenuItem sends the item through the activity's own item handling, as a tap on the
        // menu would.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();
        assertTrue(shown(activity) instanceof SettingsFragment);
        shadowOf(activity).clickMenuItem(R.id.action_map);
        idle();
        assertTrue(shown(activity) instanceof MapFragment);
        shadowOf(activity).clickMenuItem(R.id.action_assignments);
        idle();
        assertTrue(shown(activity) instanceof AssignmentsFragment);

        // Logout must start LoginActivity rather than swap a fragment, so the started intent is
        // read instead of the container.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        Intent logout = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
        // The clear-top flag is tested with a bit mask, because other flags may be set alongside
        // it.
        assertTrue((logout.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
