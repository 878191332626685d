/*
 * Binds the header layout item_title_summary_expandable, which has a RelativeLayout root holding
 * an expand icon, a title text and a LinearLayout called mainLinear. inflate creates the header,
 * optionally attaches it, and passes it to bind. bind resolves the three children in order and
 * returns a binding only when all three exist. Otherwise it throws, naming the ID of the first
 * absent view.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ItemTitleSummaryExpandableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expandableIcon;

  @NonNull
  public final TextView hosTitle;

  @NonNull
  public final LinearLayout mainLinear;

  private ItemTitleSummaryExpandableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView expandableIcon, @NonNull TextView hosTitle,
      @NonNull LinearLayout mainLinear) {
    this.rootView = rootView;
    this.expandableIcon = expandableIcon;
    this.hosTitle = hosTitle;
    this.mainLinear = mainLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleSummaryExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleSummaryExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it. With false,
    // the header is returned unattached for the caller to place.
    View root = inflater.inflate(R.layout.item_title_summary_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleSummaryExpandableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error message: the icon is checked first, so if several views
      // are missing, expandable_icon is the one reported.
      id = R.id.expandable_icon;
      ImageView expandableIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandableIcon == null) {
        break missingId;
      }

      id = R.id.hos_title;
      TextView hosTitle = ViewBindings.findChildViewById(rootView, id);
      if (hosTitle == null) {
        break missingId;
      }

      id = R.id.main_linear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after all lookups. A root of another type throws
      // ClassCastException instead of the missing-ID error.
      return new ItemTitleSummaryExpandableBinding((RelativeLayout) rootView, expandableIcon,
          hosTitle, mainLinear);
    }
    // For example, with the icon and title present but main_linear absent, id holds
    // R.id.main_linear and the exception text names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
