/*
 * Checks the app's start: the launcher's intent leads to LoginActivity, which asks for the
 * permissions still missing; with location off a dialog offers the location settings; stored
 * credentials with auto login open the main screen without a click. The first test grants nothing
 * and builds its activity itself rather than through open, so that activity is not in the base
 * class's list of controllers torn down after the test.
 */
package de.vellemex.driverapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.MainActivity;
import de.vellemex.driverapp.utils.PermissionsManager;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start from the launcher.
 */
public class StartTest extends HostTestBase {

    @Test
    public void launcherStartsTheLoginScreenAndAsksForTheMissingPermissions() {
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        // The permissions requested must equal getMissingPermissions, in the same order; with
        // nothing granted there are five, the same count that grantPermissionsAndLocation grants.
        assertEquals(PermissionsManager.getMissingPermissions(),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(5, PermissionsManager.getMissingPermissions().size());
    }

    @Test
    public void withLocationOffTheLocationDialogShows() {
        grantPermissionsAndLocation();
        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off after the grant, so the location check is the only one that
        // fails.
        shadowOf(locationManager).setLocationEnabled(false);
        LoginActivity activity = open(LoginActivity.class);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(mApp.getString(R.string.location_services_disabled), shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog without starting any activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(mApp).getNextStartedActivity());

        // The Login button runs the checks again, and OK opens the location settings.
        view(root(activity), Button.class, "Login").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The settings intent is read from the application's shadow, not the activity's.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(mApp).getNextStartedActivity().getAction());
    }

    @Test
    public void storedCredentialsWithAutoLoginLogInByThemselves() throws Exception {
        grantPermissionsAndLocation();
        // Credentials, test mode and auto login are stored before the screen opens, so the login
        // starts without any input.
        SharedPreferencesUtils.putCredentials("demo", "driver", "secret");
        SharedPreferencesUtils.putTestModeEnabled(true);
        SharedPreferencesUtils.putAutoLoginEnabled(true);
        LoginActivity activity = open(LoginActivity.class);

        // The stored account shows with the test mode sign.
        assertEquals("+demo", views(root(activity), EditText.class).get(0).getText().toString());
        waitFor("the main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The intent is consumed here; waitFor above only peeks at it.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
