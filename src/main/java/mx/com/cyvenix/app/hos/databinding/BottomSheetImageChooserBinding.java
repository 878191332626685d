/*
 * Gives typed access to the six child views of the bottom_sheet_image_chooser layout, whose root
 * must be a LinearLayout. inflate creates the tree and delegates to bind. bind checks the children
 * in a fixed order and stops at the first that is absent, so an instance only exists when all six
 * were found.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class BottomSheetImageChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout choosePicture;

  @NonNull
  public final ImageView deleteAvatarImg;

  @NonNull
  public final TextView deleteAvatarText;

  @NonNull
  public final LinearLayout deletePicture;

  @NonNull
  public final LinearLayout takePicture;

  /**
   * Private, so bind is the only way to build an instance, and every field has passed its null
   * check first.
   */
  private BottomSheetImageChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull LinearLayout choosePicture,
      @NonNull ImageView deleteAvatarImg, @NonNull TextView deleteAvatarText,
      @NonNull LinearLayout deletePicture, @NonNull LinearLayout takePicture) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.choosePicture = choosePicture;
    this.deleteAvatarImg = deleteAvatarImg;
    this.deleteAvatarText = deleteAvatarText;
    this.deletePicture = deletePicture;
    this.takePicture = takePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetImageChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent LayoutInflater has nothing to build layout params from the root's layout
    // attributes, and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetImageChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_image_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetImageChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id before searching, so when a break leaves the block id names the
      // view that was missing; a view with the right ID but another type fails with
      // ClassCastException at the assignment instead.
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.choose_picture;
      LinearLayout choosePicture = ViewBindings.findChildViewById(rootView, id);
      if (choosePicture == null) {
        break missingId;
      }

      id = R.id.delete_avatar_img;
      ImageView deleteAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteAvatarImg == null) {
        break missingId;
      }

      id = R.id.delete_avatar_text;
      TextView deleteAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAvatarText == null) {
        break missingId;
      }

      id = R.id.delete_picture;
      LinearLayout deletePicture = ViewBindings.findChildViewById(rootView, id);
      if (deletePicture == null) {
        break missingId;
      }

      id = R.id.take_picture;
      LinearLayout takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a tree whose root is not a LinearLayout
      // throws ClassCastException here, after all children were found.
      return new BottomSheetImageChooserBinding((LinearLayout) rootView, bottomSheet, choosePicture,
          deleteAvatarImg, deleteAvatarText, deletePicture, takePicture);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message; for
    // example a missing take_picture ends the message with :id/take_picture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
