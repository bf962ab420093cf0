/*
 * Row actions that the adapter forwards to its host, each with the assignment and its current row
 * position.
 */
package de.vellemex.driverapp.main.assignments;

import de.vellemex.driverapp.main.assignments.model.Assignment;

public interface ChangeAssignmentStateInterface {
    void acceptAssignment(Assignment assignment, int position);

    void rejectAssignment(Assignment assignment, int position);

    void completeAssignment(Assignment assignment, int position);
}
