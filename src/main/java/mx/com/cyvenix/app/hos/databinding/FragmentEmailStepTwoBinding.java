/*
 * Gives typed access to the fragment_email_step_two layout: three TextViews, a Button and a
 * PinEntryEditText from a third-party pin library, all under a LinearLayout root. bind looks up
 * the five children in order and builds the binding only if each one exists. The inflate overloads
 * inflate the layout and then call bind.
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

public final class FragmentEmailStepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailTwotitle;

  @NonNull
  public final TextView lblPhonenumber;

  @NonNull
  public final TextView resendEmailCode;

  @NonNull
  public final Button sendCode;

  @NonNull
  public final PinEntryEditText txtPinEntry;

  private FragmentEmailStepTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailTwotitle, @NonNull TextView lblPhonenumber,
      @NonNull TextView resendEmailCode, @NonNull Button sendCode,
      @NonNull PinEntryEditText txtPinEntry) {
    this.rootView = rootView;
    this.emailTwotitle = emailTwotitle;
    this.lblPhonenumber = lblPhonenumber;
    this.resendEmailCode = resendEmailCode;
    this.sendCode = sendCode;
    this.txtPinEntry = txtPinEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attachment so that bind gets the layout root. When attachToParent is true,
    // the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_email_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailStepTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order email_two_title, lbl_phonenumber, resend_email_code, send_code,
    // txt_pin_entry, and the first null ends the block. For example, a layout lacking only
    // txt_pin_entry passes four lookups and then reports txt_pin_entry.
    missingId: {
      TextView emailTwotitle = ViewBindings.findChildViewById(rootView, R.id.email_two_title);
      if (emailTwotitle == null) {
        id = R.id.email_two_title;
        break missingId;
      }

      TextView lblPhonenumber = ViewBindings.findChildViewById(rootView, R.id.lbl_phonenumber);
      if (lblPhonenumber == null) {
        id = R.id.lbl_phonenumber;
        break missingId;
      }

      TextView resendEmailCode = ViewBindings.findChildViewById(rootView, R.id.resend_email_code);
      if (resendEmailCode == null) {
        id = R.id.resend_email_code;
        break missingId;
      }

      Button sendCode = ViewBindings.findChildViewById(rootView, R.id.send_code);
      if (sendCode == null) {
        id = R.id.send_code;
        break missingId;
      }

      // The generic lookup casts to PinEntryEditText, so a view with this id of another class
      // throws ClassCastException instead of being reported as missing.
      PinEntryEditText txtPinEntry = ViewBindings.findChildViewById(rootView, R.id.txt_pin_entry);
      if (txtPinEntry == null) {
        id = R.id.txt_pin_entry;
        break missingId;
      }

      return new FragmentEmailStepTwoBinding((LinearLayout) rootView, emailTwotitle, lblPhonenumber,
          resendEmailCode, sendCode, txtPinEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
