/*
 * Wraps the activity_comments layout. inflate turns the layout into views, and bind collects the
 * RecyclerView child into an immutable holder. The root RelativeLayout is exposed both through
 * getRoot and as mainLinear. Only rcv_comments is looked up by id, so it is the only id the
 * missing-view NullPointerException can name.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ActivityCommentsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout mainLinear;
    @NonNull
    public final RecyclerView rcvComments;

    private ActivityCommentsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLinear, @NonNull RecyclerView rcvComments) {
        this.rootView = rootView;
        this.mainLinear = mainLinear;
        this.rcvComments = rcvComments;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only to give the root fitting layout params. Attaching is done by
        // addView below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentsBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id in id.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException rather than with the missing-view message.
            RelativeLayout mainLinear = (RelativeLayout) rootView;

            id = R.id.rcv_comments;
            RecyclerView rcvComments = ViewBindings.findChildViewById(rootView, id);
            if (rcvComments == null) {
                break missingId;
            }

            return new ActivityCommentsBinding((RelativeLayout) rootView, mainLinear, rcvComments);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
