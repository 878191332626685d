/*
 * Gives typed access to the fragment_email_step_one layout, a LinearLayout root with a required
 * EditText and a required Button. bind finds both by id and returns the binding. The inflate
 * overloads inflate the layout first and then call bind.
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

import mx.com.cyvenix.app.hos.R;

public final class FragmentEmailStepOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final Button sendCode;

  private FragmentEmailStepOneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextEmail, @NonNull Button sendCode) {
    this.rootView = rootView;
    this.editTextEmail = editTextEmail;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by a later addView instead of by the inflater, so the returned
    // root is the layout root. A null parent combined with true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_email_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailStepOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, R.id.editTextEmail);
      if (editTextEmail == null) {
        id = R.id.editTextEmail;
        break missingId;
      }

      // The field is sendCode but the id is send_code. If the id is renamed, it must be changed
      // here and in the missing-view branch together.
      Button sendCode = ViewBindings.findChildViewById(rootView, R.id.send_code);
      if (sendCode == null) {
        id = R.id.send_code;
        break missingId;
      }

      return new FragmentEmailStepOneBinding((LinearLayout) rootView, editTextEmail, sendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
