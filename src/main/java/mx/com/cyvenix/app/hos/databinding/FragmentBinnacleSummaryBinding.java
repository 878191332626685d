/*
 * Gives typed access to the fragment_binnacle_summary layout: a GridView and an ExpandableListView
 * found under a RelativeLayout root. bind resolves both lists and builds the binding, and the
 * inflate overloads pass it a freshly inflated root.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentBinnacleSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView hosGridSummary;

  @NonNull
  public final ExpandableListView hosListSummary;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout mainLinear;

  private FragmentBinnacleSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView hosGridSummary, @NonNull ExpandableListView hosListSummary,
      @NonNull RelativeLayout mainLinear) {
    this.rootView = rootView;
    this.hosGridSummary = hosGridSummary;
    this.hosListSummary = hosListSummary;
    this.mainLinear = mainLinear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinnacleSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinnacleSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_binnacle_summary, parent, false);
    // Attachment happens after inflation, so the binding still wraps the layout root. parent must
    // be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinnacleSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If hosGridSummary is missing, the list is never looked up and the thrown message names
    // hosGridSummary alone.
    missingId: {
      GridView hosGridSummary = ViewBindings.findChildViewById(rootView, R.id.hosGridSummary);
      if (hosGridSummary == null) {
        id = R.id.hosGridSummary;
        break missingId;
      }

      ExpandableListView hosListSummary = ViewBindings.findChildViewById(rootView, R.id.hosListSummary);
      if (hosListSummary == null) {
        id = R.id.hosListSummary;
        break missingId;
      }

      // Taken from rootView instead of searched for, so it cannot be missing. The cast fails only
      // if the root is not a RelativeLayout.
      RelativeLayout mainLinear = (RelativeLayout) rootView;

      return new FragmentBinnacleSummaryBinding((RelativeLayout) rootView, hosGridSummary,
          hosListSummary, mainLinear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
