/*
 * Keeps three EditTexts in step with a LoginViewModel's plain mAccount, mUsername and mPassword
 * fields. Setting the view model sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the lock, pushes the three strings when either
 * bit is set, and attaches the text watchers only when 0x2 is set. Each watcher writes the typed
 * text straight back into the matching view model field. Because the fields are not observable, a
 * change made to them elsewhere reaches the screen only after setViewModel or invalidateAll.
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
 * Shows the view model's account, user name and password in the three fields, and writes what is
 * typed back into them (two-way binding).
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are the bound fields. Slots 4 and 5 are only looked up by id.
        sViewsWithIds.put(R.id.login_button, 4);
        sViewsWithIds.put(R.id.error_text_view, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1, 2 and 3 hold the account, user name and password fields in that order, matching the
     * three inverse listeners below.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher that executeBindings attaches, each time the account field's
        // text changes.
        @Override
        public void onChange() {
            // Inverse of viewModel.mAccount
            //         is viewModel.mAccount = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            de.vellemex.driverapp.login.LoginViewModel viewModel = mViewModel;

            // With no view model set, typed text is not stored anywhere.
            if ((viewModel) != (null)) {
                // The direct field write sets no dirty flag, so an edit does not start a pass that
                // would rewrite the field being typed in.
                viewModel.mAccount = ((java.lang.String) (callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mUsername
            //         is viewModel.mUsername = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            de.vellemex.driverapp.login.LoginViewModel viewModel = mViewModel;

            if ((viewModel) != (null)) {
                viewModel.mUsername = ((java.lang.String) (callbackArg_0));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mPassword
            //         is viewModel.mPassword = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            de.vellemex.driverapp.login.LoginViewModel viewModel = mViewModel;

            if ((viewModel) != (null)) {
                viewModel.mPassword = ((java.lang.String) (callbackArg_0));
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds one entry per slot as filled by mapBindings: 0 is the root LinearLayout, 1 to
     * 3 are the EditTexts, 4 is the login button and 5 is the error text.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is registered, which is why onFieldChange
        // always returns false. The base constructor takes errorTextView before loginButton, so
        // slot 5 is passed before slot 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each bound view's tag removes the marker mapBindings used to find it, leaving
        // the tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Comes last, once every view field is assigned, because it schedules the first binding
        // pass that reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 also attaches the text watchers, which a new view model alone does not.
                mDirtyFlags = 0x2L;
        }
        // requestRebind only schedules executeBindings; the views change later, not inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // From construction until the first pass runs, this returns true, since invalidateAll
            // leaves 0x2 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel is left alone and reported with false.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for an object that is not a LoginViewModel; null
            // passes.
            setViewModel((de.vellemex.driverapp.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.vellemex.driverapp.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2, so a view model set before the first pass still gets the
            // watchers attached.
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
            // Taking and zeroing the bits under the lock means a change that arrives while this
            // pass runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMAccount = null;
        java.lang.String viewModelMUsername = null;
        java.lang.String viewModelMPassword = null;
        de.vellemex.driverapp.login.LoginViewModel viewModel = mViewModel;

        // Mask 0x3 covers both bits. After invalidateAll the flags are 0x2; 0x2 & 0x3 is nonzero,
        // so the texts are pushed, and the 0x2 test below attaches the watchers. After
        // setViewModel alone they are 0x1, so the texts are pushed but no watcher is added again.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves all three strings null, and null is what gets passed to
                // the fields.
                if (viewModel != null) {
                    // read viewModel.mAccount
                    viewModelMAccount = viewModel.mAccount;
                    // read viewModel.mUsername
                    viewModelMUsername = viewModel.mUsername;
                    // read viewModel.mPassword
                    viewModelMPassword = viewModel.mPassword;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelMAccount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMPassword);
        }
        // This block follows the setText calls, so the first pass fills the fields before any
        // watcher exists and does not echo those values back.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
