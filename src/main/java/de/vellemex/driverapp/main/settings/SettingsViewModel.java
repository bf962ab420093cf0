package de.vellemex.driverapp.main.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import de.vellemex.driverapp.utils.TelephonyManagerHelper;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

public class SettingsViewModel extends AndroidViewModel {

    /* Intervall für die Erneuerung der GPS-Position (Sekunden) */
    public int mSecondsToRenewGPS;

    /* Distanz für die Erneuerung der GPS-Position (Meter) */
    public int mMetersToRenewGPS;

    public boolean mSendPhone;

    public boolean mTestMode;

    private String mImei;

    /**
     * Erstellt ein neues ViewModel für die Einstellungen-Ansicht.
     * @param application Das Anwendungsobjekt.
     */
    public SettingsViewModel(@NonNull Application application) {
        super(application);
        // Loaded once here. Edits only reach the preferences when onDestroy() writes them back.
        mSecondsToRenewGPS = SharedPreferencesUtils.getSecondsToRenewGPS();
        mMetersToRenewGPS = SharedPreferencesUtils.getMetersToRenewGPS();
        mSendPhone = SharedPreferencesUtils.getSendPhoneEnabled();
        mTestMode = SharedPreferencesUtils.getTestModeEnabled();

        // May also read the hardware ID and store it as a side effect.
        mImei = TelephonyManagerHelper.getDeviceId(application);
    }

    /**
     * IMEI des Smartphones abfragen.
     * @return Gibt die IMEI als {@link String} zurück.
     */
    String getIMEI() {
        return mImei;
    }

    /**
     * Reads only the stored value and never queries the hardware. Used after the manual entry
     * dialog closes.
     */
    void updateIMEI() {
        mImei = SharedPreferencesUtils.getIMEI();
    }

    /**
     * Test mode is written separately from the other three settings.
     */
    void onDestroy() {
        SharedPreferencesUtils.putSettings(mSecondsToRenewGPS, mMetersToRenewGPS, mSendPhone);
        SharedPreferencesUtils.putTestModeEnabled(mTestMode);
    }
}
