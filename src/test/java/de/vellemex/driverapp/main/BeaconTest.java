/*
 * Stores an IMEI and settings, opens the main screen with its assignments loaded, then feeds GPS
 * fixes through the LocationManager shadow. The tests check what the beacon service stub received
 * for that IMEI, the server's message in a toast, that posting survives a rotation, and the error
 * toast when no service runs.
 */
package de.vellemex.driverapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.utils.network.BeaconWSClient;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's position posted as a beacon.
 */
public class BeaconTest extends HostTestBase {
    private static final String IMEI = "356938035643809";

    @Before
    public void sendThePhonesPosition() throws Exception {
        // IMEI and settings are stored before openLoadedMainScreen, so they are in place when the
        // main screen opens.
        SharedPreferencesUtils.putIMEI(IMEI);
        SharedPreferencesUtils.putSettings(20, 20, true);
        openLoadedMainScreen();
    }

    private void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix carries the current time, which the first test finds again, in seconds, in the
        // posted timestamp.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void gpsFixIsPostedWithTheImeiThePositionAndTheTime() throws Exception {
        fix(53.55, 9.99);
        waitFor("the beacon", () -> service().getBeacon(IMEI) != null);
        JSONObject beacon = service().getBeacon(IMEI);
        assertEquals(BeaconWSClient.BeaconStatus.BEACON_FOUND, beacon.getInt("status"));
        assertEquals(53.55, beacon.getDouble("latitude"), 1e-9);
        assertEquals(9.99, beacon.getDouble("longitude"), 1e-9);
        // The posted timestamp is in seconds, so milliseconds are divided by 1000; a gap of 60 s
        // or more fails.
        assertTrue(Math.abs(new Date().getTime() / 1000 - beacon.getLong("timestamp")) < 60);
        waitFor("the server's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Position of beacon " + IMEI + " stored.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void positionIsStillPostedAfterARotation() throws Exception {
        // The main screen is recreated as on rotation before the fix, so the new activity must
        // still post positions.
        rotate();
        fix(53.55, 9.99);
        waitFor("the beacon", () -> service().getBeacon(IMEI) != null);
    }

    @Test
    public void failedPostShowsAToast() throws Exception {
        // With the service stopped before the fix, the post fails; the wait compares the toast's
        // text, so another toast does not end it early.
        stopService();
        fix(48.137, 11.575);
        waitFor("the toast", () -> mApp.getString(R.string.error_api_post_location).equals(ShadowToast.getTextOfLatestToast()));
    }
}
