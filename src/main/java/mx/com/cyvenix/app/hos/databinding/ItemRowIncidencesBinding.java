/*
 * Binds the item_row_incidences layout: a LinearLayout root with an image and two text views,
 * hos_state_image, minutesex and txt_incidence. inflate creates the row and hands it to bind. bind
 * resolves the three IDs under the root and throws NullPointerException naming the first one it
 * cannot find.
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

public final class ItemRowIncidencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hosStateImage;

  @NonNull
  public final TextView minutesex;

  @NonNull
  public final TextView txtIncidence;

  private ItemRowIncidencesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hosStateImage, @NonNull TextView minutesex,
      @NonNull TextView txtIncidence) {
    this.rootView = rootView;
    this.hosStateImage = hosStateImage;
    this.minutesex = minutesex;
    this.txtIncidence = txtIncidence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowIncidencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the row comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowIncidencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below when requested, and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_row_incidences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowIncidencesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search beneath rootView only, so the hos_state_image ID reused in other layouts
    // resolves to this row's own view.
    missingId: {
      id = R.id.hos_state_image;
      ImageView hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      id = R.id.minutesex;
      TextView minutesex = ViewBindings.findChildViewById(rootView, id);
      if (minutesex == null) {
        break missingId;
      }

      id = R.id.txt_incidence;
      TextView txtIncidence = ViewBindings.findChildViewById(rootView, id);
      if (txtIncidence == null) {
        break missingId;
      }

      return new ItemRowIncidencesBinding((LinearLayout) rootView, hosStateImage, minutesex,
          txtIncidence);
    }
    // Only reached after a break, so id holds the first of the three IDs that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
