/*
 * Binds the views of the fragment_login_vehicule layout to typed final fields, so callers reach
 * them without looking each one up again. A caller either inflates the layout through one of the
 * two inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind resolves every required child by id and builds the holder through the private
 * constructor. If any child is absent, bind throws, so a returned instance always has every field
 * set.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentLoginVehiculeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final AutoCompleteTextView hosVehicle;

    @NonNull
    public final ImageView imageSearch;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final LinearLayout layout4;

    @NonNull
    public final RelativeLayout mainLinear;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    private FragmentLoginVehiculeBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull AutoCompleteTextView hosVehicle, @NonNull ImageView imageSearch,
            @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
            @NonNull LinearLayout layout4, @NonNull RelativeLayout mainLinear,
            @NonNull ScrollView scrollview, @NonNull TextView textView1, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4) {
        // Only bind calls this constructor, and only after each lookup has returned a non-null
        // view, so no field of a built instance is null.
        this.rootView = rootView;
        this.button = button;
        this.hosVehicle = hosVehicle;
        this.imageSearch = imageSearch;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.mainLinear = mainLinear;
        this.scrollview = scrollview;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginVehiculeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the inflater has no parent to build layout
        // params for the root; the caller places getRoot() into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginVehiculeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create fitting layout params for the root.
        // Attaching is always false here, so the returned View is the layout's own root, not
        // parent, and bind below receives that root in both cases.
        View root = inflater.inflate(R.layout.fragment_login_vehicule, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginVehiculeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each lookup, so after a break it still holds the id of the
            // view that was not found, which the code after the block reports.
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.hosVehicle;
            AutoCompleteTextView hosVehicle = ViewBindings.findChildViewById(rootView, id);
            if (hosVehicle == null) {
                break missingId;
            }

            id = R.id.imageSearch;
            ImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
            if (imageSearch == null) {
                break missingId;
            }

            id = R.id.layout1;
            LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout2;
            LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout3;
            LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
            if (layout3 == null) {
                break missingId;
            }

            id = R.id.layout4;
            LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
            if (layout4 == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a RelativeLayout; no check
            // before it turns that case into the missing-view error.
            RelativeLayout mainLinear = (RelativeLayout) rootView;

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The root is cast again for the
            // rootView field, so rootView and mainLinear hold the same reference.
            return new FragmentLoginVehiculeBinding((RelativeLayout) rootView, button, hosVehicle,
                    imageSearch, layout1, layout2, layout3, layout4, mainLinear, scrollview, textView1,
                    textView2, textView3, textView4);
        }
        // Resolves the numeric id into its full resource name, of the form package:id/entry, so
        // the message names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here, at bind time, with its name, rather than as an anonymous null
        // dereference later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
