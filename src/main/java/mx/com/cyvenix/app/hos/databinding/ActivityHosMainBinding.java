/*
 * Binds the activity_hos_main layout to typed fields: a ConstraintLayout root, a FrameLayout and a
 * BottomNavigationView. inflate builds the view tree from the layout without attaching it, adds it
 * to the parent only when asked, and then passes the root to bind. bind looks up each child by ID
 * in a fixed order and builds the binding only when every lookup succeeds. Otherwise it throws,
 * naming the ID that was not found.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mx.com.cyvenix.app.hos.R;

public final class ActivityHosMainBinding implements ViewBinding {
    public final ConstraintLayout coordinator;
    public final FrameLayout mainFragment;
    public final BottomNavigationView navigationView;
    private final ConstraintLayout rootView;

    /**
     * bind passes the same root object for constraintLayout and constraintLayout2, so coordinator
     * and getRoot() refer to one view.
     */
    private ActivityHosMainBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, FrameLayout frameLayout, BottomNavigationView bottomNavigationView) {
        this.rootView = constraintLayout;
        this.coordinator = constraintLayout2;
        this.mainFragment = frameLayout;
        this.navigationView = bottomNavigationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityHosMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHosMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the parent supply only layout parameters, so the view returned is
        // the layout's own root. The addView call below does any attaching, and it needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_hos_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHosMainBinding bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // i holds the ID of the lookup in progress, so the exception at the end names the first
        // view that was missing.
        int i = R.id.mainFragment;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mainFragment);
        if (frameLayout != null) {
            i = 2131296969;
            BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, 2131296969);
            if (bottomNavigationView != null) {
                return new ActivityHosMainBinding(constraintLayout, constraintLayout, frameLayout, bottomNavigationView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
