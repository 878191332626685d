/*
 * Wraps the card layout item_summary_grid and keeps direct references to its state text, state
 * layout and time text, so callers need no repeated view lookups. inflate builds the view tree and
 * passes it to bind. bind resolves each required child once and either returns a filled binding or
 * throws an exception that names the first missing ID. The root card is returned by getRoot and is
 * also held in the public cardView field, so both refer to the same object.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ItemSummaryGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView hosState;

  @NonNull
  public final LinearLayout hosStateLayout;

  @NonNull
  public final TextView hosTime;

  private ItemSummaryGridBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView hosState, @NonNull LinearLayout hosStateLayout,
      @NonNull TextView hosTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hosState = hosState;
    this.hosStateLayout = hosStateLayout;
    this.hosTime = hosTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater give the root layout params
    // suited to that parent without adding it. When attachToParent is true the parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_summary_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than with the missing-ID message.
      CardView cardView = (CardView) rootView;

      id = R.id.hos_state;
      TextView hosState = ViewBindings.findChildViewById(rootView, id);
      if (hosState == null) {
        break missingId;
      }

      id = R.id.hos_state_layout;
      LinearLayout hosStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (hosStateLayout == null) {
        break missingId;
      }

      id = R.id.hos_time;
      TextView hosTime = ViewBindings.findChildViewById(rootView, id);
      if (hosTime == null) {
        break missingId;
      }

      return new ItemSummaryGridBinding((CardView) rootView, cardView, hosState, hosStateLayout,
          hosTime);
    }
    // Each break leaves id holding the ID just tried. For example, if hos_state is found but
    // hos_state_layout is not, the message names hos_state_layout and the hos_time lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
