/*
 * Keeps two EditTexts and two Switches in step with a SettingsViewModel's plain fields.
 * mSecondsToRenewGPS and mMetersToRenewGPS go through DataBinder.setValue and getValue as ints,
 * and mSendPhone and mTestMode are shown as checked states. setViewModel sets dirty bit 0x1 and
 * invalidateAll sets 0x2; executeBindings pushes all four values when either bit is set and
 * attaches the change listeners only on 0x2. Each listener writes the view's current value
 * straight into the matching field. Because the fields are not observable, changes made to them
 * elsewhere show only after setViewModel or invalidateAll.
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
 * Shows the view model's GPS interval and distance through DataBinder, and its send-phone and
 * test-mode flags in the switches. Each is two-way, so the view model holds what the driver set.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    /**
     * No included layouts, so mapBindings resolves none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are the bound fields and switches. Slots 5 and 6 are only looked up by id.
        sViewsWithIds.put(R.id.imei_text_view, 5);
        sViewsWithIds.put(R.id.imei_button, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 is the seconds field, 2 the metres field, 3 the send-phone switch and 4 the test-mode
     * switch, matching the four listeners below.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.Switch mboundView3;
    @NonNull
    private final android.widget.Switch mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires from the text watcher on the seconds field. The int comes from
        // DataBinder.getValue, the read side of the DataBinder.setValue call that fills this
        // field.
        @Override
        public void onChange() {
            // Inverse of viewModel.mSecondsToRenewGPS
            //         is viewModel.mSecondsToRenewGPS = (int) callbackArg_0
            int callbackArg_0 = de.vellemex.driverapp.utils.DataBinder.getValue(mboundView1);
            // localize variables for thread safety
            // viewModel
            de.vellemex.driverapp.main.settings.SettingsViewModel viewModel = mViewModel;

            // With no view model set, the edit is not stored.
            if ((viewModel) != (null)) {
                // The direct write sets no dirty flag, so the edit does not start a pass that
                // would rewrite the field being typed in.
                viewModel.mSecondsToRenewGPS = ((int) (callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mMetersToRenewGPS
            //         is viewModel.mMetersToRenewGPS = (int) callbackArg_0
            int callbackArg_0 = de.vellemex.driverapp.utils.DataBinder.getValue(mboundView2);
            de.vellemex.driverapp.main.settings.SettingsViewModel viewModel = mViewModel;

            if ((viewModel) != (null)) {
                viewModel.mMetersToRenewGPS = ((int) (callbackArg_0));
            }
        }
    };
    /**
     * The switch listeners read isChecked; executeBindings hooks them up through
     * CompoundButtonBindingAdapter.setListeners.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mSendPhone
            //         is viewModel.mSendPhone = (boolean) callbackArg_0
            boolean callbackArg_0 = mboundView3.isChecked();
            de.vellemex.driverapp.main.settings.SettingsViewModel viewModel = mViewModel;

            if ((viewModel) != (null)) {
                viewModel.mSendPhone = ((boolean) (callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mTestMode
            //         is viewModel.mTestMode = (boolean) callbackArg_0
            boolean callbackArg_0 = mboundView4.isChecked();
            de.vellemex.driverapp.main.settings.SettingsViewModel viewModel = mViewModel;

            if ((viewModel) != (null)) {
                viewModel.mTestMode = ((boolean) (callbackArg_0));
            }
        }
    };

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots as filled by mapBindings: 0 is the root LinearLayout, 1 and 2 are the EditTexts, 3 and
     * 4 the Switches, 5 the IMEI text and 6 the IMEI button.
     */
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes imeiButton before imeiTextView, so slot 6 is passed before
        // slot 5. Local field count 0 means nothing is registered, and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Switch) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Switch) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Last in the constructor because the pass it schedules reads every view field assigned
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 also attaches the change listeners, which a new view model alone does not.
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
        // Any other id is left alone and reported with false; an object that is not a
        // SettingsViewModel makes the cast throw.
        if (BR.viewModel == variableId) {
            setViewModel((de.vellemex.driverapp.main.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.vellemex.driverapp.main.settings.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2, so a view model set before the first pass still gets the
            // listeners attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change arriving during this pass sets new bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMSecondsToRenewGPS = 0;
        int viewModelMMetersToRenewGPS = 0;
        boolean viewModelMSendPhone = false;
        boolean viewModelMTestMode = false;
        de.vellemex.driverapp.main.settings.SettingsViewModel viewModel = mViewModel;

        // After invalidateAll the flags are 0x2, and after setViewModel they are 0x1. Either gives
        // a nonzero result with 0x3, so both paths push all four values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stay, so 0 seconds, 0 metres and both
                // switches off are shown.
                if (viewModel != null) {
                    // read viewModel.mSecondsToRenewGPS
                    viewModelMSecondsToRenewGPS = viewModel.mSecondsToRenewGPS;
                    // read viewModel.mMetersToRenewGPS
                    viewModelMMetersToRenewGPS = viewModel.mMetersToRenewGPS;
                    // read viewModel.mSendPhone
                    viewModelMSendPhone = viewModel.mSendPhone;
                    // read viewModel.mTestMode
                    viewModelMTestMode = viewModel.mTestMode;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            de.vellemex.driverapp.utils.DataBinder.setValue(this.mboundView1, viewModelMSecondsToRenewGPS);
            de.vellemex.driverapp.utils.DataBinder.setValue(this.mboundView2, viewModelMMetersToRenewGPS);
            // For the switches, the one-way setter is CompoundButtonBindingAdapter.setChecked,
            // paired with setListeners below for the inverse direction.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelMSendPhone);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelMTestMode);
        }
        // Placed after the setters, so on the first pass the fields and switches get their values
        // before any listener exists, and nothing is written back.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1valueAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2valueAttrChanged);
            // Because the OnCheckedChangeListener argument is null, only the inverse listener
            // reacts to a toggle.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView3androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
