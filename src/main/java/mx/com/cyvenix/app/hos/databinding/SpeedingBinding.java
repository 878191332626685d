/*
 * Binds the speeding layout: a LinearLayout root, also exposed as dialogLayout, and the
 * message_speed TextView. inflate builds the tree and hands it to bind. bind checks only that one
 * child and throws a NullPointerException with its resource name when it is absent.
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

public final class SpeedingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView messageSpeed;

  private SpeedingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLayout, @NonNull TextView messageSpeed) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.messageSpeed = messageSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The branch below attaches the view and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.speeding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedingBinding bind(@NonNull View rootView) {
    // The root is cast first, so a root that is not a LinearLayout throws ClassCastException
    // before message_speed is searched.
    LinearLayout dialogLayout = (LinearLayout) rootView;

    int id = R.id.message_speed;
    TextView messageSpeed = ViewBindings.findChildViewById(rootView, id);
    if (messageSpeed == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and dialogLayout are the same object, so getRoot() and dialogLayout return one
    // view.
    return new SpeedingBinding((LinearLayout) rootView, dialogLayout, messageSpeed);
  }
}
