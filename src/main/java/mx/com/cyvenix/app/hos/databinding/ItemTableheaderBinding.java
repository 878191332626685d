/*
 * Binds the table cell layout item_tableheader, whose LinearLayout root is also exposed as
 * cellContainer and holds one text view, cellData. inflate creates the cell and passes it to bind.
 * bind casts the root, looks up the single text child, and either returns the binding or throws
 * with that child's ID name.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ItemTableheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellContainer;

  @NonNull
  public final TextView cellData;

  private ItemTableheaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellContainer, @NonNull TextView cellData) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.cellData = cellData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTableheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTableheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tableheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTableheaderBinding bind(@NonNull View rootView) {
    // The root doubles as cellContainer, so this cast runs first. A non-LinearLayout root fails
    // here with ClassCastException before the cell_data lookup.
    LinearLayout cellContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      // cell_data is the only required child, so it is the only ID that can appear in the
      // missing-view message.
      id = R.id.cell_data;
      TextView cellData = ViewBindings.findChildViewById(rootView, id);
      if (cellData == null) {
        break missingId;
      }

      return new ItemTableheaderBinding((LinearLayout) rootView, cellContainer, cellData);
    }
    // This line is reached only through the break above, so id always equals R.id.cell_data here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
