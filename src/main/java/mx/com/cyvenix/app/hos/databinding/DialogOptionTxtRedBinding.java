/*
 * Wraps the dialog_option_txt_red layout in typed, final view references: a title, content text,
 * two buttons and an EditText. inflate builds the tree and passes its root to bind. bind finds
 * five required children in a fixed order and keeps the root, which must be a LinearLayout, as
 * both rootView and mainLayout. If a child is absent, bind throws a NullPointerException naming
 * the first missing id.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class DialogOptionTxtRedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButtonLeft;

  @NonNull
  public final TextView dialogButtonRigth;

  @NonNull
  public final TextView dialogContent;

  /**
   * bind assigns whatever view carries dialog_motivo to an EditText, so a view of another type
   * with that id fails with a ClassCastException at assignment.
   */
  @NonNull
  public final EditText dialogMotivo;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Holds the same object as rootView, taken by casting the root rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private DialogOptionTxtRedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogButtonLeft, @NonNull TextView dialogButtonRigth,
      @NonNull TextView dialogContent, @NonNull EditText dialogMotivo,
      @NonNull TextView dialogTitle, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.dialogButtonLeft = dialogButtonLeft;
    this.dialogButtonRigth = dialogButtonRigth;
    this.dialogContent = dialogContent;
    this.dialogMotivo = dialogMotivo;
    this.dialogTitle = dialogTitle;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionTxtRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionTxtRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the view is added here only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_option_txt_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionTxtRedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its id, so a break carries the id of the first missing child out
    // of this block.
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

      id = R.id.dialog_motivo;
      EditText dialogMotivo = ViewBindings.findChildViewById(rootView, id);
      if (dialogMotivo == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails on this cast with a ClassCastException, not with
      // the missing-id message.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new DialogOptionTxtRedBinding((LinearLayout) rootView, dialogButtonLeft,
          dialogButtonRigth, dialogContent, dialogMotivo, dialogTitle, mainLayout);
    }
    // For example, with dialog_content missing, both button lookups succeed, id stops at
    // R.id.dialog_content, and dialog_motivo and dialog_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
