/*
 * Binds a set of assignments to RecyclerView rows. Each row is built from an assignment binding
 * that holds nested checkpoint views, and each checkpoint holds equipment views; both are inflated
 * again on every bind. Row positions follow the set's iteration order, and that order is
 * recomputed by copying the set into an array whenever a row is bound or changed. Row buttons call
 * the ChangeAssignmentStateInterface given at construction. Once the server confirms a change, the
 * caller calls changeAssignmentState, which mutates the set and refreshes or drops the row.
 * Checkpoint and equipment maps are set up when opened and paused when closed.
 */
package de.vellemex.driverapp.main.assignments;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.databinding.AssignmentLayoutBinding;
import de.vellemex.driverapp.databinding.CheckpointLayoutBinding;
import de.vellemex.driverapp.databinding.EquipmentLayoutBinding;
import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.main.assignments.model.Checkpoint;
import de.vellemex.driverapp.main.assignments.model.Equipment;
import de.vellemex.driverapp.utils.DateUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.ViewHolder> {
    /**
     * Source of the rows: position n is the n-th element in iteration order, so with a TreeSet the
     * rows follow the Assignment ordering. setAssignmentSet stores the caller's set itself, and
     * changeAssignmentState then mutates that same set.
     */
    private Set<Assignment> mAssignmentSet;
    private ChangeAssignmentStateInterface mChangeAssignmentStateInterface;

    /**
     * Starts with an empty TreeSet, so getItemCount returns 0 until a set is supplied.
     */
    AssignmentAdapter(ChangeAssignmentStateInterface changeAssignmentStateInterface) {
        if (changeAssignmentStateInterface == null) {
            throw new IllegalArgumentException("changeAssignmentStateInterface cannot be null.");
        }

        mChangeAssignmentStateInterface = changeAssignmentStateInterface;
        mAssignmentSet = new TreeSet<>();
    }

    void setAssignmentSet(Set<Assignment> assignmentSet) {
        if (assignmentSet == null) {
            throw new IllegalArgumentException("assignmentSet cannot be null.");
        }
        mAssignmentSet = assignmentSet;
        // The whole set may differ from the previous one, so every row is rebound rather than
        // single items being notified.
        notifyDataSetChanged();
    }

    /**
     * Finds the assignment at position in the current iteration order and sets its state; position
     * must lie in 0..size-1 or the array access throws. For REJECTED, the first assignment in
     * iteration order whose state is REJECTED is removed and the rows below are rebound. For any
     * other state, only that row is redrawn.
     */
    void changeAssignmentState(Assignment.State state, int position) {
        if (state == null) {
            throw new IllegalArgumentException("state cannot be null.");
        }
        Assignment[] assignmentsArray = mAssignmentSet.toArray(new Assignment[0]);
        assignmentsArray[position].setState(state);

        if (state == Assignment.State.REJECTED) {
            // Remove the item from the current list
            for (Iterator<Assignment> iterator = mAssignmentSet.iterator(); iterator.hasNext(); ) {
                Assignment assignment = iterator.next();
                if (assignment.getState() == Assignment.State.REJECTED) {
                    iterator.remove();
                    // Example: with five rows, rejecting position 1 removes that row, then size 4
                    // minus 1 gives 3 rows (positions 1 to 3) to rebind, so their click handlers
                    // capture their new positions.
                    notifyItemRemoved(position);
                    // The rows below move up, so they are bound again with their new positions.
                    notifyItemRangeChanged(position, mAssignmentSet.size() - position);
                    break;
                }
            }
        } else {
            notifyItemChanged(position);
        }
    }

    @Override
    public AssignmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches rows itself.
        AssignmentLayoutBinding assignmentLayoutBinding = AssignmentLayoutBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(assignmentLayoutBinding);
    }

    @Override
    public void onBindViewHolder(AssignmentAdapter.ViewHolder holder, int position) {
        // The set is copied into an array on each bind to reach the element at position, so each
        // bind costs time proportional to the set size.
        Assignment assignment = mAssignmentSet.toArray(new Assignment[0])[position];
        AssignmentLayoutBinding binding = holder.mBinding;
        Context context = binding.getRoot().getContext();
        bindAssignment(binding, assignment, position, context);
    }

    private void bindAssignment(AssignmentLayoutBinding binding, Assignment assignment, int position, Context context) {
        binding.assignmentDateTextView.setText(DateUtils.formatDate(assignment.getDate()));
        Date deadline = assignment.getDeadline();
        // Clearing the text when there is no deadline keeps a recycled row from showing the
        // previous assignment's deadline.
        if (deadline != null) {
            binding.assignmentDeadlineTextView.setText(
                    context.getString(R.string.deadline, DateUtils.formatDateTime(deadline)));
        } else {
            binding.assignmentDeadlineTextView.setText("");
        }

        // Toggle the button bar for states that still allow an action
        binding.assignmentStatusButton.setOnClickListener(v -> {
            // The state is read when the button is clicked, not when the row is bound. Any state
            // not listed here makes the click do nothing.
            switch (assignment.getState()) {
                case CREATED:
                case INFO_TO_DRIVER:
                case ACCEPTED:
                    if (binding.buttonsLinearLayout.getVisibility() == View.GONE) {
                        binding.buttonsLinearLayout.setVisibility(View.VISIBLE);
                        binding.buttonsLinearLayout.requestFocus();
                    } else {
                        binding.buttonsLinearLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
            }
        });

        // Display Accept/Reject or Complete buttons
        if (assignment.getState() == Assignment.State.ACCEPTED) {
            // For accepted assignments the left button only hides the bar, and the right button
            // asks for completion instead of acceptance.
            binding.rejectButton.setText(android.R.string.cancel);
            binding.acceptButton.setText(R.string.complete_order);
            binding.rejectButton.setOnClickListener(v -> binding.buttonsLinearLayout.setVisibility(View.GONE));
            // position is captured at bind time and stays correct only because rows are rebound
            // after a removal, as changeAssignmentState does.
            binding.acceptButton.setOnClickListener(v -> mChangeAssignmentStateInterface.completeAssignment(assignment, position));
        } else {
            binding.rejectButton.setText(R.string.reject_button_text);
            binding.acceptButton.setText(R.string.accept_button_text);
            binding.rejectButton.setOnClickListener(v -> mChangeAssignmentStateInterface.rejectAssignment(assignment, position));
            binding.acceptButton.setOnClickListener(v -> mChangeAssignmentStateInterface.acceptAssignment(assignment, position));
        }
        // 32 is in pixels, the unit of the hit rectangle, and is added on all four sides.
        widerClick(binding.assignmentStatusButton, 32);

        // Hands the state to the layout's data binding, which updates whatever the layout derives
        // from it.
        binding.setAssignmentState(assignment.getState());

        // Add different Checkpoints, in place of those that the row showed before
        binding.checkpointLinearLayout.removeAllViews();
        // Each checkpoint appends its own view, in the set's iteration order.
        for (Checkpoint checkpoint : assignment.getCheckpointSet()) {
            bindCheckpoint(binding, checkpoint, context);
        }
    }

    /**
     * Enlarges the touchable area of a view by delegating touches from its parent.
     *
     * @param view   the targeted view
     * @param offset the reserved space around your view
     */
    private void widerClick(View view, int offset) {
        // The parent must be a View. A parent holds a single TouchDelegate, so a later call on the
        // same parent replaces this one.
        View parent = (View) view.getParent();
        // Posting waits until the parent has laid out the view, because before layout the hit
        // rectangle is still empty. Example: a hit rect of (100,100)-(148,148) with offset 32
        // becomes (68,68)-(180,180).
        parent.post(() -> {
            final Rect r = new Rect();
            view.getHitRect(r);
            r.top -= offset;
            r.left -= offset;
            r.bottom += offset;
            r.right += offset;
            parent.setTouchDelegate(new TouchDelegate(r, view));
        });
    }

    /**
     * A fresh checkpoint view is inflated on each bind, so its info panel starts at the visibility
     * set in the layout and needs no reset.
     */
    private void bindCheckpoint(AssignmentLayoutBinding binding, Checkpoint checkpoint, Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        CheckpointLayoutBinding checkpointBinding = CheckpointLayoutBinding.inflate(layoutInflater);
        checkpointBinding.setCheckpoint(checkpoint);

        checkpointBinding.infoButton.setOnClickListener(v -> {
            if (checkpointBinding.infoLayout.getVisibility() == View.GONE) {
                // Only TO checkpoints get a map. The map is started when the panel opens and
                // paused when it closes, so it is resumed only while visible.
                if (checkpoint.getType() == Checkpoint.Type.TO) {
                    initMapView(checkpointBinding.mapView, checkpoint.getLocationName(), checkpoint.getLocation(), context);
                }
                checkpointBinding.infoLayout.setVisibility(View.VISIBLE);
            } else {
                if (checkpoint.getType() == Checkpoint.Type.TO) {
                    stopMapView(checkpointBinding.mapView);
                }
                checkpointBinding.infoLayout.setVisibility(View.GONE);
            }
        });

        String notes = checkpoint.getNotes();
        // Null, blank or whitespace-only notes hide the notes field; because the view is freshly
        // inflated, there is no branch that shows it again.
        if (notes == null || notes.trim().isEmpty()) {
            checkpointBinding.checkpointNotesEditText.setVisibility(View.GONE);
        }

        // Each equipment item adds its view to this checkpoint's equipment list, in list order.
        for (Equipment equipment : checkpoint.getEquipmentList()) {
            bindEquipment(checkpointBinding, equipment, context);
        }
        binding.checkpointLinearLayout.addView(checkpointBinding.getRoot());
    }

    private void bindEquipment(CheckpointLayoutBinding binding, Equipment equipment, Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        EquipmentLayoutBinding equipmentBinding = EquipmentLayoutBinding.inflate(layoutInflater);
        equipmentBinding.equipmentNameTextView.setText(equipment.getName());
        equipmentBinding.equipmentLocationButton.setOnClickListener(v -> {
            // The map's own visibility serves as the toggle state: GONE means it has not been
            // opened or was closed, so this click opens and starts it.
            if (equipmentBinding.mapView.getVisibility() == View.GONE) {
                initMapView(equipmentBinding.mapView, equipment.getName(), equipment.getLocation(), context);
                equipmentBinding.mapView.setVisibility(View.VISIBLE);
            } else {
                stopMapView(equipmentBinding.mapView);
                equipmentBinding.mapView.setVisibility(View.GONE);
            }
        });
        binding.equipmentLinearLayout.addView(equipmentBinding.getRoot());
    }

    @Override
    public int getItemCount() {
        // Uses the same set that binding indexes into, so the count and the positions always
        // agree.
        return mAssignmentSet.size();
    }

    private void initMapView(MapView mapView, String name, Location location, Context context) {
        // Loads osmdroid's configuration from the default shared preferences before the map
        // fetches any tiles; this runs again each time a map is opened.
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
        // Zoom is limited to the range 5 to 20 and starts at 19.5, close to street level.
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMinZoomLevel(5.0);
        mapView.setMaxZoomLevel(20.0);

        // setup init view and center it on our point
        IMapController mapController = mapView.getController();
        mapController.setZoom(19.5);
        // The GeoPoint takes its latitude, longitude and altitude from the Location; a null
        // location is not checked here.
        GeoPoint startPoint = new GeoPoint(location);
        mapController.setCenter(startPoint);

        Marker startMarker = new Marker(mapView);
        startMarker.setTitle(name);
        startMarker.setPosition(startPoint);
        // A marker is added to the overlays each time the map is opened.
        mapView.getOverlays().add(startMarker);
        // onResume starts the map's tile loading and is paired with onPause in stopMapView.
        mapView.onResume();
        mapView.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses the map and hides it; callers also hide the panel that contains it.
     */
    private void stopMapView(MapView mapView) {
        mapView.onPause();
        mapView.setVisibility(View.GONE);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is kept so onBindViewHolder reaches the row's views directly.
         */
        private AssignmentLayoutBinding mBinding;

        private ViewHolder(AssignmentLayoutBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
