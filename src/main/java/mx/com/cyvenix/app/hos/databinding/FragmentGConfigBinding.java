/*
 * Gives typed access to the fragment_g_config layout: a LinearLayout root with a required
 * LinearLayout child and a required RecyclerView child. The inflate overloads inflate the layout
 * and pass its root to bind, which resolves both children or throws.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentGConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so bind's lookup throws ClassCastException if the view with id imgBack
   * is of another class.
   */
  @NonNull
  public final LinearLayout imgBack;

  @NonNull
  public final RecyclerView rcvProfGconfig;

  private FragmentGConfigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout imgBack,
      @NonNull RecyclerView rcvProfGconfig) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.rcvProfGconfig = rcvProfGconfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only contributes layout params. Attachment, if requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_g_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // imgBack is checked first. If it is missing, the RecyclerView is not searched and the message
    // names imgBack.
    missingId: {
      LinearLayout imgBack = ViewBindings.findChildViewById(rootView, R.id.imgBack);
      if (imgBack == null) {
        id = R.id.imgBack;
        break missingId;
      }

      RecyclerView rcvProfGconfig = ViewBindings.findChildViewById(rootView, R.id.rcv_prof_gconfig);
      if (rcvProfGconfig == null) {
        id = R.id.rcv_prof_gconfig;
        break missingId;
      }

      // Reached only when both lookups returned non-null. The root must be a LinearLayout for this
      // cast to succeed.
      return new FragmentGConfigBinding((LinearLayout) rootView, imgBack, rcvProfGconfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
