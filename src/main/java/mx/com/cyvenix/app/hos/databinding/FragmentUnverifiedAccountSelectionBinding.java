/*
 * Binds the fragment_unverified_account_selection layout: an email button, an image and an SMS
 * button, under a LinearLayout root. The inflate overloads load the layout and always hand the
 * layout root to bind. bind checks email_button, imageView and sms_button in that order and then
 * takes the root itself as unverifiedAccountSelection. It throws with the first missing id's name
 * if any lookup fails, so no partially filled instance can exist.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentUnverifiedAccountSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button emailButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Button smsButton;

    /**
     * Not looked up by id but cast from the root, so it is the same view that getRoot returns.
     */
    @NonNull
    public final LinearLayout unverifiedAccountSelection;

    private FragmentUnverifiedAccountSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull Button emailButton, @NonNull ImageView imageView, @NonNull Button smsButton,
            @NonNull LinearLayout unverifiedAccountSelection) {
        // The private constructor is reachable only from bind, after the three child lookups have
        // returned non-null views.
        this.rootView = rootView;
        this.emailButton = emailButton;
        this.imageView = imageView;
        this.smsButton = smsButton;
        this.unverifiedAccountSelection = unverifiedAccountSelection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnverifiedAccountSelectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnverifiedAccountSelectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false in the inflater call, so root is the layout's own top view,
        // which bind needs.
        View root = inflater.inflate(R.layout.fragment_unverified_account_selection, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnverifiedAccountSelectionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Checks run in a fixed order. If email_button and sms_button are both absent, the
            // error names email_button, and id still holds that value after the break.
            id = R.id.email_button;
            Button emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.sms_button;
            Button smsButton = ViewBindings.findChildViewById(rootView, id);
            if (smsButton == null) {
                break missingId;
            }

            // Casting throws ClassCastException for a root that is not a LinearLayout; this
            // happens only after all three child lookups have passed.
            LinearLayout unverifiedAccountSelection = (LinearLayout) rootView;

            // rootView and unverifiedAccountSelection are built from the same reference.
            return new FragmentUnverifiedAccountSelectionBinding((LinearLayout) rootView, emailButton,
                    imageView, smsButton, unverifiedAccountSelection);
        }
        // Produces a resource name, such as package:id/sms_button, so the thrown message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
