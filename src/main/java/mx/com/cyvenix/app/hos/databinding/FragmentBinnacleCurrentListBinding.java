/*
 * Wraps the inflated fragment_binnacle_current_list layout in an object whose public final fields
 * hold typed references to its child views, so callers never search the view tree themselves. An
 * instance comes from one of the inflate overloads, which inflate the layout and pass its root to
 * bind, or from bind on an existing root. bind resolves each required child by id and hands the
 * four included layouts to their own binding classes. Only then does it call the private
 * constructor, so a constructed instance never holds a null view.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import mx.com.cyvenix.app.hos.R;

public final class FragmentBinnacleCurrentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ServicesItemBinding currentItem;

  @NonNull
  public final LinearLayout layoutBinnacles;

  @NonNull
  public final LinearLayout layoutCurrent;

  @NonNull
  public final LinearLayout linearChart;

  @NonNull
  public final TextView loadingBinnacles;

  @NonNull
  public final FabButtonBinding lytFab;

  @NonNull
  public final ListViewBinding lytList;

  @NonNull
  public final ToolbarBinding lytToolbar;

  @NonNull
  public final RelativeLayout mainLinear;

  @NonNull
  public final TextView noDataToShow;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView weekTitle;

  /**
   * Private, so bind is the only way to build one. The argument order must match the call in bind:
   * several parameters share a type, and swapping two of them would still compile but attach the
   * wrong view to a field.
   */
  private FragmentBinnacleCurrentListBinding(@NonNull RelativeLayout rootView,
      @NonNull ServicesItemBinding currentItem, @NonNull LinearLayout layoutBinnacles,
      @NonNull LinearLayout layoutCurrent, @NonNull LinearLayout linearChart,
      @NonNull TextView loadingBinnacles, @NonNull FabButtonBinding lytFab,
      @NonNull ListViewBinding lytList, @NonNull ToolbarBinding lytToolbar,
      @NonNull RelativeLayout mainLinear, @NonNull TextView noDataToShow,
      @NonNull PieChart pieChart, @NonNull TextView weekTitle) {
    this.rootView = rootView;
    this.currentItem = currentItem;
    this.layoutBinnacles = layoutBinnacles;
    this.layoutCurrent = layoutCurrent;
    this.linearChart = linearChart;
    this.loadingBinnacles = loadingBinnacles;
    this.lytFab = lytFab;
    this.lytList = lytList;
    this.lytToolbar = lytToolbar;
    this.mainLinear = mainLinear;
    this.noDataToShow = noDataToShow;
    this.pieChart = pieChart;
    this.weekTitle = weekTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinnacleCurrentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's XML layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinnacleCurrentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand afterwards, so bind receives the layout's
    // own root rather than the parent. Passing true for attachToParent needs a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_binnacle_current_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinnacleCurrentListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id it was
    // seeking. Reaching the return inside means every check passed.
    missingId: {
      View current_item;
      id = R.id.current_item;
      current_item = ViewBindings.findChildViewById(rootView, id);
      if (current_item == null) {
        break missingId;
      }
      // current_item is an included layout, so the found view is handed to ServicesItemBinding,
      // which resolves that layout's own children.
      ServicesItemBinding binding_current_item = ServicesItemBinding.bind(current_item);

      id = R.id.layout_binnacles;
      LinearLayout layoutBinnacles = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinnacles == null) {
        break missingId;
      }

      id = R.id.layout_current;
      LinearLayout layoutCurrent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrent == null) {
        break missingId;
      }

      id = R.id.linearChart;
      LinearLayout linearChart = ViewBindings.findChildViewById(rootView, id);
      if (linearChart == null) {
        break missingId;
      }

      id = R.id.loadingBinnacles;
      TextView loadingBinnacles = ViewBindings.findChildViewById(rootView, id);
      if (loadingBinnacles == null) {
        break missingId;
      }

      id = R.id.lyt_fab;
      View lytFab = ViewBindings.findChildViewById(rootView, id);
      if (lytFab == null) {
        break missingId;
      }
      FabButtonBinding binding_lytFab = FabButtonBinding.bind(lytFab);

      id = R.id.lyt_list;
      View lytList = ViewBindings.findChildViewById(rootView, id);
      if (lytList == null) {
        break missingId;
      }
      ListViewBinding binding_lytList = ListViewBinding.bind(lytList);

      id = R.id.lyt_toolbar;
      View lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

      // The root is itself this view, so it is cast rather than searched for; getRoot and
      // mainLinear return the same object. A root that is not a RelativeLayout fails here with
      // ClassCastException, before the remaining lookups run.
      RelativeLayout mainLinear = (RelativeLayout) rootView;

      id = R.id.noDataToShow;
      TextView noDataToShow = ViewBindings.findChildViewById(rootView, id);
      if (noDataToShow == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.week_title;
      TextView weekTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekTitle == null) {
        break missingId;
      }

      return new FragmentBinnacleCurrentListBinding((RelativeLayout) rootView,
          binding_current_item, layoutBinnacles, layoutCurrent, linearChart, loadingBinnacles,
          binding_lytFab, binding_lytList, binding_lytToolbar, mainLinear, noDataToShow, pieChart,
          weekTitle);
    }
    // Reached only through a break. For example, if layout_binnacles is present but layout_current
    // is absent, id still equals R.id.layout_current, and the message ends with that resource's
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
