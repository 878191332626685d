/*
 * Binds the fragment_unverified_account layout: an image, a PIN form container, a PIN entry field,
 * a timer label and two buttons, all under a LinearLayout root. Both inflate overloads end in
 * bind, which checks each required child in a fixed order and builds the holder only when every
 * one is found. The root is not looked up but stored twice, as rootView and as
 * unverfiedAccountMainLinear. A missing child makes bind throw with that child's resource name.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import mx.com.cyvenix.app.hos.R;

public final class FragmentUnverifiedAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Declared as a LinearLayout, so the view under pin_form_layout must be that type for bind to
     * succeed.
     */
    @NonNull
    public final LinearLayout pinFormLayout;

    @NonNull
    public final Button resendEmailCode;

    @NonNull
    public final TextView timerTextView;

    @NonNull
    public final PinEntryEditText txtPinEntry;

    /**
     * Same object as the root returned by getRoot; bind takes it from the root parameter instead
     * of searching for it.
     */
    @NonNull
    public final LinearLayout unverfiedAccountMainLinear;

    @NonNull
    public final Button validateButton;

    private FragmentUnverifiedAccountBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView, @NonNull LinearLayout pinFormLayout,
            @NonNull Button resendEmailCode, @NonNull TextView timerTextView,
            @NonNull PinEntryEditText txtPinEntry, @NonNull LinearLayout unverfiedAccountMainLinear,
            @NonNull Button validateButton) {
        // Reached only from bind, after all six child lookups have succeeded, so every field is
        // non-null.
        this.rootView = rootView;
        this.imageView = imageView;
        this.pinFormLayout = pinFormLayout;
        this.resendEmailCode = resendEmailCode;
        this.timerTextView = timerTextView;
        this.txtPinEntry = txtPinEntry;
        this.unverfiedAccountMainLinear = unverfiedAccountMainLinear;
        this.validateButton = validateButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnverifiedAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent, so the root carries no parent-derived layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUnverifiedAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only to create layout params for the root, while attaching stays false
        // here so the returned View is the layout root.
        View root = inflater.inflate(R.layout.fragment_unverified_account, parent, false);
        // If attachToParent is true, parent must not be null, because addView would then throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnverifiedAccountBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is updated before every lookup, so after a break it names the view that was not
            // found.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Snake_case resource ids such as pin_form_layout map to camelCase fields such as
            // pinFormLayout.
            id = R.id.pin_form_layout;
            LinearLayout pinFormLayout = ViewBindings.findChildViewById(rootView, id);
            if (pinFormLayout == null) {
                break missingId;
            }

            id = R.id.resend_email_code;
            Button resendEmailCode = ViewBindings.findChildViewById(rootView, id);
            if (resendEmailCode == null) {
                break missingId;
            }

            id = R.id.timer_text_view;
            TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
            if (timerTextView == null) {
                break missingId;
            }

            id = R.id.txtPinEntry;
            PinEntryEditText txtPinEntry = ViewBindings.findChildViewById(rootView, id);
            if (txtPinEntry == null) {
                break missingId;
            }

            // This cast runs before the validate_button lookup. A root of the wrong type therefore
            // fails with ClassCastException even when validate_button is also missing.
            LinearLayout unverfiedAccountMainLinear = (LinearLayout) rootView;

            id = R.id.validate_button;
            Button validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) {
                break missingId;
            }

            // Only reached once validate_button is found as well; both rootView and
            // unverfiedAccountMainLinear receive the same casted root.
            return new FragmentUnverifiedAccountBinding((LinearLayout) rootView, imageView,
                    pinFormLayout, resendEmailCode, timerTextView, txtPinEntry,
                    unverfiedAccountMainLinear, validateButton);
        }
        // Resolves the failing id to its resource name, such as package:id/timer_text_view, for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
