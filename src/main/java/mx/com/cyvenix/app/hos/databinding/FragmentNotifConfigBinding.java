/*
 * Holds typed references to three child views of the fragment_notif_config layout, together with
 * its LinearLayout root. Both inflate overloads load the layout and hand the root to bind. bind
 * looks up imgBack, rcvNotifConfig and toolbar_title in that order and builds the holder only if
 * all three are found. Otherwise it throws with the resource name of the first id that is missing.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentNotifConfigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a LinearLayout, so the view under imgBack must be that type; the unchecked
     * result of findChildViewById is cast to it on assignment.
     */
    @NonNull
    public final LinearLayout imgBack;

    @NonNull
    public final RecyclerView rcvNotifConfig;

    @NonNull
    public final TextView toolbarTitle;

    private FragmentNotifConfigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout imgBack,
            @NonNull RecyclerView rcvNotifConfig, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        // The constructor is private and fed only by bind, after every lookup has passed, so these
        // fields are never null.
        this.imgBack = imgBack;
        this.rcvNotifConfig = rcvNotifConfig;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotifConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotifConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching, if requested, happens on the next
        // lines by hand.
        View root = inflater.inflate(R.layout.fragment_notif_config, parent, false);
        // Requires a non-null parent whenever attachToParent is true; with a null parent, addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotifConfigBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves it naming exactly the view that
            // failed.
            id = R.id.imgBack;
            LinearLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.rcvNotifConfig;
            RecyclerView rcvNotifConfig = ViewBindings.findChildViewById(rootView, id);
            if (rcvNotifConfig == null) {
                break missingId;
            }

            // The Java field toolbarTitle corresponds to the snake_case resource id toolbar_title.
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here. A root of any other type ends in
            // ClassCastException rather than in the missing-view error below.
            return new FragmentNotifConfigBinding((LinearLayout) rootView, imgBack, rcvNotifConfig,
                    toolbarTitle);
        }
        // Turns the failing id into its resource name, for example package:id/rcvNotifConfig, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
