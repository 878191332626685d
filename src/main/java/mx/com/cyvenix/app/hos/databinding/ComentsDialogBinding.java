/*
 * Gives typed access to the single RecyclerView in the coments_dialog layout, whose root must be a
 * RelativeLayout; inflate builds the tree and bind either wraps it or throws naming the missing
 * ID.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ComentsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerComments;

  private ComentsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerComments) {
    this.rootView = rootView;
    this.recyclerComments = recyclerComments;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComentsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComentsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coments_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComentsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only views below the root, so a root carrying this ID would not count
      // and bind would throw.
      id = R.id.recyclerComments;
      RecyclerView recyclerComments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComments == null) {
        break missingId;
      }

      // Unchecked cast: a root of another type throws ClassCastException here even though the
      // RecyclerView was found.
      return new ComentsDialogBinding((RelativeLayout) rootView, recyclerComments);
    }
    // Reached only through the break, so id is always recyclerComments here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
