/*
 * Drives LoginActivity's form against the beacon service stub on the test port: a good login,
 * missing fields, no network, a refused password, failing servers and cancelling. Before each test
 * the permissions and location are granted and the login screen is opened; login then fills the
 * form and clicks the Login button. Answers arrive on other threads, so tests poll with waitFor,
 * and ShadowDialog, ShadowToast and the activity's shadow show what the user got.
 */
package de.vellemex.driverapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.MainActivity;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login form, its checks and the server's answers.
 */
public class LoginTest extends HostTestBase {
    private LoginActivity mActivity;

    @Before
    public void openLoginScreen() {
        grantPermissionsAndLocation();
        mActivity = open(LoginActivity.class);
    }

    /**
     * The fields are taken by position among the shown EditTexts: account, user, password; a
     * layout that reorders or hides one of them breaks every test here. If no shown button reads
     * "Login", view returns null and the click throws.
     */
    private void login(String account, String user, String password) {
        List<EditText> fields = views(root(mActivity), EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText(user);
        fields.get(2).setText(password);
        view(root(mActivity), Button.class, "Login").performClick();
    }

    /**
     * Reads the error view by id rather than through views, so its text is read whether or not the
     * view is shown.
     */
    private String errorText() {
        return ((TextView) mActivity.findViewById(R.id.error_text_view)).getText().toString();
    }

    @Test
    public void testAccountLogsInStoresTheCredentialsAndOpensTheMainScreen() throws Exception {
        // "+demo" is stored as account "demo" with test mode on, as the checks below show: the
        // leading plus is not kept in the account but turns on test mode.
        login("+demo", "driver", "secret");
        // The spinner is already up right after the click, before any answer, so these checks need
        // no wait.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line then takes it.
        waitFor("the main screen", () -> shadowOf(mActivity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("demo", SharedPreferencesUtils.getAccount());
        assertEquals("driver", SharedPreferencesUtils.getUsername());
        assertEquals("secret", SharedPreferencesUtils.getPassword());
        assertTrue(SharedPreferencesUtils.getAutoLoginEnabled());
        assertTrue(SharedPreferencesUtils.getTestModeEnabled());
        // The password is stored encrypted only.
        File encrypted = new File(mApp.getDataDir(), "shared_prefs/secret_shared_prefs_file.xml");
        // The raw file must not hold "secret<", that is the password as an element's text up to
        // its closing tag, which is how a plain string value would appear.
        assertFalse(Files.readString(encrypted.toPath()).contains("secret<"));
    }

    @Test
    public void emptyAccountOrPasswordIsNotSent() {
        // Both tries are refused before anything is sent: only the error text changes and no
        // dialog is ever created, so getLatestDialog stays null.
        login("", "driver", "secret");
        assertEquals(mApp.getString(R.string.login_data_missing), errorText());
        login("+demo", "driver", "");
        assertEquals(mApp.getString(R.string.login_data_missing), errorText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        // With no active network the check fails before the spinner would show.
        ConnectivityManager connectivityManager = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        login("+demo", "driver", "secret");
        assertEquals(mApp.getString(R.string.check_internet_connection), errorText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndStoresNothing() throws Exception {
        // The service refuses this password and its message is shown word for word; nothing is
        // stored, so the account stays empty and auto login off.
        login("+demo", "driver", "wrong");
        waitFor("the answer", () -> !errorText().isEmpty());
        assertEquals("Account, user name or password is wrong.", errorText());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtils.getAccount());
        assertFalse(SharedPreferencesUtils.getAutoLoginEnabled());
    }

    @Test
    public void failedRequestShowsErrorOccurred() throws Exception {
        // Two kinds of failure give the same toast: an HTML page with status 500, then no server
        // at all once stopService has run.
        serveErrorPage();
        login("+demo", "driver", "secret");
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mApp.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        stopService();
        login("+demo", "driver", "secret");
        // The latest toast text is already error_occurred from the first round, so the wait counts
        // toasts instead.
        waitFor("the second toast", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(mApp.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelDropsTheAnswer() throws Exception {
        login("+demo", "driver", "secret");
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The spinner's negative button cancels the request.
        spinner.getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(spinner.isShowing());
        // The stand-in answers within milliseconds; the answer must open nothing.
        for (int i = 0; i < 100; ++i) {
            idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("", errorText());
    }
}
