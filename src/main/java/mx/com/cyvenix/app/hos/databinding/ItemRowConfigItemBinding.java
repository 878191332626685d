/*
 * Binds the item_row_config_item layout, whose root is a RelativeLayout, to an arrow image, title
 * and description text views and a SwitchCompat. Both inflate overloads create the view detached
 * and end in bind. bind finds the four children by ID in a fixed order and throws naming the first
 * one that is absent.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ItemRowConfigItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so bind's cast requires the layout's top view to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final SwitchCompat switchItem;

  private ItemRowConfigItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgArrow,
      @NonNull TextView itemDescription, @NonNull TextView itemTitle,
      @NonNull SwitchCompat switchItem) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.itemDescription = itemDescription;
    this.itemTitle = itemTitle;
    this.switchItem = switchItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller receives a standalone row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the row root; adding it to parent
    // is done separately, only on request.
    View root = inflater.inflate(R.layout.item_row_config_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowConfigItemBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id first, so a break leaves the failing ID. For example, if itemTitle is
    // missing while imgArrow and itemDescription exist, itemTitle is reported and switchItem is
    // never checked.
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.switchItem;
      // Declared as SwitchCompat, so the view with this ID must be that class or a subclass.
      SwitchCompat switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      return new ItemRowConfigItemBinding((RelativeLayout) rootView, imgArrow, itemDescription,
          itemTitle, switchItem);
    }
    // Builds the message from the resource name that id still holds after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
