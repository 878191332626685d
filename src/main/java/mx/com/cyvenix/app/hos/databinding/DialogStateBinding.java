/*
 * Wraps a dialog layout that holds a title, two text-view buttons and a RecyclerView, and exposes
 * each of them as a non-null field. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing root to bind. Both paths end in bind, which finds every
 * child by id before the constructor runs, so a built instance never holds a missing view.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class DialogStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButtonLeft;

  @NonNull
  public final TextView dialogButtonRigth;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView recyclerState;

  /**
   * Private, so the only way to get an instance is through bind, which has already found each
   * argument in the tree.
   */
  private DialogStateBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogButtonLeft,
      @NonNull TextView dialogButtonRigth, @NonNull TextView dialogTitle,
      @NonNull RecyclerView recyclerState) {
    this.rootView = rootView;
    this.dialogButtonLeft = dialogButtonLeft;
    this.dialogButtonRigth = dialogButtonRigth;
    this.dialogTitle = dialogTitle;
    this.recyclerState = recyclerState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent and still return the inflated view itself. Attaching happens afterwards only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first absent view.
    // For example, a layout without dialog_title passes the two button lookups, breaks with id set
    // to R.id.dialog_title, and never looks up recycler_state.
    missingId: {
      id = R.id.dialog_button_left;
      TextView dialogButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonLeft == null) {
        break missingId;
      }

      id = R.id.dialog_button_rigth;
      TextView dialogButtonRigth = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonRigth == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.recycler_state;
      RecyclerView recyclerState = ViewBindings.findChildViewById(rootView, id);
      if (recyclerState == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. It throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogStateBinding((LinearLayout) rootView, dialogButtonLeft, dialogButtonRigth,
          dialogTitle, recyclerState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
