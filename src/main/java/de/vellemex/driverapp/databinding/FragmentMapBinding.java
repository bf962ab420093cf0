package de.vellemex.driverapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.osmdroid.views.MapView;

/**
 * Holder for fragment_map, with the map and the centre button. It has no bindable variable.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final Button centerButton;

  @NonNull
  public final MapView mapView;

  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button centerButton, MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerButton = centerButton;
    this.mapView = mapView;
  }
}
