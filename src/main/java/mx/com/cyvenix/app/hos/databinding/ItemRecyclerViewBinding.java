/*
 * Binds the item_recycler_view layout: a LinearLayout root holding a TextView and a
 * CircularImageView found by ID. bind resolves the two children and exposes the root twice,
 * through getRoot and as mainLinear. The inflate methods only create the layout and pass it to
 * bind.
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

import com.subinkrishna.widget.CircularImageView;

import mx.com.cyvenix.app.hos.R;

public final class ItemRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hosState;

  @NonNull
  public final CircularImageView hosStateImage;

  /**
   * The same view as the root, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout mainLinear;

  private ItemRecyclerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView hosState,
      @NonNull CircularImageView hosStateImage, @NonNull LinearLayout mainLinear) {
    this.rootView = rootView;
    this.hosState = hosState;
    this.hosStateImage = hosStateImage;
    this.mainLinear = mainLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation; a null parent with attachToParent true fails
    // at that call.
    View root = inflater.inflate(R.layout.item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hos_state;
      TextView hosState = ViewBindings.findChildViewById(rootView, id);
      if (hosState == null) {
        break missingId;
      }

      // The found view is assigned to a CircularImageView variable, so a view of another type
      // under this ID fails here with ClassCastException.
      id = R.id.hos_state_image;
      CircularImageView hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      // Taken as the root itself because the lookup searches only below rootView.
      LinearLayout mainLinear = (LinearLayout) rootView;

      return new ItemRecyclerViewBinding((LinearLayout) rootView, hosState, hosStateImage,
          mainLinear);
    }
    // id keeps whichever of hos_state or hos_state_image was not found, and always the first in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
