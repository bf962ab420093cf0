package de.vellemex.driverapp.main.assignments.model;

import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/**
 * Sorts by state priority first, higher priority first. Within one state, the earlier deadline
 * comes first, those without a deadline last, and the id decides the rest.
 */
public class Assignment implements Comparable<Assignment> {

    public enum State {
        /**
         * The priority numbers only set the sort order. The constructor's stateId uses declaration
         * position, so 0 is NONE and 5 is DONE.
         */
        NONE (0), CREATED (3), INFO_TO_DRIVER (4), ACCEPTED (5), REJECTED (2), DONE (1);

        /**
         * Cached copy of values(), so stateId lookups don't build a new array each time.
         */
        private static final State values[] = values();

        private int mPriority;

        State(int priority) {
            mPriority = priority;
        }
    }

    private String mId;
    private Date mDate;
    /**
     * May be null. compareTo then sorts the assignment after those with a deadline.
     */
    private Date mDeadline;
    private Set<Checkpoint> mCheckpointSet;
    private State mState;

    public Assignment(String id, Date date, Date deadline, Set<Checkpoint> checkpointSet, int stateId) {
        if (id == null || id.trim().isEmpty()) {
            throw new IllegalArgumentException("id cannot be null or empty.");
        }
        if (date == null) {
            throw new IllegalArgumentException("date cannot be null.");
        }
        validateCheckpointSet(checkpointSet);
        // Checked against the six declared states, because stateId indexes values by position.
        if (stateId < 0 || stateId > 5) {
            throw new IllegalArgumentException("stateId must not be less than 0 or greater than 5.");
        }
        mId = id;
        mDate = date;
        mDeadline = deadline;
        // Copied into a TreeSet, so it is ordered by Checkpoint.compareTo and later changes to the
        // caller's set have no effect.
        mCheckpointSet = new TreeSet<>(checkpointSet);
        mState = State.values[stateId];
    }

    public String getId() {
        return mId;
    }

    public Date getDate() {
        return mDate;
    }

    public Date getDeadline() {
        return mDeadline;
    }

    public Set<Checkpoint> getCheckpointSet() {
        // Returns a copy, so callers cannot change the stored checkpoints.
        return new TreeSet<>(mCheckpointSet);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        if (state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        mState = state;
    }

    private void validateCheckpointSet(Set<Checkpoint> checkpointSet) {
        if (checkpointSet == null) {
            throw new IllegalArgumentException("checkpointSet cannot be null.");
        }
    }

    @Override
    public int compareTo(Assignment otherAssignment) {
        if (otherAssignment.getState() == getState()) {
            if (otherAssignment.getDeadline() != null && getDeadline() != null && !otherAssignment.getDeadline().equals(getDeadline())) {
                // Negating the reversed compare means the earlier deadline sorts first.
                return -otherAssignment.getDeadline().compareTo(getDeadline());
            } else if ((otherAssignment.getDeadline() == null) != (getDeadline() == null)) {
                // An assignment without a deadline sorts after those with one.
                return getDeadline() == null ? 1 : -1;
            } else {
                // Returns 0 when equals matches. Otherwise the ids decide, so both sides agree.
                return otherAssignment.equals(this) ? 0 : getId().compareTo(otherAssignment.getId());
            }
        }
        // Example: ACCEPTED (5) against CREATED (3) gives 3 - 5 = -2, so ACCEPTED sorts first.
        return otherAssignment.getState().mPriority - getState().mPriority;
    }
}
