/*
 * Picks the binding class for a root view inflated from one of eight layouts. Lookup has two
 * steps: INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a small local constant.
 * getDataBinder then switches on that constant, checks that the root's tag equals the expected tag
 * string, and builds the matching Impl from the component and view. getLayoutId goes the other
 * way, from tag string to resource id, through LAYOUT_ID_BY_TAG. Both tables are filled once in
 * the static block, and when a layout is added its constant, both table entries and its switch
 * case must all be added together.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.databinding.ActivityLoginBindingImpl;
import de.vellemex.driverapp.databinding.AssignmentLayoutBindingImpl;
import de.vellemex.driverapp.databinding.CheckpointLayoutBindingImpl;
import de.vellemex.driverapp.databinding.EquipmentLayoutBindingImpl;
import de.vellemex.driverapp.databinding.FragmentAssignmentsBindingImpl;
import de.vellemex.driverapp.databinding.FragmentMainMenuBindingImpl;
import de.vellemex.driverapp.databinding.FragmentMapBindingImpl;
import de.vellemex.driverapp.databinding.FragmentSettingsBindingImpl;

import java.util.HashMap;

/**
 * The mapper that DataBindingUtil creates. It finds the binding class of an inflated layout by the
 * layout's id and checks the root's tag, which names the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so
   * 0 can only mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ASSIGNMENTLAYOUT = 2;

  private static final int LAYOUT_CHECKPOINTLAYOUT = 3;

  private static final int LAYOUT_EQUIPMENTLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTASSIGNMENTS = 5;

  private static final int LAYOUT_FRAGMENTMAINMENU = 6;

  private static final int LAYOUT_FRAGMENTMAP = 7;

  private static final int LAYOUT_FRAGMENTSETTINGS = 8;

  /**
   * Sized for the eight layouts; a SparseIntArray grows past its initial capacity, so the 8 only
   * avoids resizing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  /**
   * Maps the tag a layout's root carries to that layout's resource id, and is read only by
   * getLayoutId.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assignment_layout, LAYOUT_ASSIGNMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkpoint_layout, LAYOUT_CHECKPOINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.equipment_layout, LAYOUT_EQUIPMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assignments, LAYOUT_FRAGMENTASSIGNMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_menu, LAYOUT_FRAGMENTMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    // These tag strings must match, character for character, the literals compared in
    // getDataBinder, since the two sets are written out separately.
    LAYOUT_ID_BY_TAG.put("layout/activity_login_0", R.layout.activity_login);
    LAYOUT_ID_BY_TAG.put("layout/assignment_layout_0", R.layout.assignment_layout);
    LAYOUT_ID_BY_TAG.put("layout/checkpoint_layout_0", R.layout.checkpoint_layout);
    LAYOUT_ID_BY_TAG.put("layout/equipment_layout_0", R.layout.equipment_layout);
    LAYOUT_ID_BY_TAG.put("layout/fragment_assignments_0", R.layout.fragment_assignments);
    LAYOUT_ID_BY_TAG.put("layout/fragment_main_menu_0", R.layout.fragment_main_menu);
    LAYOUT_ID_BY_TAG.put("layout/fragment_map_0", R.layout.fragment_map);
    LAYOUT_ID_BY_TAG.put("layout/fragment_settings_0", R.layout.fragment_settings);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the lookup yields 0 and goes straight to the null return; for example,
    // any layout that is not among the eight.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag counts as an error rather than a miss, so the caller gets an
      // exception, not null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // Comparing from the literal means a tag of another type, or another layout's tag, never
          // matches. For example, a root tagged layout/fragment_map_0 passed with the
          // activity_login id throws here instead of building the wrong binding.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSIGNMENTLAYOUT: {
          if ("layout/assignment_layout_0".equals(tag)) {
            return new AssignmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assignment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKPOINTLAYOUT: {
          if ("layout/checkpoint_layout_0".equals(tag)) {
            return new CheckpointLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkpoint_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUIPMENTLAYOUT: {
          if ("layout/equipment_layout_0".equals(tag)) {
            return new EquipmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for equipment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSIGNMENTS: {
          if ("layout/fragment_assignments_0".equals(tag)) {
            return new FragmentAssignmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assignments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMENU: {
          if ("layout/fragment_main_menu_0".equals(tag)) {
            return new FragmentMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Only layouts with a merge root bind several views, and the app has none.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0, so callers have one value to test for no match.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LAYOUT_ID_BY_TAG.get(tag);
    // The boxed Integer is unboxed only after the null check, which keeps an unknown tag from
    // raising a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only used for debugging messages; the ids are those in BR.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
