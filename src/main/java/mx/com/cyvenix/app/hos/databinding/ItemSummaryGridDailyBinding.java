/*
 * Binds the card layout item_summary_grid_daily: a status text, a status layout, a title, a
 * subtitle and a PieChart. The static inflate overloads create the view tree and pass it to bind.
 * bind finds the five children in a fixed order and stops at the first one that is absent. The
 * result holds final references that stay tied to that one inflated tree, so callers can set text
 * or chart data on them for as long as the view lives.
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

import com.github.mikephil.charting.charts.PieChart;

import mx.com.cyvenix.app.hos.R;

public final class ItemSummaryGridDailyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView hosStatus;

  @NonNull
  public final LinearLayout hosStatusLayout;

  @NonNull
  public final TextView hosSubtitle;

  @NonNull
  public final TextView hosTitle;

  /**
   * The chart is resolved like any other child. If the view with the pie_chart ID is not a
   * PieChart, assigning it in bind fails with ClassCastException.
   */
  @NonNull
  public final PieChart pieChart;

  private ItemSummaryGridDailyBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView hosStatus, @NonNull LinearLayout hosStatusLayout,
      @NonNull TextView hosSubtitle, @NonNull TextView hosTitle, @NonNull PieChart pieChart) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hosStatus = hosStatus;
    this.hosStatusLayout = hosStatusLayout;
    this.hosSubtitle = hosSubtitle;
    this.hosTitle = hosTitle;
    this.pieChart = pieChart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryGridDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryGridDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. It is added only through the explicit
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_summary_grid_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryGridDailyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as cardView, and this cast fails with ClassCastException before any
      // child lookup if the layout's root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.hos_status;
      TextView hosStatus = ViewBindings.findChildViewById(rootView, id);
      if (hosStatus == null) {
        break missingId;
      }

      id = R.id.hos_status_layout;
      LinearLayout hosStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (hosStatusLayout == null) {
        break missingId;
      }

      id = R.id.hos_subtitle;
      TextView hosSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (hosSubtitle == null) {
        break missingId;
      }

      id = R.id.hos_title;
      TextView hosTitle = ViewBindings.findChildViewById(rootView, id);
      if (hosTitle == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      // This is the last lookup. Only after all five views are found is the binding built, so a
      // partial binding is never returned.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      return new ItemSummaryGridDailyBinding((CardView) rootView, cardView, hosStatus,
          hosStatusLayout, hosSubtitle, hosTitle, pieChart);
    }
    // getResourceName turns the int ID left by the failed step into its package:type/entry name,
    // so the error names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
