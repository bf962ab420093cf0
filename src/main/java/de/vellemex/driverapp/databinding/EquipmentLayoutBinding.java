/*
 * Holds the three views of the equipment layout: a name text view, a location button and a map
 * view. It declares no bindable variable, so nothing fills these views through binding. The
 * constructor stores the view references. Every inflate and bind overload resolves
 * R.layout.equipment_layout through ViewDataBinding; the shorter ones use DataBindingUtil's
 * default component.
 */
package de.vellemex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.R;

import org.osmdroid.views.MapView;

public abstract class EquipmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton equipmentLocationButton;

  @NonNull
  public final TextView equipmentNameTextView;

  @NonNull
  public final MapView mapView;

  /**
   * The three views are stored once here and the fields are final, so they cannot be swapped
   * later.
   */
  protected EquipmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton equipmentLocationButton, TextView equipmentNameTextView, MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.equipmentLocationButton = equipmentLocationButton;
    this.equipmentNameTextView = equipmentNameTextView;
    this.mapView = mapView;
  }

  @NonNull
  public static EquipmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EquipmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates equipment_layout into root according to attachToRoot and returns its binding.
    return ViewDataBinding.<EquipmentLayoutBinding>inflateInternal(inflater, R.layout.equipment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EquipmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EquipmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<EquipmentLayoutBinding>inflateInternal(inflater, R.layout.equipment_layout, null, false, component);
  }

  @NonNull
  public static EquipmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EquipmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of equipment_layout for this cast to succeed.
    return (EquipmentLayoutBinding)bind(component, view, R.layout.equipment_layout);
  }
}
