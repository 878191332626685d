/*
 * Binds the list_view_current_travel layout, whose root is itself a ListView with no child
 * lookups. inflate creates that ListView and passes it to bind. bind rejects null and casts the
 * root, so listCurrentTravel and getRoot return the same object.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mx.com.cyvenix.app.hos.R;

public final class ListViewCurrentTravelBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView listCurrentTravel;

  private ListViewCurrentTravelBinding(@NonNull ListView rootView,
      @NonNull ListView listCurrentTravel) {
    this.rootView = rootView;
    this.listCurrentTravel = listCurrentTravel;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewCurrentTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewCurrentTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The list is added to it only when
    // attachToParent is true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.list_view_current_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewCurrentTravelBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView fails this cast with ClassCastException. Both fields then hold
    // the same reference.
    ListView listCurrentTravel = (ListView) rootView;

    return new ListViewCurrentTravelBinding((ListView) rootView, listCurrentTravel);
  }
}
