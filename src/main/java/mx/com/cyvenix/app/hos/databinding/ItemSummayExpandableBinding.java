/*
 * Binds the row layout item_summay_expandable, which has a LinearLayout root holding a state icon
 * and a time text. inflate creates the row, optionally adds it to a parent, and passes it to bind.
 * bind looks up both children, casts the root, and returns the binding or throws when an ID is
 * missing.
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

public final class ItemSummayExpandableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hosState;

  @NonNull
  public final TextView hosTime;

  private ItemSummayExpandableBinding(@NonNull LinearLayout rootView, @NonNull ImageView hosState,
      @NonNull TextView hosTime) {
    this.rootView = rootView;
    this.hosState = hosState;
    this.hosTime = hosTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummayExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummayExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summay_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummayExpandableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, hos_state then hos_time. The first one that returns null
      // stops the block.
      id = R.id.hos_state;
      ImageView hosState = ViewBindings.findChildViewById(rootView, id);
      if (hosState == null) {
        break missingId;
      }

      id = R.id.hos_time;
      TextView hosTime = ViewBindings.findChildViewById(rootView, id);
      if (hosTime == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root of the wrong type is
      // reported only when both children are present.
      return new ItemSummayExpandableBinding((LinearLayout) rootView, hosState, hosTime);
    }
    // If hos_state is missing, id still equals R.id.hos_state, so the message names that view and
    // hos_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
