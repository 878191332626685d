/*
 * Wraps the dialog_spinner layout in typed, final view references: a title, content text, two
 * buttons and a Spinner under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind finds all five children in a fixed order and stores them in an immutable instance. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class DialogSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButtonLeft;

  @NonNull
  public final TextView dialogButtonRigth;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Typed as the framework Spinner, so the view under the spinner id must be that class or a
   * subclass; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Spinner spinner;

  private DialogSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogButtonLeft,
      @NonNull TextView dialogButtonRigth, @NonNull TextView dialogContent,
      @NonNull TextView dialogTitle, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.dialogButtonLeft = dialogButtonLeft;
    this.dialogButtonRigth = dialogButtonRigth;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the addView below runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break carries the id of the first missing child to the
    // message built below.
    missingId: {
      id = R.id.dialog_button_left;
      TextView dialogButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonLeft == null) {
        break missingId;
      }

      id = R.id.dialog_button_rigth;
      TextView dialogButtonRigth = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonRigth == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails on this cast with a ClassCastException, after all
      // five children have been found.
      return new DialogSpinnerBinding((LinearLayout) rootView, dialogButtonLeft, dialogButtonRigth,
          dialogContent, dialogTitle, spinner);
    }
    // For example, if only spinner is missing, the four text views are found, id ends as
    // R.id.spinner, and the message names that resource in package:id/spinner form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
