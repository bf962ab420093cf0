/*
 * Hosts the settings screen, binding its layout to a SettingsViewModel and showing the IMEI text.
 * On Android Q and newer, where the IMEI is not read from the phone, it reveals the IMEI button.
 * In that case it also opens OpenSettingsDialog with itself as dismiss listener when no IMEI is
 * known at start. Closing that dialog makes it reload the IMEI from preferences and redraw the
 * text, and destroying the view lets the view model write its values back.
 */
package de.vellemex.driverapp.main.settings;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.databinding.FragmentSettingsBinding;

public class SettingsFragment extends Fragment implements DialogInterface.OnDismissListener {

    public static final String TAG = "SettingsFragment";

    private FragmentSettingsBinding mBinding;
    private SettingsViewModel mViewModel;

    private OpenSettingsDialog mDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                R.layout.fragment_settings, container, false);

        mViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        mBinding.setViewModel(mViewModel);

        mBinding.imeiTextView.setText(getString(R.string.settings_imei_text, mViewModel.getIMEI()));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mBinding.imeiButton.setVisibility(View.VISIBLE);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The mDialog check limits the prompt to one per fragment instance, so returning to the
        // screen with a still blank IMEI does not open it again.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mViewModel.getIMEI().trim().isEmpty() && mDialog == null) {
            mDialog = new OpenSettingsDialog(getContext(), this);
            mDialog.showDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewModel.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mViewModel.updateIMEI();
        mBinding.imeiTextView.setText(getString(R.string.settings_imei_text, mViewModel.getIMEI()));
    }

}
