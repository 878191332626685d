/*
 * Wraps the dialog_options_red layout in typed, final view references: a title, content text and
 * two buttons. inflate builds the tree and passes its root to bind. bind finds the four children
 * and keeps the LinearLayout root as both rootView and mainLayout. The first missing child stops
 * binding with a NullPointerException that names its id, so the layout ids and this class must
 * stay in step.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class DialogOptionsRedBinding implements ViewBinding {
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
   * Holds the same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private DialogOptionsRedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogButtonLeft, @NonNull TextView dialogButtonRigth,
      @NonNull TextView dialogContent, @NonNull TextView dialogTitle,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.dialogButtonLeft = dialogButtonLeft;
    this.dialogButtonRigth = dialogButtonRigth;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to create layout params; the view joins the parent here
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_options_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsRedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break tells the code after the block which child was
    // missing; the remaining lookups are skipped.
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

      // This cast does no search, so it cannot reach the missing-id path; a non-LinearLayout root
      // throws a ClassCastException instead.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new DialogOptionsRedBinding((LinearLayout) rootView, dialogButtonLeft,
          dialogButtonRigth, dialogContent, dialogTitle, mainLayout);
    }
    // For example, if dialog_content is absent, id is R.id.dialog_content at the break, and the
    // thrown message ends with its full name in package:id/dialog_content form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
