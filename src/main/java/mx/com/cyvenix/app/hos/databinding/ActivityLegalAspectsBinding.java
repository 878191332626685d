/*
 * Wraps the activity_legal_aspects layout, whose root is a LinearLayout with no children bound by
 * ID, so bind only needs the root itself. inflate creates the tree unattached, adds it to the
 * parent on request, and passes it to bind. The root serves as both rootView and mainLinear.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import mx.com.cyvenix.app.hos.R;

public final class ActivityLegalAspectsBinding implements ViewBinding {
    public final LinearLayout mainLinear;
    private final LinearLayout rootView;

    private ActivityLegalAspectsBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.mainLinear = linearLayout2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLegalAspectsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLegalAspectsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies only layout parameters here. Attaching is left to addView
        // so that the returned view is always the layout root.
        View root = inflater.inflate(R.layout.activity_legal_aspects, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLegalAspectsBinding bind(View rootView) {
        // A null root is rejected with a NullPointerException whose message is "rootView". A
        // non-null root that is not a LinearLayout fails the cast with ClassCastException instead.
        if (rootView != null) {
            LinearLayout linearLayout = (LinearLayout) rootView;
            // The same LinearLayout is passed twice, so mainLinear and getRoot() return one
            // object.
            return new ActivityLegalAspectsBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }
}
