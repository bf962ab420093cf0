/*
 * Writes one Assignment.State value into the assignment row's colour indicator and status button.
 * The constructor maps the view tree into a ten-slot array and hands the slots to the parent's
 * fields. It then calls invalidateAll, so the first rebind runs with flag 0x2 set.
 * setAssignmentState, or setVariable with BR.assignmentState, stores the state and sets flag 0x1.
 * executeBindings takes and clears the flags under the lock and, if either flag was set, passes
 * the stored state to DataBinder.setState for both views.
 */
package de.vellemex.driverapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.BR;
import de.vellemex.driverapp.R;

public class AssignmentLayoutBindingImpl extends AssignmentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps a view to its slot in the bindings array; slots 1 and 2 are filled from
        // view tags instead, which is why those two views get their tags cleared in the
        // constructor.
        sViewsWithIds.put(R.id.assignment_container, 3);
        sViewsWithIds.put(R.id.assignment_date_text_view, 4);
        sViewsWithIds.put(R.id.assignment_deadline_text_view, 5);
        sViewsWithIds.put(R.id.checkpoint_linear_layout, 6);
        sViewsWithIds.put(R.id.buttons_linear_layout, 7);
        sViewsWithIds.put(R.id.reject_button, 8);
        sViewsWithIds.put(R.id.accept_button, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AssignmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slots 0 to 9, so a view mapped to slot 10 or higher would need this
        // number raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AssignmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are tracked; the casts must follow
        // the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[8]
            );
        this.assignmentColorIndicator.setTag(null);
        this.assignmentStatusButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this first invalidation no view would be written until a state is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone still passes the 0x3 test in executeBindings,
                // so both views are refreshed even if no state was ever set, and a null state is
                // then passed through.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (BR.assignmentState == variableId) {
            setAssignmentState((de.vellemex.driverapp.main.assignments.model.Assignment.State) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssignmentState(@Nullable de.vellemex.driverapp.main.assignments.model.Assignment.State AssignmentState) {
        this.mAssignmentState = AssignmentState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs property listeners; requestRebind schedules
        // executeBindings rather than updating the views here.
        notifyPropertyChanged(BR.assignmentState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the constructor registers no observed local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh flag and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.vellemex.driverapp.main.assignments.model.Assignment.State assignmentState = mAssignmentState;


        // 0x3 covers a new state (0x1) and a full invalidation (0x2); for example, right after
        // construction the flags are 0x2, 0x2 & 0x3 = 0x2, so both views are set.
        if ((dirtyFlags & 0x3L) != 0) {

                de.vellemex.driverapp.utils.DataBinder.setState(this.assignmentColorIndicator, assignmentState);
                de.vellemex.driverapp.utils.DataBinder.setState(this.assignmentStatusButton, assignmentState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assignmentState
        flag 1 (0x2L): null
    flag mapping end*/
}
