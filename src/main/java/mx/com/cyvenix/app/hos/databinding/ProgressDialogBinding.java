/*
 * Binds the progress_dialog layout: a LinearLayout root, also exposed as dialogLayout, and one
 * GifImageView child found by id. inflate builds the tree and calls bind, which throws a
 * NullPointerException naming image_nfc if that child is missing.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

import pl.droidsonroids.gif.GifImageView;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final GifImageView imageNfc;

  private ProgressDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLayout, @NonNull GifImageView imageNfc) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.imageNfc = imageNfc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. Attaching happens in the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when image_nfc exists.
    LinearLayout dialogLayout = (LinearLayout) rootView;

    int id = R.id.image_nfc;
    GifImageView imageNfc = ViewBindings.findChildViewById(rootView, id);
    if (imageNfc == null) {
      // Only one child is checked, so there is no need to track the last id tried; the name comes
      // straight from image_nfc.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ProgressDialogBinding((LinearLayout) rootView, dialogLayout, imageNfc);
  }
}
