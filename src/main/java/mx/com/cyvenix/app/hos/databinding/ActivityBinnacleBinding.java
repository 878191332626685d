/*
 * Holds typed references into the activity_binnacle layout. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds each required child by id and stores it
 * in a final field. Callers then read the public fields and getRoot. If a required child is
 * absent, bind throws NullPointerException naming that id, so no partly filled holder is ever
 * returned.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mx.com.cyvenix.app.hos.R;

public final class ActivityBinnacleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This is the same object as rootView: bind takes it by casting the root, not by an id lookup,
     * so it never leads to the missing-view error.
     */
    @NonNull
    public final ConstraintLayout coordinator;
    @NonNull
    public final FrameLayout mainFragment;
    @NonNull
    public final BottomNavigationView navigationView;

    private ActivityBinnacleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout coordinator, @NonNull FrameLayout mainFragment, @NonNull BottomNavigationView navigationView) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.mainFragment = mainFragment;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBinnacleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBinnacleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // for that parent. addView below then attaches the root, and only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_binnacle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBinnacleBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id in id.
        int id;
        missingId: {
            // Precondition: rootView must itself be a ConstraintLayout, or this cast throws
            // ClassCastException before any child lookup.
            final ConstraintLayout coordinator = (ConstraintLayout) rootView;

            id = R.id.mainFragment;
            FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
            if (mainFragment == null) {
                break missingId;
            }

            id = R.id.navigationView;
            BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            return new ActivityBinnacleBinding((ConstraintLayout) rootView, coordinator, mainFragment,
                    navigationView);
        }
        // Example: if mainFragment is found but navigationView is not, the second break leaves id
        // as R.id.navigationView, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
