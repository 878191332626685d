/*
 * Binds the item_row_config_list_alerts layout: a RelativeLayout root with a check image and a
 * title text view, both required. Every inflation path goes through bind, which fails with the
 * missing view's resource name rather than leaving a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ItemRowConfigListAlertsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView itemTitle;

  /**
   * Reached only from bind, after both lookups have returned non-null views.
   */
  private ItemRowConfigListAlertsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCheck, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowConfigListAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowConfigListAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the row root is returned; addView below attaches it only if
    // asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_row_config_list_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowConfigListAlertsBinding bind(@NonNull View rootView) {
    int id;
    // imgCheck is checked first, so when both views are missing the message names imgCheck.
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, after both children have been found.
      return new ItemRowConfigListAlertsBinding((RelativeLayout) rootView, imgCheck, itemTitle);
    }
    // id was set just before the lookup that failed, so this resolves the name of that view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
