/*
 * Binds the fragment_week_hos layout, whose LinearLayout root holds an included toolbar and a
 * TableView. bind finds the included toolbar's root by id and delegates the lookups inside it to
 * ToolbarBinding.bind, storing that nested binding rather than a raw view. It then finds tableView
 * and takes the root itself as weekfr. Both inflate overloads end in bind, which throws with the
 * missing id's name if either lookup fails.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

import ph.drametor.tableview.TableView;

public final class FragmentWeekHosBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding, not a View: callers reach the toolbar's children through this object's own
     * fields.
     */
    @NonNull
    public final ToolbarBinding lytToolbar;

    /**
     * The TableView comes from the ph.drametor.tableview library, so the view under the tableView
     * id must be that class.
     */
    @NonNull
    public final TableView tableView;

    /**
     * The same object as the root that getRoot returns, taken from the root parameter in bind.
     */
    @NonNull
    public final LinearLayout weekfr;

    private FragmentWeekHosBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarBinding lytToolbar, @NonNull TableView tableView,
            @NonNull LinearLayout weekfr) {
        this.rootView = rootView;
        this.lytToolbar = lytToolbar;
        this.tableView = tableView;
        this.weekfr = weekfr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeekHosBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller attaches getRoot() later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeekHosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind always receives the layout's own root rather than
        // parent.
        View root = inflater.inflate(R.layout.fragment_week_hos, parent, false);
        // With attachToParent true, a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeekHosBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.lyt_toolbar;
            // Kept as a plain View, because only the included layout's root is needed here; its
            // children are resolved by the next call.
            View lytToolbar = ViewBindings.findChildViewById(rootView, id);
            if (lytToolbar == null) {
                break missingId;
            }
            // This method checks only that the included root exists. Lookups inside it are left to
            // ToolbarBinding.bind, and their outcome does not pass through the break below.
            ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

            id = R.id.tableView;
            TableView tableView = ViewBindings.findChildViewById(rootView, id);
            if (tableView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both lookups
            // have already succeeded.
            LinearLayout weekfr = (LinearLayout) rootView;

            return new FragmentWeekHosBinding((LinearLayout) rootView, binding_lytToolbar, tableView,
                    weekfr);
        }
        // Names the missing id, either lyt_toolbar or tableView, in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
