/*
 * Keeps login data and app settings in static helpers that open preference files through the
 * application instance on every call. Account, username, worker id and the flags and GPS intervals
 * live in two private files, "Settings" and "Credentials", while the password and IMEI go to an
 * encrypted file keyed by a master key from the Android keystore. Every write uses apply(), so the
 * new value is visible in memory at once and reaches disk in the background. Readers fall back to
 * defaults when nothing is stored: false for flags, 20 for both GPS intervals, and an empty string
 * for strings.
 */
package de.vellemex.driverapp.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import de.vellemex.driverapp.DriverApp;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Bietet verschiedene statische Methoden, um SharedPreferences zum Speichern und
 * Abfragen von Anmeldedaten und Einstellungen.
 */
public class SharedPreferencesUtils
{
    /**
     * These strings are the stored key and file names, so renaming one leaves values saved earlier
     * unreachable under the old name.
     */
    private static final String CREDENTIALS_NAME = "Credentials",
            SETTINGS_NAME = "Settings",
            ACCOUNT_KEY = "account",
            USERNAME_KEY = "username",
            PASSWORD_KEY = "password",
            WORKER_ID_KEY = "workerId",
            TEST_MODE_KEY = "testModeEnabled",
            RENEW_GPS_SECONDS_KEY = "renewGPSSeconds",
            RENEW_GPS_METERS_KEY = "renewGPSMeters",
            AUTO_LOGIN_KEY = "autoLoginEnabled",
            SEND_PHONE_KEY = "sendPhoneEnabled",
            IMEI_KEY = "imei";

    /**
     * A null id throws IllegalArgumentException here, because putString with null would act as
     * removing the key.
     */
    public static void putWorkerId(String workerId)
    {
        if(workerId == null) {
            throw new IllegalArgumentException("workerId cannot be null.");
        }

        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(WORKER_ID_KEY, workerId);
        editor.apply();
    }

    public static boolean getAutoLoginEnabled()
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        return settings.getBoolean(AUTO_LOGIN_KEY, false);
    }

    public static void putAutoLoginEnabled(boolean isEnabled)
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(AUTO_LOGIN_KEY, isEnabled);
        editor.apply();
    }

    /**
     * BeaconWSClient reads this once in its constructor to pick the test or live base URL, so a
     * change only affects clients created afterwards unless setBaseUrl is called.
     */
    public static boolean getTestModeEnabled()
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        return settings.getBoolean(TEST_MODE_KEY, false);
    }

    public static void putTestModeEnabled(boolean isEnabled)
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(TEST_MODE_KEY, isEnabled);
        editor.apply();
    }

    /**
     * Both GPS intervals return 20 until putSettings has stored a value.
     */
    public static int getSecondsToRenewGPS()
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        return settings.getInt(RENEW_GPS_SECONDS_KEY, 20);
    }

    public static int getMetersToRenewGPS()
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        return settings.getInt(RENEW_GPS_METERS_KEY, 20);
    }

    public static boolean getSendPhoneEnabled()
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        return settings.getBoolean(SEND_PHONE_KEY, false);
    }

    /**
     * All three settings go through one editor, so one apply() writes them together.
     */
    public static void putSettings(int renewGPSSeconds, int renewGPSMeters, boolean sendPhoneEnabled)
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences settings = app.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(RENEW_GPS_SECONDS_KEY, renewGPSSeconds);
        editor.putInt(RENEW_GPS_METERS_KEY, renewGPSMeters);
        editor.putBoolean(SEND_PHONE_KEY, sendPhoneEnabled);
        editor.apply();
    }

    /**
     * If the keystore or encrypted file cannot be opened, the stack trace is printed and "" is
     * returned, the same result as an IMEI that was never stored.
     */
    public static String getIMEI()
    {
        String imei = "";

        try {
            SharedPreferences sharedPreferences = getEncryptedSharedPreferences();
            imei = sharedPreferences.getString(IMEI_KEY, "");
        } catch(GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * Null or whitespace-only input throws; an encryption failure only prints the stack trace, so
     * the IMEI is then not saved and the caller is not told.
     */
    public static void putIMEI(String imei)
    {
        if(imei == null || imei.trim().isEmpty()) {
            throw new IllegalArgumentException("imei cannot be null or empty.");
        }

        try {
            SharedPreferences sharedPreferences = getEncryptedSharedPreferences();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(IMEI_KEY, imei);
            editor.apply();
        } catch(GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    public static String getAccount()
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences credentials = app.getSharedPreferences(CREDENTIALS_NAME, Context.MODE_PRIVATE);

        return credentials.getString(ACCOUNT_KEY, "");
    }

    public static String getUsername()
    {
        DriverApp app = DriverApp.getInstance();
        SharedPreferences credentials = app.getSharedPreferences(CREDENTIALS_NAME, Context.MODE_PRIVATE);

        return credentials.getString(USERNAME_KEY, "");
    }

    /**
     * Same fallback as getIMEI: a failure to open the encrypted file yields "", like a missing
     * password.
     */
    public static String getPassword()
    {
        String password = "";

        try {
            SharedPreferences sharedPreferences = getEncryptedSharedPreferences();
            password = sharedPreferences.getString(PASSWORD_KEY, "");
        } catch(GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }

        return password;
    }

    /**
     * Account and username are applied to the plain file before the encrypted file is opened, so
     * if that fails they are stored while the password keeps its previous value.
     */
    public static void putCredentials(String account, String username, String password)
    {
        if((account == null) || (username == null) || (password == null)) {
            throw new IllegalArgumentException("account, username, and password cannot be null.");
        }

        DriverApp app = DriverApp.getInstance();
        SharedPreferences credentials = app.getSharedPreferences(CREDENTIALS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = credentials.edit();
        editor.putString(ACCOUNT_KEY, account);
        editor.putString(USERNAME_KEY, username);
        editor.apply();

        try {
            SharedPreferences sharedPreferences = getEncryptedSharedPreferences();

            SharedPreferences.Editor cipherEditor = sharedPreferences.edit();
            cipherEditor.putString(PASSWORD_KEY, password);
            cipherEditor.apply();
        } catch(GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new EncryptedSharedPreferences is built on every call, but getOrCreate returns the same
     * master key alias each time, so all calls read the same data; AES256-SIV encrypts key names
     * deterministically so lookups by name still match, and values use AES256-GCM.
     */
    private static SharedPreferences getEncryptedSharedPreferences() throws GeneralSecurityException, IOException
    {
        return EncryptedSharedPreferences.create("secret_shared_prefs_file",
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                DriverApp.getInstance(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }
}
