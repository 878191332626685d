/*
 * Wraps the activity_list layout, whose root is a LinearLayout, and binds no child views by ID.
 * inflate builds the tree detached, optionally adds it to a parent, and hands it to bind. bind
 * only checks and casts the root, which it stores as both rootView and mainLinear.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import mx.com.cyvenix.app.hos.R;

public final class ActivityListBinding implements ViewBinding {
    public final LinearLayout mainLinear;
    private final LinearLayout rootView;

    private ActivityListBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.mainLinear = linearLayout2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root. addView below
        // attaches it and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityListBinding bind(View rootView) {
        // A null rootView throws a NullPointerException with the message "rootView". A root of any
        // class other than LinearLayout throws ClassCastException at the cast.
        if (rootView != null) {
            LinearLayout linearLayout = (LinearLayout) rootView;
            return new ActivityListBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }
}
