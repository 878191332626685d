/*
 * Holds typed references into the activity_binnacle_hos_edit layout. inflate creates the view tree
 * and passes its root to bind. bind resolves the one required child, a SwipeMenuListView, and
 * builds the immutable holder. The root RelativeLayout is both what getRoot returns and the public
 * mainLinear field. A missing list view makes bind throw NullPointerException carrying the id's
 * resource name.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import mx.com.cyvenix.app.hos.R;

public final class ActivityBinnacleHosEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SwipeMenuListView listHosPoints;
    @NonNull
    public final RelativeLayout mainLinear;

    private ActivityBinnacleHosEditBinding(@NonNull RelativeLayout rootView, @NonNull SwipeMenuListView listHosPoints, @NonNull RelativeLayout mainLinear) {
        this.rootView = rootView;
        this.listHosPoints = listHosPoints;
        this.mainLinear = mainLinear;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBinnacleHosEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBinnacleHosEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent while keeping attach false sizes the root's layout params
        // for that parent. The actual attach happens only through addView, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_binnacle_hos_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBinnacleHosEditBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id in id.
        int id;
        missingId: {
            id = R.id.list_hos_points;
            SwipeMenuListView listHosPoints = ViewBindings.findChildViewById(rootView, id);
            if (listHosPoints == null) {
                break missingId;
            }

            // This is cast from the root itself rather than looked up, so it cannot take the
            // missing-view path. rootView must be a RelativeLayout, or this throws
            // ClassCastException.
            RelativeLayout mainLinear = (RelativeLayout) rootView;

            return new ActivityBinnacleHosEditBinding((RelativeLayout) rootView, listHosPoints,
                    mainLinear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
