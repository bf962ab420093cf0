/*
 * Checks the assignments list against the data that openLoadedMainScreen supplies: three rows,
 * each with a status button that shows accept and reject buttons. Before each test the screen is
 * made tall so that all three rows are laid out as RecyclerView children, which lets row() find
 * any of them by a checkpoint's description. A change of state is checked in two ways: the row's
 * buttons are relabelled, and stateOnServer refreshes through the options menu and reads the state
 * back from the activity's view model. Wrong credentials and a stopped service make the change
 * fail, which must show a toast and leave the row as it was.
 */
package de.vellemex.driverapp.main.assignments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.MainActivity;
import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The assignment list and the state changes that the server confirms.
 */
public class WorkAssignmentTest extends HostTestBase {
    /**
     * Set anew before each test by openTheList; mList is the fragment's recycler view.
     */
    private MainActivity mActivity;
    private RecyclerView mList;

    @Before
    public void openTheList() throws Exception {
        // A tall screen shows every row at once.
        RuntimeEnvironment.setQualifiers("+h2000dp");
        mActivity = openLoadedMainScreen();
        view(root(mActivity), Button.class, "Assignments").performClick();
        // The recycler view exists only once the fragment's view is made, and its rows only once
        // they are bound, so the wait checks both; the loaded data gives three rows.
        waitFor("the rows", () -> mActivity.findViewById(R.id.assignments_recycler_view) != null
                && ((RecyclerView) mActivity.findViewById(R.id.assignments_recycler_view)).getChildCount() == 3);
        mList = mActivity.findViewById(R.id.assignments_recycler_view);
    }

    /**
     * The row that shows the checkpoint of that description, or null.
     */
    private View row(String checkpoint) {
        // Only laid-out children are searched, which is why the screen is made tall; a row outside
        // the visible area would give null.
        for (int i = 0; i < mList.getChildCount(); ++i) {
            if (view(mList.getChildAt(i), TextView.class, checkpoint) != null) {
                return mList.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads a row's accept-button label, which is Accept before a confirmed acceptance and
     * Complete after it.
     */
    private String acceptText(String checkpoint) {
        return ((Button) row(checkpoint).findViewById(R.id.accept_button)).getText().toString();
    }

    /**
     * The status button is pressed first, because the accept and reject buttons sit in the layout
     * it makes visible, as the first test checks.
     */
    private void click(String checkpoint, int button) {
        row(checkpoint).findViewById(R.id.assignment_status_button).performClick();
        row(checkpoint).findViewById(button).performClick();
    }

    /**
     * Keeps the current set and passes it to waitForNewAssignments after the refresh, so the
     * search below reads the refreshed set and not the one already shown. It returns null when no
     * assignment has that id.
     */
    private Assignment.State stateOnServer(String id) throws Exception {
        Set<Assignment> before = mActivity.mViewModel.getAssignmentSet();
        shadowOf(mActivity).clickMenuItem(R.id.action_refresh);
        waitForNewAssignments(mActivity, before);
        for (Assignment assignment : mActivity.mViewModel.getAssignmentSet()) {
            if (assignment.getId().equals(id)) {
                return assignment.getState();
            }
        }
        return null;
    }

    @Test
    public void acceptedAssignmentIsPostedAndItsRowChanges() throws Exception {
        assertEquals("Accept", acceptText("Building site Mitte"));
        // Pressing the status button opens the row's button bar, and only then is the accept
        // button pressed.
        row("Building site Mitte").findViewById(R.id.assignment_status_button).performClick();
        assertEquals(View.VISIBLE, row("Building site Mitte").findViewById(R.id.buttons_linear_layout).getVisibility());
        row("Building site Mitte").findViewById(R.id.accept_button).performClick();

        // The labels change only after the change is confirmed, so the test waits; afterwards
        // accept reads Complete and reject reads Cancel.
        waitFor("the changed row", () -> acceptText("Building site Mitte").equals("Complete"));
        assertEquals("Cancel", ((Button) row("Building site Mitte").findViewById(R.id.reject_button)).getText().toString());
        // The changed row shows its three checkpoints once.
        assertEquals(3, ((ViewGroup) row("Building site Mitte").findViewById(R.id.checkpoint_linear_layout)).getChildCount());
        // A-100 is the assignment behind the Building site Mitte row in the loaded data.
        assertEquals(Assignment.State.ACCEPTED, stateOnServer("A-100"));
    }

    @Test
    public void rejectedAssignmentLeavesTheListAndTheOthersStayWorkable() throws Exception {
        // Rejecting removes the assignment, which leaves two of the three rows.
        click("Building site Mitte", R.id.reject_button);
        waitFor("the removal", () -> mList.getChildCount() == 2);
        assertNull(row("Building site Mitte"));

        // The row below moved up one place; accepting it changes that assignment.
        click("Bridge works", R.id.accept_button);
        waitFor("the changed row", () -> acceptText("Bridge works").equals("Complete"));
        // Likewise, A-101 is the assignment behind the Bridge works row.
        assertEquals(Assignment.State.ACCEPTED, stateOnServer("A-101"));
    }

    @Test
    public void refusedOrFailedChangeLeavesTheRow() throws Exception {
        // Wrong stored credentials make the server refuse the change, and its message appears as a
        // toast.
        SharedPreferencesUtils.putCredentials("demo", "driver", "wrong");
        click("Building site Mitte", R.id.accept_button);
        waitFor("the server's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Account, user name or password is wrong.", ShadowToast.getTextOfLatestToast());

        // With the service stopped the request fails instead of being refused, which gives the
        // app's own error string as the second toast. Only accept is pressed, because the bar that
        // click() opened above is still shown.
        stopService();
        row("Building site Mitte").findViewById(R.id.accept_button).performClick();
        waitFor("the error", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(mApp.getString(R.string.error_api_change_assignment_state), ShadowToast.getTextOfLatestToast());
        // Neither a refused nor a failed change relabels the row.
        assertEquals("Accept", acceptText("Building site Mitte"));
    }

    @Test
    public void answerAfterLeavingTheListStillShows() throws Exception {
        // The request is sure to fail, and the list is left for the map right after the press, so
        // the answer comes while the assignments fragment is no longer shown; its toast must still
        // appear.
        stopService();
        click("Building site Mitte", R.id.accept_button);
        view(root(mActivity), Button.class, "Map").performClick();
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mApp.getString(R.string.error_api_change_assignment_state), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationKeepsTheRows() throws Exception {
        // rotate() returns the activity made after the configuration change, and its list must
        // bind the three rows again.
        RecyclerView list = rotate().findViewById(R.id.assignments_recycler_view);
        waitFor("the rows", () -> list.getChildCount() == 3);
    }

    @Test
    public void infoAndEquipmentButtonsShowDetailsAndMaps() {
        View row = row("Building site Mitte");
        // The description text view sits three levels below the checkpoint's own view, whose info
        // button and layouts are searched next.
        View checkpoint = (View) view(row, TextView.class, "Building site Mitte").getParent().getParent().getParent();
        checkpoint.findViewById(R.id.info_button).performClick();
        assertEquals(View.VISIBLE, checkpoint.findViewById(R.id.info_layout).getVisibility());
        assertEquals(View.VISIBLE, checkpoint.findViewById(R.id.map_view).getVisibility());
        // The opened info layout shows the checkpoint's details as edit texts.
        assertNotNull(view(checkpoint, EditText.class, "Invalidenstr. 1, 10115 Berlin"));
        assertNotNull(view(checkpoint, EditText.class, "K. Weber"));
        assertNotNull(view(checkpoint, EditText.class, "+49 30 1234567"));
        assertNotNull(view(checkpoint, EditText.class, "Gate 3"));

        // An equipment item's view is two levels above its name, and its location button shows a
        // map of its own.
        View equipment = (View) view(row, TextView.class, "Excavator E-12").getParent().getParent();
        equipment.findViewById(R.id.equipment_location_button).performClick();
        assertEquals(View.VISIBLE, equipment.findViewById(R.id.map_view).getVisibility());
    }
}
