/*
 * Binds the item_state_of_service layout: a LinearLayout root with an ImageView, an inner
 * LinearLayout serviceSC and a TextView. The two inflate methods create the view, optionally add
 * it to a parent, and pass it to bind. bind returns the binding only when all three children
 * exist.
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

public final class ItemStateOfServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hosStateImage;

  /**
   * A nested LinearLayout found by ID, not the root; getRoot returns the outer one.
   */
  @NonNull
  public final LinearLayout serviceSC;

  @NonNull
  public final TextView stateName;

  private ItemStateOfServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hosStateImage, @NonNull LinearLayout serviceSC,
      @NonNull TextView stateName) {
    this.rootView = rootView;
    this.hosStateImage = hosStateImage;
    this.serviceSC = serviceSC;
    this.stateName = stateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving the view detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so this call returns the item root; the addView that follows
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_state_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateOfServiceBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: the first null stops the search, and id keeps that view's
    // ID.
    missingId: {
      id = R.id.hos_state_image;
      ImageView hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      id = R.id.serviceSC;
      LinearLayout serviceSC = ViewBindings.findChildViewById(rootView, id);
      if (serviceSC == null) {
        break missingId;
      }

      id = R.id.stateName;
      TextView stateName = ViewBindings.findChildViewById(rootView, id);
      if (stateName == null) {
        break missingId;
      }

      // The root is cast only after all three children have been found.
      return new ItemStateOfServiceBinding((LinearLayout) rootView, hosStateImage, serviceSC,
          stateName);
    }
    // getResourceName reports the full name of the missing ID, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
