/*
 * Binds the dialog layout new_state_of_service_dialog. Its RelativeLayout root holds a cancel
 * text, a LinearLayout named hosStateImage, a RecyclerView named recycleStates, and four
 * LinearLayouts named serviceED, serviceFDS, serviceSC and serviceSSC. inflate creates the dialog
 * content and passes it to bind. bind checks the seven IDs in declaration order and stops at the
 * first absent one. The returned binding lets dialog code set click handlers and an adapter on
 * these views directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class NewStateOfServiceDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCancelState;

  @NonNull
  public final LinearLayout hosStateImage;

  /**
   * The RecyclerView is only located here. Its adapter and layout manager are not set by this
   * binding and must be supplied by the caller before it shows items.
   */
  @NonNull
  public final RecyclerView recycleStates;

  @NonNull
  public final LinearLayout serviceED;

  @NonNull
  public final LinearLayout serviceFDS;

  @NonNull
  public final LinearLayout serviceSC;

  @NonNull
  public final LinearLayout serviceSSC;

  private NewStateOfServiceDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonCancelState, @NonNull LinearLayout hosStateImage,
      @NonNull RecyclerView recycleStates, @NonNull LinearLayout serviceED,
      @NonNull LinearLayout serviceFDS, @NonNull LinearLayout serviceSC,
      @NonNull LinearLayout serviceSSC) {
    this.rootView = rootView;
    this.buttonCancelState = buttonCancelState;
    this.hosStateImage = hosStateImage;
    this.recycleStates = recycleStates;
    this.serviceED = serviceED;
    this.serviceFDS = serviceFDS;
    this.serviceSC = serviceSC;
    this.serviceSSC = serviceSSC;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStateOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStateOfServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is returned unattached, for example for use as a
    // dialog's content. With true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.new_state_of_service_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStateOfServiceDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // buttonCancelState is declared as a TextView, so the view with this ID must be a TextView,
      // or the assignment fails with ClassCastException.
      id = R.id.buttonCancelState;
      TextView buttonCancelState = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelState == null) {
        break missingId;
      }

      id = R.id.hos_state_image;
      // hosStateImage is declared as a LinearLayout here, so the view with that ID in this layout
      // must be a LinearLayout, even though other layouts use the same ID for an ImageView.
      LinearLayout hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      id = R.id.recycleStates;
      // A view with this ID that is not a RecyclerView fails this assignment with
      // ClassCastException.
      RecyclerView recycleStates = ViewBindings.findChildViewById(rootView, id);
      if (recycleStates == null) {
        break missingId;
      }

      id = R.id.serviceED;
      LinearLayout serviceED = ViewBindings.findChildViewById(rootView, id);
      if (serviceED == null) {
        break missingId;
      }

      id = R.id.serviceFDS;
      LinearLayout serviceFDS = ViewBindings.findChildViewById(rootView, id);
      if (serviceFDS == null) {
        break missingId;
      }

      id = R.id.serviceSC;
      LinearLayout serviceSC = ViewBindings.findChildViewById(rootView, id);
      if (serviceSC == null) {
        break missingId;
      }

      id = R.id.serviceSSC;
      LinearLayout serviceSSC = ViewBindings.findChildViewById(rootView, id);
      if (serviceSSC == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven children are found, so a wrong
      // root type is detected last.
      return new NewStateOfServiceDialogBinding((RelativeLayout) rootView, buttonCancelState,
          hosStateImage, recycleStates, serviceED, serviceFDS, serviceSC, serviceSSC);
    }
    // For example, if serviceSC is the first absent view, id holds R.id.serviceSC, and serviceSSC
    // is never checked before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
