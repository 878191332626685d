/*
 * Gives typed access to the fragment_list layout, whose LinearLayout root is exposed both through
 * getRoot and as mainLinear. There are no child lookups, so bind only checks the root and casts
 * it.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mx.com.cyvenix.app.hos.R;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView.
   */
  @NonNull
  public final LinearLayout mainLinear;

  private FragmentListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLinear) {
    this.rootView = rootView;
    this.mainLinear = mainLinear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. This is the only failure
    // in this method apart from the cast, since there is no lookup to report a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentListBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
