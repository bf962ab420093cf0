/*
 * Shows a dialog where the user enters a device IMEI by hand, prefilled with the value held in
 * SharedPreferencesUtils. A button opens the system device-info settings screen so the number can
 * be looked up there. OK stores the trimmed input and closes the dialog, while Cancel only closes
 * it. The listener passed in is attached to the dialog that is actually shown, so it hears every
 * close, whether from OK, Cancel or any other dismissal.
 */
package de.vellemex.driverapp.main.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

public class OpenSettingsDialog extends Dialog {

    private Context mContext;
    private OnDismissListener mListener;

    /**
     * Erstellt ein neues Einstellungen-Dialogfenster.
     * Nur für APIs ab 29 erforderlich.
     * @param context Der Kontext, in welchem das Dialogfenster angezeigt werden soll.
     * @param listener Wird benachrichtigt, wenn das Dialogfenster geschlossen wird.
     */
    public OpenSettingsDialog(Context context, OnDismissListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_open_settings);

        // Attached before the dialog is shown so the caller can reload the stored IMEI after each
        // close, including a cancel.
        dialog.setOnDismissListener(mListener);

        final EditText inputDeviceIMEI = dialog.findViewById(R.id.insert_imei_edit_text);
        final Button openDeviceSettings = dialog.findViewById(R.id.open_device_settings_button);
        final Button cancel = dialog.findViewById(R.id.cancel_button);
        final Button ok = dialog.findViewById(R.id.ok_button);

        inputDeviceIMEI.setText(SharedPreferencesUtils.getIMEI());

        openDeviceSettings.setOnClickListener(view -> {
            Intent intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
            mContext.startActivity(intent);
        });

        cancel.setOnClickListener(view -> dialog.dismiss());
        ok.setOnClickListener(view -> {
            String input = inputDeviceIMEI.getText().toString().trim();
            // Blank or whitespace-only input keeps the dialog open and leaves the stored IMEI
            // unchanged.
            if (!input.isEmpty()) {
                SharedPreferencesUtils.putIMEI(input);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
