/*
 * Wraps a success dialog layout with a close image, a title, a description and a go-to-app text.
 * The root LinearLayout is exposed twice, through getRoot and as dialogLayout. Both inflate
 * overloads lead to bind. Bind looks up the four children in a fixed order and throws with the
 * name of the first missing id, so any binding it returns has every view set.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class DialogValidationSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final TextView descriptionDialog;

  /**
   * This is the same object as rootView. Bind takes it from the root directly rather than through
   * an id lookup.
   */
  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView goToApp;

  @NonNull
  public final TextView titleDialog;

  private DialogValidationSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeDialog, @NonNull TextView descriptionDialog,
      @NonNull LinearLayout dialogLayout, @NonNull TextView goToApp, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.descriptionDialog = descriptionDialog;
    this.dialogLayout = dialogLayout;
    this.goToApp = goToApp;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be derived from it. addView below does
    // the attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_validation_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidationSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id always holds the one being tried, so the exception
    // after this labeled block names the first view the layout lacks.
    missingId: {
      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.description_dialog;
      TextView descriptionDialog = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDialog == null) {
        break missingId;
      }

      // There is no lookup here, so a root of the wrong type shows up as a ClassCastException
      // rather than the missing-view exception.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      id = R.id.go_to_app;
      TextView goToApp = ViewBindings.findChildViewById(rootView, id);
      if (goToApp == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      return new DialogValidationSuccessBinding((LinearLayout) rootView, closeDialog,
          descriptionDialog, dialogLayout, goToApp, titleDialog);
    }
    // getResourceName turns the stored numeric id back into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
