/*
 * Binds the item_notification layout, holding its LinearLayout root and four child views: a title,
 * two content text views and an image. Callers inflate it through either inflate overload or wrap
 * an existing view with bind. Every path ends in bind, which returns a binding only if all four
 * IDs resolve.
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

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationContent1;

  @NonNull
  public final TextView notificationContent2;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Private; instances come only from bind, which passes views it has already checked for null.
   */
  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationContent1, @NonNull TextView notificationContent2,
      @NonNull ImageView notificationImage, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationContent1 = notificationContent1;
    this.notificationContent2 = notificationContent2;
    this.notificationImage = notificationImage;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // and no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root. The optional addView
    // below then attaches it, and that step requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the missing view. The
    // first missing one in this order is reported: if both content IDs are absent, the message
    // names notification_content1.
    missingId: {
      id = R.id.notification_content1;
      TextView notificationContent1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent1 == null) {
        break missingId;
      }

      id = R.id.notification_content2;
      TextView notificationContent2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationContent2 == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a missing child is reported before a
      // root of the wrong type.
      return new ItemNotificationBinding((LinearLayout) rootView, notificationContent1,
          notificationContent2, notificationImage, notificationTitle);
    }
    // getResourceName converts the int ID back to its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
