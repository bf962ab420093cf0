package de.vellemex.driverapp.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import de.vellemex.driverapp.DriverApp;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.main.assignments.model.Checkpoint;

public class DataBinder {

    /**
     * Resolved once when the class loads, so DriverApp.getInstance() must already return the
     * application before DataBinder is first used.
     */
    private static final DriverApp CONTEXT = DriverApp.getInstance();

    /**
     * Zuweisen eines Integer Wertes an eine {@link EditText}.
     *
     * @param input Das {@link EditText}.
     * @param value Der zu übernehmende Integer Wert.
     */
    public static void setValue(EditText input, int value) {
        input.setText(String.valueOf(value));
    }

    /**
     * Auslesen einer {@link EditText}.
     *
     * @param input Das {@link EditText}, aus dem gelesen werden soll.
     * @return Der {@link EditText}-Wert als Integer.
     */
    public static int getValue(EditText input) {
        // Empty text, non-digits, spaces or values beyond the int range, such as "3000000000", all
        // give 0. A leading sign such as "+5" parses as 5.
        try {
            return Integer.parseInt(input.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Anzeigen eines {@link View}s entsprechend des übergebenen Status.
     *
     * @param view  Das {@link View}, das verändert werden soll.
     * @param state Der anzuwendende Status.
     */
    public static void setState(View view, Assignment.State state) {
        switch (state) {
            // CREATED and INFO_TO_DRIVER share the same red.
            case CREATED:
            case INFO_TO_DRIVER:
                view.setBackgroundColor(CONTEXT.getColor(android.R.color.holo_red_dark));
                break;
            case ACCEPTED:
                view.setBackgroundColor(CONTEXT.getColor(R.color.colorPrimaryDark));
                break;
            case DONE:
                view.setBackgroundColor(CONTEXT.getColor(android.R.color.holo_green_dark));
                break;
            case REJECTED:
                view.setBackgroundColor(CONTEXT.getColor(android.R.color.darker_gray));
                break;
            // Any other state leaves the current background unchanged.
            default:
                break;
        }
    }

    /**
     * Anzeigen eines {@link ImageButton}s entsprechend des übergebenen Status.
     *
     * @param button Die {@link ImageButton}, die verändert werden soll.
     * @param state  Der anzuwendende Status.
     */
    public static void setState(ImageButton button, Assignment.State state) {
        // Only DONE gets the check icon. All other listed states use the chat bubble and differ
        // only by tint.
        switch (state) {
            case CREATED:
            case INFO_TO_DRIVER:
                button.setBackgroundResource(R.drawable.baseline_chat_bubble);
                button.setBackgroundTintList(CONTEXT.getResources().getColorStateList(android.R.color.holo_red_dark, null));
                break;
            case ACCEPTED:
                button.setBackgroundResource(R.drawable.baseline_chat_bubble);
                button.setBackgroundTintList(CONTEXT.getResources().getColorStateList(R.color.colorPrimaryDark, null));
                break;
            case DONE:
                button.setBackgroundResource(R.drawable.baseline_check_circle);
                button.setBackgroundTintList(CONTEXT.getResources().getColorStateList(android.R.color.holo_green_dark, null));
                break;
            case REJECTED:
                button.setBackgroundResource(R.drawable.baseline_chat_bubble);
                button.setBackgroundTintList(CONTEXT.getResources().getColorStateList(android.R.color.darker_gray, null));
                break;
            // Any other state keeps the previous icon and tint.
            default:
                break;
        }
    }

    /**
     * Anzeigen einer {@link TextView} entsprechend des übergebenen Typs.
     *
     * @param textView Das {@link TextView}, das verändert werden soll.
     * @param type     Der anzuwendende Typ.
     */
    public static void setType(TextView textView, Checkpoint.Type type) {
        switch (type) {
            case FROM:
                textView.setText(CONTEXT.getString(R.string.from));
                break;
            case TO:
                textView.setText(CONTEXT.getString(R.string.to));
                break;
            // Any other type keeps the text already shown.
            default:
                break;
        }
    }

}
