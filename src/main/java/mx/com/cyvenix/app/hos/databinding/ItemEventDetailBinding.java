/*
 * Binds the item_event_detail layout: a LinearLayout root plus nine views found under it by ID,
 * kept as final fields. inflate creates the layout detached and passes it to bind. bind checks
 * each lookup in turn and either builds the object or throws with the name of the first ID it
 * could not find. lytItem is not looked up; it is the root itself, so lytItem and getRoot refer to
 * the same view.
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

public final class ItemEventDetailBinding implements ViewBinding {
  /**
   * The same object as lytItem; getRoot exposes it as the layout's top view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hosAddress;

  @NonNull
  public final TextView hosEnd;

  @NonNull
  public final TextView hosIni;

  @NonNull
  public final ImageView hosStateImage;

  @NonNull
  public final LinearLayout iconPi;

  @NonNull
  public final LinearLayout linearAddress;

  @NonNull
  public final LinearLayout linearPi;

  @NonNull
  public final LinearLayout lytEvent;

  /**
   * Not found by ID: bind assigns the cast root here, so changing this view's visibility or
   * padding changes the whole item.
   */
  @NonNull
  public final LinearLayout lytItem;

  @NonNull
  public final TextView piName;

  private ItemEventDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView hosAddress,
      @NonNull TextView hosEnd, @NonNull TextView hosIni, @NonNull ImageView hosStateImage,
      @NonNull LinearLayout iconPi, @NonNull LinearLayout linearAddress,
      @NonNull LinearLayout linearPi, @NonNull LinearLayout lytEvent, @NonNull LinearLayout lytItem,
      @NonNull TextView piName) {
    this.rootView = rootView;
    this.hosAddress = hosAddress;
    this.hosEnd = hosEnd;
    this.hosIni = hosIni;
    this.hosStateImage = hosStateImage;
    this.iconPi = iconPi;
    this.linearAddress = linearAddress;
    this.linearPi = linearPi;
    this.lytEvent = lytEvent;
    this.lytItem = lytItem;
    this.piName = piName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the result is the item root; adding it to parent
    // happens separately, and only when requested.
    View root = inflater.inflate(R.layout.item_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. On the first null, the break leaves id set to that view's ID and
    // skips the remaining lookups.
    missingId: {
      id = R.id.hos_address;
      TextView hosAddress = ViewBindings.findChildViewById(rootView, id);
      if (hosAddress == null) {
        break missingId;
      }

      id = R.id.hos_end;
      TextView hosEnd = ViewBindings.findChildViewById(rootView, id);
      if (hosEnd == null) {
        break missingId;
      }

      id = R.id.hos_ini;
      TextView hosIni = ViewBindings.findChildViewById(rootView, id);
      if (hosIni == null) {
        break missingId;
      }

      id = R.id.hos_state_image;
      ImageView hosStateImage = ViewBindings.findChildViewById(rootView, id);
      if (hosStateImage == null) {
        break missingId;
      }

      id = R.id.icon_pi;
      LinearLayout iconPi = ViewBindings.findChildViewById(rootView, id);
      if (iconPi == null) {
        break missingId;
      }

      id = R.id.linear_address;
      LinearLayout linearAddress = ViewBindings.findChildViewById(rootView, id);
      if (linearAddress == null) {
        break missingId;
      }

      id = R.id.linear_pi;
      LinearLayout linearPi = ViewBindings.findChildViewById(rootView, id);
      if (linearPi == null) {
        break missingId;
      }

      id = R.id.lyt_event;
      LinearLayout lytEvent = ViewBindings.findChildViewById(rootView, id);
      if (lytEvent == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because the child lookup only
      // searches below rootView. The cast runs before piName is checked, so a root that is not a
      // LinearLayout fails here with ClassCastException even when piName is also missing.
      LinearLayout lytItem = (LinearLayout) rootView;

      id = R.id.pi_name;
      TextView piName = ViewBindings.findChildViewById(rootView, id);
      if (piName == null) {
        break missingId;
      }

      return new ItemEventDetailBinding((LinearLayout) rootView, hosAddress, hosEnd, hosIni,
          hosStateImage, iconPi, linearAddress, linearPi, lytEvent, lytItem, piName);
    }
    // Only reached through a break. For example, if pi_name is absent, id equals R.id.pi_name, and
    // its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
