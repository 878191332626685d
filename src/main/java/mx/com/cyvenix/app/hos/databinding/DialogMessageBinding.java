/*
 * Gives typed access to the four child views of the dialog_message layout, three TextViews and a
 * LinearLayout, under a LinearLayout root. inflate builds the tree and calls bind, which returns a
 * binding only when all four IDs are found.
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

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView here while the same ID is bound as a Button in DialogCommentspinnerBinding;
   * each binding checks only its own layout, so the types may differ.
   */
  @NonNull
  public final TextView dialogButtonLeft;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout lytcabecera;

  private DialogMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogButtonLeft, @NonNull TextView dialogContent,
      @NonNull TextView dialogTitle, @NonNull LinearLayout lytcabecera) {
    this.rootView = rootView;
    this.dialogButtonLeft = dialogButtonLeft;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.lytcabecera = lytcabecera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, when given, only contributes layout params, and
    // attachToParent adds the root afterwards, failing on a null parent.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four lookups run in this order and stop at the first null, leaving id on that view for
      // the message below.
      id = R.id.dialog_button_left;
      TextView dialogButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonLeft == null) {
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

      id = R.id.lytcabecera;
      LinearLayout lytcabecera = ViewBindings.findChildViewById(rootView, id);
      if (lytcabecera == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the unchecked cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogMessageBinding((LinearLayout) rootView, dialogButtonLeft, dialogContent,
          dialogTitle, lytcabecera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
