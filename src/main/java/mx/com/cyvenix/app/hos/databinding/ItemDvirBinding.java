/*
 * Binds the item_dvir layout, a LinearLayout root with a TextView and a CheckBox found by ID. Both
 * inflate methods inflate the view detached and then call bind, which either returns a binding
 * holding both views or throws naming the first missing ID.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ItemDvirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dvirAction;

  @NonNull
  public final CheckBox dvirCheckbox;

  private ItemDvirBinding(@NonNull LinearLayout rootView, @NonNull TextView dvirAction,
      @NonNull CheckBox dvirCheckbox) {
    this.rootView = rootView;
    this.dvirAction = dvirAction;
    this.dvirCheckbox = dvirCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDvirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDvirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. The view is added afterwards by addView
    // only when attachToParent is true, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dvir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDvirBinding bind(@NonNull View rootView) {
    int id;
    // If dvir_action is missing, the break skips the checkbox lookup, so only that ID is reported
    // even when both views are absent.
    missingId: {
      id = R.id.dvir_action;
      TextView dvirAction = ViewBindings.findChildViewById(rootView, id);
      if (dvirAction == null) {
        break missingId;
      }

      id = R.id.dvir_checkbox;
      CheckBox dvirCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dvirCheckbox == null) {
        break missingId;
      }

      return new ItemDvirBinding((LinearLayout) rootView, dvirAction, dvirCheckbox);
    }
    // Reached only through a break, with id still holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
