/*
 * Gives the fragment_sms_one layout a typed holder for its country code picker, number field and
 * send button, and keeps the LinearLayout root for getRoot. Inflation goes through the inflate
 * overloads, which always finish in bind. bind finds country_code, editTextCarrierNumber and
 * sendCode in that order and throws on the first one that is absent. An instance therefore exists
 * only when all three views are present.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import mx.com.cyvenix.app.hos.R;

public final class FragmentSmsOneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CountryCodePicker countryCode;

    @NonNull
    public final EditText editTextCarrierNumber;

    @NonNull
    public final Button sendCode;

    private FragmentSmsOneBinding(@NonNull LinearLayout rootView,
            @NonNull CountryCodePicker countryCode, @NonNull EditText editTextCarrierNumber,
            @NonNull Button sendCode) {
        // Only bind reaches this private constructor, after all three lookups have succeeded.
        this.rootView = rootView;
        this.countryCode = countryCode;
        this.editTextCarrierNumber = editTextCarrierNumber;
        this.sendCode = sendCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmsOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmsOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned View is the layout root that bind expects,
        // even when a parent is given.
        View root = inflater.inflate(R.layout.fragment_sms_one, parent, false);
        // attachToParent set to true with a null parent throws a NullPointerException from
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmsOneBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each lookup first records its id, so on a break the code after the block reports the
            // right view; the field countryCode maps to the id country_code.
            id = R.id.country_code;
            CountryCodePicker countryCode = ViewBindings.findChildViewById(rootView, id);
            if (countryCode == null) {
                break missingId;
            }

            id = R.id.editTextCarrierNumber;
            EditText editTextCarrierNumber = ViewBindings.findChildViewById(rootView, id);
            if (editTextCarrierNumber == null) {
                break missingId;
            }

            id = R.id.sendCode;
            Button sendCode = ViewBindings.findChildViewById(rootView, id);
            if (sendCode == null) {
                break missingId;
            }

            // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
            return new FragmentSmsOneBinding((LinearLayout) rootView, countryCode,
                    editTextCarrierNumber, sendCode);
        }
        // The message carries the full resource name of the first missing view. For example, if
        // only sendCode is absent, it names sendCode.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
