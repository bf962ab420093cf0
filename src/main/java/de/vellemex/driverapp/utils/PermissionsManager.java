package de.vellemex.driverapp.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import de.vellemex.driverapp.DriverApp;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    /* Liste aller benötigten Berechtigungen. */
    private static final String[] PERMISSIONS_STR  = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Hilfsfunktion zum Ermitteln des Standort-Status des Systems.
     *
     * @param locationManager Instanz eines {@link LocationManager}, um die Standort-Informationen zu lesen.
     * @return Gibt {@code true} zurück, wenn GPS oder die Netzwerk-Ortung aktiviert ist.
     * Anderenfalls {@code false}.
     */
    public static boolean isLocationEnabled(LocationManager locationManager) {
        if (locationManager == null) {
            throw new IllegalArgumentException("The locationManager should not be null");
        }
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider being enabled is enough.
        return gpsEnabled || networkEnabled;
    }

    /**
     * Ermittelt die fehlenden, aber notwendigen Berechtigungen der App.
     * @return Die fehlenden Berechtigungen als {@link List<String>}
     */
    public static List<String> getMissingPermissions() {
        // An empty list means every listed permission is granted.
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS_STR) {
            int permissionCheck = ContextCompat.checkSelfPermission(DriverApp.getInstance(), permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }
}
