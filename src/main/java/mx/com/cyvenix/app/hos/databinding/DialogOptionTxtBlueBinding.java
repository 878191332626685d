/*
 * Wraps the dialog_option_txt_blue layout in typed, final view references, including an EditText
 * and an extra label beyond the usual title, content and two buttons. inflate builds the tree from
 * the layout and passes its root to bind. bind checks six children in a fixed order and keeps the
 * root as both rootView and mainLayout. The first absent child ends binding with a
 * NullPointerException that names its id.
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

public final class DialogOptionTxtBlueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButtonLeft;

  @NonNull
  public final TextView dialogButtonRigth;

  @NonNull
  public final TextView dialogContent;

  /**
   * The only editable view here; bind expects the view under dialog_motivo to be an EditText, and
   * a view of another type with that id would fail with a ClassCastException at assignment.
   */
  @NonNull
  public final EditText dialogMotivo;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Looked up last in bind, after the root cast, so it is the final required child.
   */
  @NonNull
  public final TextView txtLblmot;

  private DialogOptionTxtBlueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogButtonLeft, @NonNull TextView dialogButtonRigth,
      @NonNull TextView dialogContent, @NonNull EditText dialogMotivo,
      @NonNull TextView dialogTitle, @NonNull LinearLayout mainLayout,
      @NonNull TextView txtLblmot) {
    this.rootView = rootView;
    this.dialogButtonLeft = dialogButtonLeft;
    this.dialogButtonRigth = dialogButtonRigth;
    this.dialogContent = dialogContent;
    this.dialogMotivo = dialogMotivo;
    this.dialogTitle = dialogTitle;
    this.mainLayout = mainLayout;
    this.txtLblmot = txtLblmot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionTxtBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionTxtBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; when attachToParent is true, the view
    // is added here and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_option_txt_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionTxtBlueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so on any break it holds exactly the id that was not
    // found.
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

      // This cast searches nothing, so it cannot take the missing-id path. A root of another type
      // throws a ClassCastException here, and txt_lblmot is never searched.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.txt_lblmot;
      TextView txtLblmot = ViewBindings.findChildViewById(rootView, id);
      if (txtLblmot == null) {
        break missingId;
      }

      return new DialogOptionTxtBlueBinding((LinearLayout) rootView, dialogButtonLeft,
          dialogButtonRigth, dialogContent, dialogMotivo, dialogTitle, mainLayout, txtLblmot);
    }
    // For example, if every view except txt_lblmot is present, the first five lookups and the cast
    // succeed, id ends as R.id.txt_lblmot, and the message names that resource in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
