package de.vellemex.driverapp.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of the start: Robolectric stands in for the phone. It installs the key store
 * stand-in, starts the beacon service stand-in with stubs/beacon-data.json and points the test
 * server setting at it, lets Robolectric start the Application named in the manifest, launches the
 * activity of the package manager's launch intent, and prints what the launched screen shows.
 * Run by `mvn -q test-compile exec:exec@start`; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(PhoneHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AndroidKeyStoreStub.install();
        BeaconServiceStub service = new BeaconServiceStub(Files.readString(Paths.get("stubs/beacon-data.json")), 0);
        System.setProperty("beacon.test.url", service.getUrl());
        System.out.println("Beacon service stand-in: " + service.getUrl());

        Context application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            System.out.println("Permissions asked for: " + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        service.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println(indent + "field [" + field.getHint() + "]: " + field.getText());
        } else if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            System.out.println(indent + "switch " + button.getText() + ": " + (button.isChecked() ? "on" : "off"));
        } else if (view instanceof Button) {
            System.out.println(indent + "button: " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
