/*
 * Gives typed access to the views of the avatar_custom layout. The inflate overloads build the
 * view tree and pass its root to bind, which looks up each required child by ID. bind either
 * returns a binding with every field set or throws, naming the first missing ID.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class AvatarCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avatarImage;

  @NonNull
  public final TextView avatarText;

  /**
   * Same object as the root; bind casts the root for it, since the child lookup never matches the
   * root view itself.
   */
  @NonNull
  public final RelativeLayout customMarkerView;

  private AvatarCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avatarImage, @NonNull TextView avatarText,
      @NonNull RelativeLayout customMarkerView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarText = avatarText;
    this.customMarkerView = customMarkerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a non-null parent only supplies layout params; attaching happens
    // below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.avatar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image;
      RelativeLayout avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      RelativeLayout customMarkerView = (RelativeLayout) rootView;

      return new AvatarCustomBinding((RelativeLayout) rootView, avatarImage, avatarText,
          customMarkerView);
    }
    // id still holds the lookup that failed: if only avatar_text is missing, the message ends with
    // its full name in package:id/avatar_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
