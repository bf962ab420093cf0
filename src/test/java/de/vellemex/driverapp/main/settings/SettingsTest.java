/*
 * Checks the settings fragment in two ways. Its fields show the values from SharedPreferencesUtils
 * and are stored back once the user leaves for another screen. An IMEI dialog opens by itself
 * while no IMEI is stored. openSettings opens the main screen, presses Settings and runs idle so
 * that the fragment is in place before the tests read it.
 */
package de.vellemex.driverapp.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.MainActivity;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen and the IMEI dialog.
 */
public class SettingsTest extends HostTestBase {

    private MainActivity openSettings() {
        MainActivity activity = openMainScreen();
        view(root(activity), Button.class, "Settings").performClick();
        idle();
        return activity;
    }

    @Test
    public void editedSettingsAreStoredWhenTheScreenIsLeft() {
        // With an IMEI stored, no dialog opens over the screen.
        SharedPreferencesUtils.putIMEI("356938035643809");
        MainActivity activity = openSettings();
        assertEquals("IMEI: 356938035643809", ((TextView) activity.findViewById(R.id.imei_text_view)).getText().toString());
        // The fields are taken by position: the first holds the seconds and the second the metres
        // for renewing the GPS position, as the stored values checked below show. Both start at
        // 20.
        List<EditText> fields = views(root(activity), EditText.class);
        assertEquals("20", fields.get(0).getText().toString());
        assertEquals("20", fields.get(1).getText().toString());
        assertTrue(view(root(activity), Switch.class, "Test mode").isChecked());

        fields.get(0).setText("45");
        fields.get(1).setText("150");
        view(root(activity), Switch.class, "Send the phone's position").setChecked(true);
        view(root(activity), Switch.class, "Test mode").setChecked(false);
        // Leaving for the map is the step after which all four edited values must read back from
        // storage.
        view(root(activity), Button.class, "Map").performClick();
        idle();

        assertEquals(45, SharedPreferencesUtils.getSecondsToRenewGPS());
        assertEquals(150, SharedPreferencesUtils.getMetersToRenewGPS());
        assertTrue(SharedPreferencesUtils.getSendPhoneEnabled());
        assertFalse(SharedPreferencesUtils.getTestModeEnabled());
    }

    @Test
    public void imeiDialogOpensWhileNoImeiIsKnownIgnoresABlankEntryAndStoresTheImei() {
        // No IMEI is stored in this test, so opening settings shows the dialog.
        MainActivity activity = openSettings();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText imei = dialog.findViewById(R.id.insert_imei_edit_text);
        // An entry of only spaces is refused, and the dialog stays open.
        imei.setText("   ");
        dialog.findViewById(R.id.ok_button).performClick();
        assertTrue(dialog.isShowing());

        // The spaces around the number are trimmed before it is stored and shown.
        imei.setText(" 356938035643809 ");
        dialog.findViewById(R.id.ok_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("356938035643809", SharedPreferencesUtils.getIMEI());
        assertEquals("IMEI: 356938035643809", ((TextView) activity.findViewById(R.id.imei_text_view)).getText().toString());

        // The IMEI button opens the dialog again, with the stored IMEI to edit.
        View button = activity.findViewById(R.id.imei_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Each press builds a new dialog, which is filled with the stored IMEI.
        assertNotSame(dialog, again);
        assertEquals("356938035643809", ((EditText) again.findViewById(R.id.insert_imei_edit_text)).getText().toString());
    }
}
