/*
 * Opens the main screen against the beacon service stub and checks the loaded assignments and user
 * identity, three ways of loading again (menu item, button, swipe) and what a failed load leaves.
 * A new load is seen when the view model's assignment set is replaced by another object, as
 * waitForNewAssignments compares references, so each step takes the current set before starting
 * the next load.
 */
package de.vellemex.driverapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.assignments.model.Assignment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Loading the assignments from the server.
 */
public class LoadAssignmentsTest extends HostTestBase {

    @Test
    public void openingLoadsTheAssignmentsWithTheStoredCredentials() throws Exception {
        MainActivity activity = openLoadedMainScreen();

        List<String> ids = new ArrayList<>();
        for (Assignment assignment : activity.mViewModel.getAssignmentSet()) {
            ids.add(assignment.getId() + " " + assignment.getState());
        }
        // The order follows the set's iteration order: A-102, A-100, A-101, not sorted by id.
        assertEquals(List.of("A-102 ACCEPTED", "A-100 INFO_TO_DRIVER", "A-101 CREATED"), ids);
        assertEquals("Demo Driver (demo)", activity.mViewModel.getUserIdentity());
    }

    @Test
    public void refreshAndSwipeLoadAgainBehindASpinner() throws Exception {
        MainActivity activity = openLoadedMainScreen();

        Set<Assignment> loaded = activity.mViewModel.getAssignmentSet();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The spinner shows at once after the menu click, before the answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForNewAssignments(activity, loaded);

        loaded = activity.mViewModel.getAssignmentSet();
        // The button labelled "Assignments" loads again as well.
        view(root(activity), Button.class, "Assignments").performClick();
        waitForNewAssignments(activity, loaded);
        loaded = activity.mViewModel.getAssignmentSet();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_to_refresh);
        // A swipe is not simulated: the private listener field is read by reflection and called
        // after setRefreshing(true), as a swipe would do; renaming that field in the library
        // breaks this test. The load must then clear the refreshing state.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForNewAssignments(activity, loaded);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void failedLoadShowsAToastAndKeepsTheAssignments() throws Exception {
        MainActivity activity = openLoadedMainScreen();
        Set<Assignment> loaded = activity.mViewModel.getAssignmentSet();

        // With no server the load fails: an error toast, the spinner gone, and the view model
        // still holding an equal set.
        stopService();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mApp.getString(R.string.error_api_get_assignments), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(loaded, activity.mViewModel.getAssignmentSet());

        // An HTML error page fails the load the same way, and the next load still runs.
        serveErrorPage();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The latest toast text is already error_api_get_assignments, so the wait counts toasts.
        waitFor("the second toast", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(mApp.getString(R.string.error_api_get_assignments), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restarts the stub on the same port; the next load must replace the set, so the two
        // failures left nothing blocking.
        startService();
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForNewAssignments(activity, loaded);
    }
}
