/*
 * Resolves the device IMEI, preferring the value already kept in SharedPreferencesUtils and asking
 * TelephonyManager only when none is stored. The hardware query runs only below Android Q and only
 * with READ_PHONE_STATE granted. Otherwise the stored value, which may be null or blank, is
 * returned as is. A non-blank number found on the phone is saved, so later calls read it from
 * preferences.
 */
package de.vellemex.driverapp.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

public class TelephonyManagerHelper {

    /***
     * Ermittelt die IMEI des Endgerätes.
     * @return Gibt die IMEI als String zurück.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null.");
        }

        String deviceUniqueId = SharedPreferencesUtils.getIMEI();
        if (deviceUniqueId == null || deviceUniqueId.trim().isEmpty()) {
            int permissionCheck = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    deviceUniqueId = telephonyManager.getDeviceId();

                    // Android 6.0 Support
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // If the default slot gives no ID on a device reporting more than one
                        // phone, slots 1 and then 2 are tried in turn.
                        if (deviceUniqueId == null && telephonyManager.getPhoneCount() > 1) {
                            if (telephonyManager.getDeviceId(1) != null) {
                                deviceUniqueId = telephonyManager.getDeviceId(1);
                            } else if (telephonyManager.getDeviceId(2) != null) {
                                deviceUniqueId = telephonyManager.getDeviceId(2);
                            }
                        }
                    }

                    // Only a non-blank result is cached, so a failed lookup is retried on the next
                    // call.
                    if (deviceUniqueId != null && !deviceUniqueId.trim().isEmpty()) {
                        SharedPreferencesUtils.putIMEI(deviceUniqueId);
                    }
                }
            }
        }
        return deviceUniqueId;
    }

}
