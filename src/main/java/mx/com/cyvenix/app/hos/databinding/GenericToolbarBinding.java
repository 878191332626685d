/*
 * Binds the generic_toolbar layout: a back container, left and right images, a container around
 * the right image and a title text, all under a RelativeLayout root. The inflate overloads load
 * the layout and always pass its own root to bind. bind looks up the five children in order,
 * throws on the first one missing, and otherwise builds the holder with the root stored as both
 * rootView and toolbat.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class GenericToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as a LinearLayout, not an image view, so click handling attaches to the container
     * found under imgBack.
     */
    @NonNull
    public final LinearLayout imgBack;

    @NonNull
    public final ImageView imgLeft;

    @NonNull
    public final ImageView imgRight;

    /**
     * Container around imgRight, declared as its own field so callers can address it apart from
     * the image it holds.
     */
    @NonNull
    public final LinearLayout lytImgRight;

    @NonNull
    public final TextView titleToolbar;

    /**
     * Not looked up: bind casts the root to RelativeLayout for this field, so it is the view
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout toolbat;

    private GenericToolbarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout imgBack,
            @NonNull ImageView imgLeft, @NonNull ImageView imgRight,
            @NonNull LinearLayout lytImgRight, @NonNull TextView titleToolbar,
            @NonNull RelativeLayout toolbat) {
        // Only bind calls this constructor, after all five child lookups have succeeded, so no
        // field is null.
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.lytImgRight = lytImgRight;
        this.titleToolbar = titleToolbar;
        this.toolbat = toolbat;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenericToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GenericToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false in this call, so root is the toolbar layout's top view, which
        // bind requires.
        View root = inflater.inflate(R.layout.generic_toolbar, parent, false);
        // This branch requires a non-null parent; with null, addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenericToolbarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each lookup assigns id first, so after a break id holds the view that failed. If
            // imgLeft and title_toolbar are both absent, the message names imgLeft.
            id = R.id.imgBack;
            LinearLayout imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgLeft;
            ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgLeft == null) {
                break missingId;
            }

            id = R.id.imgRight;
            ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
            if (imgRight == null) {
                break missingId;
            }

            id = R.id.lytImgRight;
            LinearLayout lytImgRight = ViewBindings.findChildViewById(rootView, id);
            if (lytImgRight == null) {
                break missingId;
            }

            // The field titleToolbar maps to the snake_case id title_toolbar.
            id = R.id.title_toolbar;
            TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (titleToolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, and only after every
            // child lookup has passed.
            RelativeLayout toolbat = (RelativeLayout) rootView;

            // rootView and toolbat receive the same casted reference.
            return new GenericToolbarBinding((RelativeLayout) rootView, imgBack, imgLeft, imgRight,
                    lytImgRight, titleToolbar, toolbat);
        }
        // Converts the failing id into its resource name, such as package:id/lytImgRight, for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
