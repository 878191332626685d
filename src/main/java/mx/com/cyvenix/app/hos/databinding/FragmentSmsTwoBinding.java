/*
 * Binds the fragment_sms_two layout to typed fields: two text labels, a title, a send button and a
 * PIN entry field, all under a LinearLayout root. Callers obtain an instance only through inflate
 * or bind, because the constructor is private. inflate loads the layout and always passes the
 * layout's own root to bind. bind resolves the five children in declaration order and throws,
 * naming the first missing id, before any instance is built.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import mx.com.cyvenix.app.hos.R;

public final class FragmentSmsTwoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lblPhonenumber;

    @NonNull
    public final TextView resendMessage;

    @NonNull
    public final Button sendCode;

    @NonNull
    public final TextView smstwoTitle;

    /**
     * A PinEntryEditText from the com.alimuzaffar library, so the view declared under txtPinEntry
     * must be that class.
     */
    @NonNull
    public final PinEntryEditText txtPinEntry;

    private FragmentSmsTwoBinding(@NonNull LinearLayout rootView, @NonNull TextView lblPhonenumber,
            @NonNull TextView resendMessage, @NonNull Button sendCode, @NonNull TextView smstwoTitle,
            @NonNull PinEntryEditText txtPinEntry) {
        // Every argument here has already passed a null check in bind, so the fields of a built
        // instance are never null.
        this.rootView = rootView;
        this.lblPhonenumber = lblPhonenumber;
        this.resendMessage = resendMessage;
        this.sendCode = sendCode;
        this.smstwoTitle = smstwoTitle;
        this.txtPinEntry = txtPinEntry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmsTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): there is no parent for layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmsTwoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so root is the layout's top view; attaching is done
        // separately so that bind always receives that top view.
        View root = inflater.inflate(R.layout.fragment_sms_two, parent, false);
        // This branch needs a non-null parent, because addView on a null parent throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsTwoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The lookup order fixes which view the error names when several are missing. With
            // resendMessage and txtPinEntry both absent, the message names resendMessage.
            id = R.id.lblPhonenumber;
            TextView lblPhonenumber = ViewBindings.findChildViewById(rootView, id);
            if (lblPhonenumber == null) {
                break missingId;
            }

            id = R.id.resendMessage;
            TextView resendMessage = ViewBindings.findChildViewById(rootView, id);
            if (resendMessage == null) {
                break missingId;
            }

            id = R.id.sendCode;
            Button sendCode = ViewBindings.findChildViewById(rootView, id);
            if (sendCode == null) {
                break missingId;
            }

            // The field smstwoTitle corresponds to the snake_case resource id smstwo_title.
            id = R.id.smstwo_title;
            TextView smstwoTitle = ViewBindings.findChildViewById(rootView, id);
            if (smstwoTitle == null) {
                break missingId;
            }

            id = R.id.txtPinEntry;
            PinEntryEditText txtPinEntry = ViewBindings.findChildViewById(rootView, id);
            if (txtPinEntry == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The root is cast to LinearLayout and
            // throws ClassCastException if it is another type.
            return new FragmentSmsTwoBinding((LinearLayout) rootView, lblPhonenumber, resendMessage,
                    sendCode, smstwoTitle, txtPinEntry);
        }
        // Looks up the resource name of the id left in id by the last failed lookup, so the
        // message identifies the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
