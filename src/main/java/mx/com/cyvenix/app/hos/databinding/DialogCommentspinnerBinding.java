/*
 * Gives typed access to the seventeen child views of the dialog_commentspinner layout: two
 * Buttons, an EditText, an AutoCompleteTextView, two Spinners, a plain View, and several
 * TextViews, ImageViews and LinearLayouts. inflate creates the tree and hands its root to bind.
 * bind checks every ID in a fixed order and builds the binding only when all seventeen were found.
 * Code that already holds an inflated tree of this layout can call bind directly.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

/**
 * Holds references only; it sets no listeners, adapters or text, so every view starts in whatever
 * state the layout gives it.
 */
public final class DialogCommentspinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final EditText comment;

  @NonNull
  public final Button dialogButtonLeft;

  @NonNull
  public final Button dialogButtonRigth;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogContentCat;

  @NonNull
  public final ImageView hosStateImage;

  @NonNull
  public final ImageView imageTimeEnd;

  @NonNull
  public final ImageView imageTimeInit;

  @NonNull
  public final LinearLayout lytTimeEnd;

  @NonNull
  public final LinearLayout lytTimeInit;

  @NonNull
  public final AutoCompleteTextView selectComentary;

  /**
   * Typed as plain View, so any view class with the separator ID satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinnerCat;

  @NonNull
  public final TextView textTimeEnd;

  @NonNull
  public final TextView textTimeInit;

  private DialogCommentspinnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull EditText comment, @NonNull Button dialogButtonLeft,
      @NonNull Button dialogButtonRigth, @NonNull TextView dialogContent,
      @NonNull TextView dialogContentCat, @NonNull ImageView hosStateImage,
      @NonNull ImageView imageTimeEnd, @NonNull ImageView imageTimeInit,
      @NonNull LinearLayout lytTimeEnd, @NonNull LinearLayout lytTimeInit,
      @NonNull AutoCompleteTextView selectComentary, @NonNull View separator,
      @NonNull Spinner spinner, @NonNull Spinner spinnerCat, @NonNull TextView textTimeEnd,
      @NonNull TextView textTimeInit) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.comment = comment;
    this.dialogButtonLeft = dialogButtonLeft;
    this.dialogButtonRigth = dialogButtonRigth;
    this.dialogContent = dialogContent;
    this.dialogContentCat = dialogContentCat;
    this.hosStateImage = hosStateImage;
    this.imageTimeEnd = imageTimeEnd;
    this.imageTimeInit = imageTimeInit;
    this.lytTimeEnd = lytTimeEnd;
    this.lytTimeInit = lytTimeInit;
    this.selectComentary = selectComentary;
    this.separator = separator;
    this.spinner = spinner;
    this.spinnerCat = spinnerCat;
    this.textTimeEnd = textTimeEnd;
    this.textTimeInit = textTimeInit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentspinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: inflates with no parent and leaves the root detached, so the caller has
    // to add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentspinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only provides layout params; the
    // explicit addView below does the attaching, before bind runs.
    View root = inflater.inflate(R.layout.dialog_commentspinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentspinnerBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces seventeen separate throw sites: every failed lookup breaks out, and
    // the shared code after the block reports the ID that id last received.
    missingId: {
      // Lookups run in this order, so if several views are missing only the first in the order is
      // reported; for example, with spinner and spinner_cat both absent the message names spinner.
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.comment;
      // findChildViewById is generic, so a view with this ID but a non-EditText type fails with
      // ClassCastException on assignment rather than taking the missing-ID path.
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.dialog_button_left;
      Button dialogButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonLeft == null) {
        break missingId;
      }

      id = R.id.dialog_button_rigth;
      Button dialogButtonRigth = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonRigth == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_content_cat;
      TextView dialogContentCat = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentCat == null) {
        break missingId;
      }

      id = R.id.hosStateImage;
      ImageView hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      id = R.id.image_time_end;
      ImageView imageTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageTimeEnd == null) {
        break missingId;
      }

      id = R.id.image_time_init;
      ImageView imageTimeInit = ViewBindings.findChildViewById(rootView, id);
      if (imageTimeInit == null) {
        break missingId;
      }

      id = R.id.lyt_time_end;
      LinearLayout lytTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (lytTimeEnd == null) {
        break missingId;
      }

      id = R.id.lyt_time_init;
      LinearLayout lytTimeInit = ViewBindings.findChildViewById(rootView, id);
      if (lytTimeInit == null) {
        break missingId;
      }

      id = R.id.select_comentary;
      AutoCompleteTextView selectComentary = ViewBindings.findChildViewById(rootView, id);
      if (selectComentary == null) {
        break missingId;
      }

      id = R.id.separator;
      // Any View matches here, so this step only fails when no view with the ID exists below the
      // root.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_cat;
      Spinner spinnerCat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCat == null) {
        break missingId;
      }

      id = R.id.text_time_end;
      TextView textTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (textTimeEnd == null) {
        break missingId;
      }

      id = R.id.text_time_init;
      TextView textTimeInit = ViewBindings.findChildViewById(rootView, id);
      if (textTimeInit == null) {
        break missingId;
      }

      // The root is cast unchecked to LinearLayout, so a different root type throws
      // ClassCastException, and only after all lookups have succeeded.
      return new DialogCommentspinnerBinding((LinearLayout) rootView, buttons, comment,
          dialogButtonLeft, dialogButtonRigth, dialogContent, dialogContentCat, hosStateImage,
          imageTimeEnd, imageTimeInit, lytTimeEnd, lytTimeInit, selectComentary, separator, spinner,
          spinnerCat, textTimeEnd, textTimeInit);
    }
    // getResourceName gives the full package:id/name string; for example it ends in
    // id/text_time_init when that is the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
