/*
 * Checks the natural order of Assignment and Checkpoint by filling TreeSets and reading them back,
 * so that compareTo alone decides the order seen. The assignments are built with an empty
 * checkpoint set and differ only in id, state and deadline. The first test fixes the order between
 * states and, within a state, by deadline. The second shows that assignments of one state come out
 * in one order whichever way they are inserted. The third puts FROM checkpoints before TO ones.
 */
package de.vellemex.driverapp.main.assignments.model;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import de.vellemex.driverapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order in which assignments and their checkpoints are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * A null deadline leaves the assignment without one; otherwise the deadline is the given
     * day.month.year at 12:00. The state is passed as its ordinal, so the int given to the
     * constructor follows the enum's order.
     */
    private static Assignment assignment(String id, Assignment.State state, String deadline) {
        Date date = deadline == null ? null : DateUtils.createDateFromString(deadline, "12:00");
        return new Assignment(id, new Date(), date, new TreeSet<>(), state.ordinal());
    }

    @Test
    public void assignmentsSortByStateThenEarlierDeadline() {
        // The items are inserted out of order, so only compareTo can produce the expected list.
        // Between the two INFO_TO_DRIVER assignments, the one with the earlier deadline comes
        // first.
        Set<Assignment> assignments = new TreeSet<>(List.of(
                assignment("none", Assignment.State.NONE, null),
                assignment("done", Assignment.State.DONE, null),
                assignment("created", Assignment.State.CREATED, null),
                assignment("new later", Assignment.State.INFO_TO_DRIVER, "03.03.2027"),
                assignment("accepted", Assignment.State.ACCEPTED, null),
                assignment("new sooner", Assignment.State.INFO_TO_DRIVER, "01.03.2027"),
                assignment("rejected", Assignment.State.REJECTED, null)));
        List<String> ids = new ArrayList<>();
        for (Assignment assignment : assignments) {
            ids.add(assignment.getId());
        }
        assertEquals(List.of("accepted", "new sooner", "new later", "created", "rejected", "done", "none"), ids);
    }

    @Test
    public void assignmentsOfOneStateSortTheSameWhateverTheirArrival() {
        // Within CREATED, the assignments with a deadline come first, earlier before later, and
        // then the two without one, with without 1 before without 2 in both insertion orders.
        Assignment later = assignment("later", Assignment.State.CREATED, "03.03.2027");
        Assignment without1 = assignment("without 1", Assignment.State.CREATED, null);
        Assignment without2 = assignment("without 2", Assignment.State.CREATED, null);
        Assignment sooner = assignment("sooner", Assignment.State.CREATED, "01.03.2027");
        List<Assignment> sorted = List.of(sooner, later, without1, without2);
        assertEquals(sorted, new ArrayList<>(new TreeSet<>(List.of(later, without1, without2, sooner))));
        assertEquals(sorted, new ArrayList<>(new TreeSet<>(List.of(without2, sooner, without1, later))));
        // The two without a deadline tie on state and deadline, yet compareTo must tell them apart
        // in both directions. If it returned 0, a TreeSet would keep only one of them.
        assertEquals(-1, Integer.signum(without1.compareTo(without2)));
        assertEquals(1, Integer.signum(without2.compareTo(without1)));
    }

    @Test
    public void originsComeBeforeDestinations() {
        // All three checkpoints share one location, so type decides that depot comes first; both
        // TO checkpoints are kept, with first stop before second stop.
        Location location = new Location("passive");
        Set<Checkpoint> checkpoints = new TreeSet<>(List.of(
                new Checkpoint(Checkpoint.Type.TO, location, "first stop"),
                new Checkpoint(Checkpoint.Type.FROM, location, "depot"),
                new Checkpoint(Checkpoint.Type.TO, location, "second stop")));
        List<String> names = new ArrayList<>();
        for (Checkpoint checkpoint : checkpoints) {
            names.add(checkpoint.getLocationName());
        }
        assertEquals(List.of("depot", "first stop", "second stop"), names);
    }
}
