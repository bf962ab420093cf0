/*
 * Copies one Checkpoint into the checkpoint layout: location name, type label, notes, leader name,
 * phone and address. When the address is null, it hides both the address label and the address
 * field. The constructor maps the view tree into a fourteen-slot array, passes the slots to the
 * parent and invalidates, so the first pass runs with flag 0x2. setCheckpoint, or setVariable with
 * BR.checkpoint, stores the model and sets flag 0x1. executeBindings takes and clears the flags
 * under the lock, reads each getter once and writes the views; flag 0x2 alone also gives the four
 * edit fields input type TYPE_NULL.
 */
package de.vellemex.driverapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.BR;
import de.vellemex.driverapp.R;

public class CheckpointLayoutBindingImpl extends CheckpointLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without a bound expression are found by id (slots 8 to 13); slots 1 to 7 come
        // from view tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.info_button, 8);
        sViewsWithIds.put(R.id.info_layout, 9);
        sViewsWithIds.put(R.id.contact_text_view, 10);
        sViewsWithIds.put(R.id.phone_text_view, 11);
        sViewsWithIds.put(R.id.map_view, 12);
        sViewsWithIds.put(R.id.equipment_linear_layout, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CheckpointLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 covers slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CheckpointLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order; for example,
        // slot 4 becomes addressEditText and slot 3 becomes addressTextView.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (org.osmdroid.views.MapView) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags of the tag-found views once they are mapped.
        this.addressEditText.setTag(null);
        this.addressTextView.setTag(null);
        this.checkpointAddressTextView.setTag(null);
        this.checkpointLabelTextView.setTag(null);
        this.checkpointNotesEditText.setTag(null);
        this.contactEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEditText.setTag(null);
        setRootTag(root);
        // Queues the first full pass, so input types and texts are set even before a checkpoint is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing, which also drops a pending 0x1; 0x2 still passes
                // every 0x3 test, so nothing is skipped.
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
        // Other ids return false.
        if (BR.checkpoint == variableId) {
            setCheckpoint((de.vellemex.driverapp.main.assignments.model.Checkpoint) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckpoint(@Nullable de.vellemex.driverapp.main.assignments.model.Checkpoint Checkpoint) {
        // The field is stored before the flag is set and the rebind is requested, so the scheduled
        // pass reads the new checkpoint.
        this.mCheckpoint = Checkpoint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkpoint);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags in the same locked step lets a setCheckpoint during this pass set a
        // new flag and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to a local, so every view in this pass comes from the same checkpoint object.
        de.vellemex.driverapp.main.assignments.model.Checkpoint checkpoint = mCheckpoint;
        // These start null, so a null checkpoint gives every text view null and a null type label,
        // and it hides the address views.
        java.lang.String checkpointGetPhone = null;
        java.lang.String checkpointGetAddress = null;
        java.lang.String checkpointGetLeaderName = null;
        de.vellemex.driverapp.main.assignments.model.Checkpoint.Type checkpointGetType = null;
        java.lang.String checkpointGetNotes = null;
        java.lang.String checkpointGetLocationName = null;
        int boolInt = 0;
        int ViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null checkpoint skips all the getters rather than throwing.
                if (checkpoint != null) {
                    // read checkpoint.phone
                    checkpointGetPhone = checkpoint.getPhone();
                    // read checkpoint.address
                    checkpointGetAddress = checkpoint.getAddress();
                    // read checkpoint.leaderName
                    checkpointGetLeaderName = checkpoint.getLeaderName();
                    // read checkpoint.type
                    checkpointGetType = checkpoint.getType();
                    // read checkpoint.notes
                    checkpointGetNotes = checkpoint.getNotes();
                    // read checkpoint.locationName
                    checkpointGetLocationName = checkpoint.getLocationName();
                }


                // read (checkpoint.address) == null
                boolInt = ((checkpointGetAddress) == null) ? 1 : 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(boolInt != 0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (checkpoint.address) == null ? View.GONE : View.VISIBLE
                ViewGONEViewVISIBLE = ((checkpointGetAddress) == null) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Runs only on a full invalidation, so input types are set after construction or
        // invalidateAll, not on each checkpoint change; getBuildSdkInt() >= 3 gates the
        // setInputType calls by platform version.
        if ((dirtyFlags & 0x2L) != 0 && getBuildSdkInt() >= 3) {

            // TYPE_NULL gives these edit fields no input type, so they display the bound text
            // without taking keyboard input.
            this.addressEditText.setInputType(android.text.InputType.TYPE_NULL);
            this.checkpointNotesEditText.setInputType(android.text.InputType.TYPE_NULL);
            this.contactEditText.setInputType(android.text.InputType.TYPE_NULL);
            this.phoneEditText.setInputType(android.text.InputType.TYPE_NULL);
        }
        // For example, a checkpoint with a null address and a set phone gives the address field
        // and label View.GONE and null text, while the phone field shows the number.
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressEditText, checkpointGetAddress);
                // The field and its label share one computed visibility, so they always appear and
                // disappear together.
                this.addressEditText.setVisibility(ViewGONEViewVISIBLE);
                this.addressTextView.setVisibility(ViewGONEViewVISIBLE);
                // checkpointAddressTextView shows the location name, not the address; the address
                // goes into addressEditText.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkpointAddressTextView, checkpointGetLocationName);
                // DataBinder.setType fills the label from the type and also receives null when
                // there is no checkpoint.
                de.vellemex.driverapp.utils.DataBinder.setType(this.checkpointLabelTextView, checkpointGetType);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkpointNotesEditText, checkpointGetNotes);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactEditText, checkpointGetLeaderName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, checkpointGetPhone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkpoint
        flag 1 (0x2L): null
        flag 2 (0x4L): checkpoint.address == null ? View.GONE : View.VISIBLE
        flag 3 (0x8L): checkpoint.address == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
