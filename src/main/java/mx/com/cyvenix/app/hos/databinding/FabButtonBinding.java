/*
 * Wraps a layout whose root is itself a FloatingActionButton, so there are no children to look up
 * and fab is the same object as the root. FragmentBinacleHosdosBinding also calls bind on this
 * class for the view it finds under newOverLay.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mx.com.cyvenix.app.hos.R;

public final class FabButtonBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton fab;

  private FabButtonBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FabButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fab_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabButtonBinding bind(@NonNull View rootView) {
    // The check is explicit because no child lookup runs that would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is any other type; rootView and fab end up as the
    // same reference.
    FloatingActionButton fab = (FloatingActionButton) rootView;

    return new FabButtonBinding((FloatingActionButton) rootView, fab);
  }
}
