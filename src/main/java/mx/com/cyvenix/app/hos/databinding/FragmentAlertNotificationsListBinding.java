/*
 * Wraps a list layout with a toolbar title, a RecyclerView and a button row that holds cancel and
 * save text views. Both inflate overloads end in bind. Bind finds the five children in a fixed
 * order and throws a NullPointerException naming the first id it can't find. A returned binding
 * therefore has every field set and a LinearLayout root.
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

public final class FragmentAlertNotificationsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonSave;

  /**
   * This container has its own id, separate from the two buttons inside it, so the whole row can
   * be handled as one view.
   */
  @NonNull
  public final LinearLayout buttonsSection;

  @NonNull
  public final RecyclerView rcvNotifList;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; it is called only from bind, after every lookup has succeeded, and it does no checks
   * of its own.
   */
  private FragmentAlertNotificationsListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonSave,
      @NonNull LinearLayout buttonsSection, @NonNull RecyclerView rcvNotifList,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.buttonsSection = buttonsSection;
    this.rcvNotifList = rcvNotifList;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, not parent. The manual
    // addView below attaches it only when requested.
    View root = inflater.inflate(R.layout.fragment_alert_notifications_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertNotificationsListBinding bind(@NonNull View rootView) {
    int id;
    // Example: if rcv_notif_list is absent, the three lookups before it succeed. id holds
    // R.id.rcv_notif_list at the break, toolbar_title is never looked up, and the message names
    // rcv_notif_list.
    missingId: {
      id = R.id.button_cancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_save;
      TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttons_section;
      // The lookup result is cast to the declared type when assigned. A view with this id but of
      // another class throws ClassCastException instead of taking the missing-id path.
      LinearLayout buttonsSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSection == null) {
        break missingId;
      }

      id = R.id.rcv_notif_list;
      RecyclerView rcvNotifList = ViewBindings.findChildViewById(rootView, id);
      if (rcvNotifList == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root comes last and fails only if the root has a different
      // class.
      return new FragmentAlertNotificationsListBinding((LinearLayout) rootView, buttonCancel,
          buttonSave, buttonsSection, rcvNotifList, toolbarTitle);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
