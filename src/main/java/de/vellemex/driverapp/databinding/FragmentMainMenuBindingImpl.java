/*
 * Binds a MainMenuViewModel's mUsername and mActiveAssignments observables to two TextViews.
 * executeBindings registers both with updateRegistration, so a later set on either calls
 * onFieldChange, which marks bit 0x1 or 0x2. setViewModel marks 0x4 and invalidateAll marks 0x8.
 * executeBindings tests the flags against 0xd for the name and 0xe for the count, so each text is
 * recomputed only when its own observable changed, the view model changed, or everything was
 * invalidated.
 */
package de.vellemex.driverapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.BR;
import de.vellemex.driverapp.R;

/**
 * Shows the view model's user name and active assignment count, and follows both observables, so
 * either change redraws its text.
 */
public class FragmentMainMenuBindingImpl extends FragmentMainMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no includes and no views reached only by id, so every slot is a
        // view bound by an expression.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentMainMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots cover indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMainMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is viewModel.mUsername, 1 is viewModel.mActiveAssignments.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // nameTextView's tag is cleared like the others because it is bound as well.
        this.nameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks 0xd and 0xe, so a full invalidation recomputes both
                // texts and re-registers both observables.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((de.vellemex.driverapp.main.menu.MainMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.vellemex.driverapp.main.menu.MainMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in both masks, so a new view model redoes both registrations and moves
            // the listeners off the old observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are the indices given to updateRegistration in executeBindings: 0 for
        // mUsername and 1 for mActiveAssignments.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMActiveAssignments((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMUsername(androidx.databinding.ObservableField<java.lang.String> ViewModelMUsername, int fieldId) {
        // ObservableField and ObservableInt report a set with field id 0, which is BR._all;
        // returning true tells the base class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMActiveAssignments(androidx.databinding.ObservableInt ViewModelMActiveAssignments, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelMUsername = null;
        java.lang.String viewModelMUsernameGet = null;
        androidx.databinding.ObservableInt viewModelMActiveAssignments = null;
        int viewModelMActiveAssignmentsGet = 0;
        java.lang.String mboundView2AndroidStringActiveAssignmentsViewModelMActiveAssignments = null;
        de.vellemex.driverapp.main.menu.MainMenuViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. For example, when only the count changes the flags are 0x2:
            // 0x2 & 0xd is 0, so the name is neither reread nor set, while 0x2 & 0xe is nonzero
            // and the count text is rebuilt.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mUsername
                        viewModelMUsername = viewModel.mUsername;
                    }
                    // Registration comes before get, so later changes to this observable are seen.
                    // Passing null, as happens with a null view model, drops the registration for
                    // slot 0.
                    updateRegistration(0, viewModelMUsername);


                    if (viewModelMUsername != null) {
                        // read viewModel.mUsername.get()
                        viewModelMUsernameGet = viewModelMUsername.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mActiveAssignments
                        viewModelMActiveAssignments = viewModel.mActiveAssignments;
                    }
                    updateRegistration(1, viewModelMActiveAssignments);


                    // A null observable leaves the count at 0, so the text is still formatted and
                    // shows 0.
                    if (viewModelMActiveAssignments != null) {
                        // read viewModel.mActiveAssignments.get()
                        viewModelMActiveAssignmentsGet = viewModelMActiveAssignments.get();
                    }


                    // read @android:string/active_assignments
                    mboundView2AndroidStringActiveAssignmentsViewModelMActiveAssignments = mboundView2.getResources().getString(R.string.active_assignments, viewModelMActiveAssignmentsGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringActiveAssignmentsViewModelMActiveAssignments);
        }
        // nameTextView is written only when a name-related bit is set, so a count change does not
        // reset the name.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, viewModelMUsernameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mUsername
        flag 1 (0x2L): viewModel.mActiveAssignments
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
