/*
 * Gives typed access to the fragment_binnacle_summary_daily layout: a TextView, a GridView and a
 * LinearLayout under a RelativeLayout root that is also exposed as mainLinear. Either inflate
 * overload inflates the layout and defers to bind. bind checks the three children in order and
 * throws on the first one that is absent.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentBinnacleSummaryDailyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView here, while the hos view pager binding types its back as ImageView, so code
   * that shares the R.id.back name must not assume one type.
   */
  @NonNull
  public final TextView back;

  @NonNull
  public final GridView hosGridSummary;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RelativeLayout mainLinear;

  private FragmentBinnacleSummaryDailyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView back, @NonNull GridView hosGridSummary, @NonNull LinearLayout layout1,
      @NonNull RelativeLayout mainLinear) {
    this.rootView = rootView;
    this.back = back;
    this.hosGridSummary = hosGridSummary;
    this.layout1 = layout1;
    this.mainLinear = mainLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinnacleSummaryDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinnacleSummaryDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, it shapes the root's layout params. The view joins the parent only
    // through the later addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_binnacle_summary_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinnacleSummaryDailyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is back, hosGridSummary, layout1. If only layout1 is missing, both earlier lookups
    // succeed and the message names layout1.
    missingId: {
      TextView back = ViewBindings.findChildViewById(rootView, R.id.back);
      if (back == null) {
        id = R.id.back;
        break missingId;
      }

      GridView hosGridSummary = ViewBindings.findChildViewById(rootView, R.id.hosGridSummary);
      if (hosGridSummary == null) {
        id = R.id.hosGridSummary;
        break missingId;
      }

      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, R.id.layout1);
      if (layout1 == null) {
        id = R.id.layout1;
        break missingId;
      }

      // Assigned from the root itself, so it cannot trigger the missing-view exit. mainLinear and
      // getRoot return the same object.
      RelativeLayout mainLinear = (RelativeLayout) rootView;

      return new FragmentBinnacleSummaryDailyBinding((RelativeLayout) rootView, back,
          hosGridSummary, layout1, mainLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
