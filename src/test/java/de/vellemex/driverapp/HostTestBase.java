package de.vellemex.driverapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.sun.net.httpserver.HttpServer;

import de.vellemex.driverapp.main.MainActivity;
import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.stubs.AndroidKeyStoreStub;
import de.vellemex.driverapp.stubs.BeaconServiceStub;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for the tests, as the phone's: the key store stand-in, the beacon service
 * stand-in with stubs/beacon-data.json (fresh for each test, on the port of the test server
 * setting beacon.test.url, which the build sets), and the permissions and location that a test
 * asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    private static BeaconServiceStub sService;
    private static HttpServer sErrorPage;

    protected DriverApp mApp;
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        // Robolectric starts a new Application for each test; the view model factory of lifecycle
        // keeps the first one in a static field, as a phone starts the app once.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        AndroidKeyStoreStub.install();
        startService();
        mApp = (DriverApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopActivities() {
        for (ActivityController<?> controller : mControllers) {
            controller.pause().stop().destroy();
        }
    }

    protected static BeaconServiceStub service() {
        return sService;
    }

    protected static void startService() throws Exception {
        stopService();
        sService = new BeaconServiceStub(Files.readString(Paths.get("stubs/beacon-data.json")), port());
    }

    private static int port() {
        return URI.create(System.getProperty("beacon.test.url")).getPort();
    }

    protected static void stopService() {
        if (sService != null) {
            sService.stop();
            sService = null;
        }
        if (sErrorPage != null) {
            sErrorPage.stop(0);
            sErrorPage = null;
        }
    }

    /**
     * In the stand-in's place, a web server answers every request with an HTML error page.
     */
    protected static void serveErrorPage() throws IOException {
        stopService();
        sErrorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        sErrorPage.createContext("/", exchange -> {
            byte[] page = "<html><body>Internal Server Error</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        sErrorPage.start();
    }

    protected void grantPermissionsAndLocation() {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locationManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * The state that a login with "+demo" leaves: the main screen then works against the stand-in.
     */
    protected MainActivity openMainScreen() {
        grantPermissionsAndLocation();
        SharedPreferencesUtils.putCredentials("demo", "driver", "secret");
        SharedPreferencesUtils.putTestModeEnabled(true);
        return open(MainActivity.class);
    }

    protected MainActivity openLoadedMainScreen() throws InterruptedException {
        MainActivity activity = openMainScreen();
        waitFor("the assignments", () -> !activity.mViewModel.getAssignmentSet().isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * Waits until a load has replaced the assignments and its spinner is gone.
     */
    protected static void waitForNewAssignments(MainActivity activity, Set<Assignment> before) throws InterruptedException {
        waitFor("the assignments", () -> activity.mViewModel.getAssignmentSet() != before
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    protected <T extends Activity> T open(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        mControllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Recreates the last opened activity, as a rotation of the phone does.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T rotate() {
        ActivityController<?> controller = mControllers.get(mControllers.size() - 1).recreate();
        idle();
        return (T) controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most, as answers from the
     * stand-in arrive on other threads. Robolectric's clock is not the measure: the client's
     * retries move it on.
     */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; ++i) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * The shown views of a type under root, in layout order.
     */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); ++i) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The shown view of a type whose text or hint is the given one, or null.
     */
    protected static <T extends TextView> T view(View root, Class<T> type, String text) {
        for (T view : views(root, type)) {
            if (text.equals(view.getText().toString()) || (view.getHint() != null && text.equals(view.getHint().toString()))) {
                return view;
            }
        }
        return null;
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
