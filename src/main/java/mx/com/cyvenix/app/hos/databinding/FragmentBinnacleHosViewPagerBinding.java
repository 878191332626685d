/*
 * Gives typed access to the fragment_binnacle_hos_view_pager layout: a RelativeLayout root and
 * five required descendant views. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each view and builds an instance only when all of them are found. bind can
 * also wrap a view that was inflated elsewhere.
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
import androidx.viewpager2.widget.ViewPager2;

import mx.com.cyvenix.app.hos.R;

public final class FragmentBinnacleHosViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout linearlayout1;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBinnacleHosViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull TextView date, @NonNull LinearLayout linearlayout1,
      @NonNull ImageView next, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.date = date;
    this.linearlayout1 = linearlayout1;
    this.next = next;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinnacleHosViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params derived from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinnacleHosViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; it is added afterwards, so the returned root is
    // the layout's own root and not the parent. With attachToParent true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_binnacle_hos_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinnacleHosViewPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first missing id breaks out with id set, so only that
    // one is reported. If date and next are both absent, the message names date.
    missingId: {
      ImageView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }

      TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }

      LinearLayout linearlayout1 = ViewBindings.findChildViewById(rootView, R.id.linearlayout1);
      if (linearlayout1 == null) {
        id = R.id.linearlayout1;
        break missingId;
      }

      ImageView next = ViewBindings.findChildViewById(rootView, R.id.next);
      if (next == null) {
        id = R.id.next;
        break missingId;
      }

      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      return new FragmentBinnacleHosViewPagerBinding((RelativeLayout) rootView, back, date,
          linearlayout1, next, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the name in package:type/entry form, so a missing date produces a
    // message ending in :id/date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
