/*
 * Gives typed access to the three child views of the dialog_incidences layout, a RecyclerView and
 * two TextViews, under a LinearLayout root. inflate creates the tree and hands it to bind, which
 * returns a binding only when all three are found.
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

public final class DialogIncidencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the layout's view for this ID only needs to be a TextView or a subclass
   * of it; this binding attaches no click handling.
   */
  @NonNull
  public final TextView buttonAccept;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RecyclerView rcvIncidences;

  private DialogIncidencesBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonAccept,
      @NonNull TextView dialogTitle, @NonNull RecyclerView rcvIncidences) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.dialogTitle = dialogTitle;
    this.rcvIncidences = rcvIncidences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncidencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the root's layout attributes then have no
    // parent to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIncidencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_incidences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncidencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run buttonAccept, dialog_title, rcvIncidences; the first null breaks out with id
      // still naming that view, so only it appears in the exception.
      id = R.id.buttonAccept;
      TextView buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rcvIncidences;
      RecyclerView rcvIncidences = ViewBindings.findChildViewById(rootView, id);
      if (rcvIncidences == null) {
        break missingId;
      }

      return new DialogIncidencesBinding((LinearLayout) rootView, buttonAccept, dialogTitle,
          rcvIncidences);
    }
    // For instance, a layout lacking rcvIncidences produces a message ending in :id/rcvIncidences.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
