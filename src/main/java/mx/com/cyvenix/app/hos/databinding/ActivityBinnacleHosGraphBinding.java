/*
 * Binds the activity_binnacle_hos_graph layout to a holder with three typed children, two
 * ImageViews and a TextView, under a RelativeLayout root. inflate builds the tree and delegates to
 * bind. bind resolves the children in field order and constructs the holder only when every one of
 * them is present. Lookups stop at the first absent id, which bind reports as a
 * NullPointerException carrying that id's resource name.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ActivityBinnacleHosGraphBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView graph;
    @NonNull
    public final TextView hosTitle;
    @NonNull
    public final ImageView imgMinimize;

    private ActivityBinnacleHosGraphBinding(@NonNull RelativeLayout rootView, @NonNull ImageView graph, @NonNull TextView hosTitle, @NonNull ImageView imgMinimize) {
        this.rootView = rootView;
        this.graph = graph;
        this.hosTitle = hosTitle;
        this.imgMinimize = imgMinimize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBinnacleHosGraphBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBinnacleHosGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the inflated root even though attaching is
        // deferred. addView attaches the root only when asked.
        View root = inflater.inflate(R.layout.activity_binnacle_hos_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBinnacleHosGraphBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id in id.
        int id;
        missingId: {
            id = R.id.graph;
            ImageView graph = ViewBindings.findChildViewById(rootView, id);
            if (graph == null) {
                break missingId;
            }

            // This runs only after graph was found. If hos_title is missing, id now holds
            // R.id.hos_title and that is the name the exception reports, even when img_minimize is
            // also missing.
            id = R.id.hos_title;
            TextView hosTitle = ViewBindings.findChildViewById(rootView, id);
            if (hosTitle == null) {
                break missingId;
            }

            id = R.id.img_minimize;
            ImageView imgMinimize = ViewBindings.findChildViewById(rootView, id);
            if (imgMinimize == null) {
                break missingId;
            }

            // This cast is the only type check on the root, and it comes after all three lookups.
            // A root of the wrong type therefore fails here with ClassCastException, not with the
            // missing-view message.
            return new ActivityBinnacleHosGraphBinding((RelativeLayout) rootView, graph, hosTitle,
                    imgMinimize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
