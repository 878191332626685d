/*
 * Gives typed access to the fragment_login_two_factor layout: a Button, an ImageView, two
 * LinearLayouts, a TextView and a PinEntryEditText under a RelativeLayout root that is also
 * exposed as mainLinear. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the six children in order and throws on the first missing one. Once the binding is
 * built, its fields never change.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import mx.com.cyvenix.app.hos.R;

public final class FragmentLoginTwoFactorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnValidateTwoFactor;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  /**
   * Holds the same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout mainLinear;

  @NonNull
  public final TextView textViewA;

  @NonNull
  public final PinEntryEditText txtPinEntry;

  private FragmentLoginTwoFactorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnValidateTwoFactor, @NonNull ImageView imageView,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull RelativeLayout mainLinear, @NonNull TextView textViewA,
      @NonNull PinEntryEditText txtPinEntry) {
    this.rootView = rootView;
    this.btnValidateTwoFactor = btnValidateTwoFactor;
    this.imageView = imageView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.mainLinear = mainLinear;
    this.textViewA = textViewA;
    this.txtPinEntry = txtPinEntry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, the same as passing null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that bind receives the layout root. A true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login_two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginTwoFactorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_validate_two_factor, imageView, layout1, layout2, textViewA,
    // txt_pin_entry. If layout2 and textViewA are both absent, layout1 passes and the message
    // names layout2.
    missingId: {
      Button btnValidateTwoFactor = ViewBindings.findChildViewById(rootView, R.id.btn_validate_two_factor);
      if (btnValidateTwoFactor == null) {
        id = R.id.btn_validate_two_factor;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }

      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, R.id.layout1);
      if (layout1 == null) {
        id = R.id.layout1;
        break missingId;
      }

      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, R.id.layout2);
      if (layout2 == null) {
        id = R.id.layout2;
        break missingId;
      }

      // Sits between lookups but reads no id, so it cannot cause the missing-view exit. It only
      // requires the root to be a RelativeLayout.
      RelativeLayout mainLinear = (RelativeLayout) rootView;

      TextView textViewA = ViewBindings.findChildViewById(rootView, R.id.textViewA);
      if (textViewA == null) {
        id = R.id.textViewA;
        break missingId;
      }

      // If a view with this id is of another class, the generic lookup throws ClassCastException
      // here instead of reporting a missing id.
      PinEntryEditText txtPinEntry = ViewBindings.findChildViewById(rootView, R.id.txt_pin_entry);
      if (txtPinEntry == null) {
        id = R.id.txt_pin_entry;
        break missingId;
      }

      return new FragmentLoginTwoFactorBinding((RelativeLayout) rootView, btnValidateTwoFactor,
          imageView, layout1, layout2, mainLinear, textViewA, txtPinEntry);
    }
    // getResourceName yields the package:type/entry form, so a missing layout2 produces a message
    // ending in :id/layout2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
