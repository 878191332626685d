/*
 * Binds one row of the services_item layout under a RelativeLayout root. The row holds title,
 * subtitle, content and route text, three status labels and two traffic-light containers. inflate
 * creates the tree and passes it to bind, which resolves each child by id in order. bind returns a
 * binding only when every child is found; otherwise it throws a NullPointerException naming the
 * first missing id. The root has no public field of its own and is reached through getRoot().
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ServicesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView imageStatusEnded;

  @NonNull
  public final TextView imageStatusOpen;

  @NonNull
  public final TextView imageStatusSigned;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final FrameLayout trafficLightOne;

  @NonNull
  public final RelativeLayout trafficLightTwo;

  private ServicesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView imageStatusEnded, @NonNull TextView imageStatusOpen,
      @NonNull TextView imageStatusSigned, @NonNull TextView itemContent,
      @NonNull TextView itemSubtitle, @NonNull TextView itemTitle, @NonNull TextView routeText,
      @NonNull FrameLayout trafficLightOne, @NonNull RelativeLayout trafficLightTwo) {
    this.rootView = rootView;
    this.imageStatusEnded = imageStatusEnded;
    this.imageStatusOpen = imageStatusOpen;
    this.imageStatusSigned = imageStatusSigned;
    this.itemContent = itemContent;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
    this.routeText = routeText;
    this.trafficLightOne = trafficLightOne;
    this.trafficLightTwo = trafficLightTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is left to the explicit addView
    // below, so a row is never added twice.
    View root = inflater.inflate(R.layout.services_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the child that was missing.
    int id;
    missingId: {
      // The three status views are typed TextView. A different widget type under these ids fails
      // the assignment with ClassCastException rather than returning null.
      id = R.id.imageStatusEnded;
      TextView imageStatusEnded = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusEnded == null) {
        break missingId;
      }

      id = R.id.imageStatusOpen;
      TextView imageStatusOpen = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusOpen == null) {
        break missingId;
      }

      id = R.id.imageStatusSigned;
      TextView imageStatusSigned = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusSigned == null) {
        break missingId;
      }

      id = R.id.itemContent;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.routeText;
      TextView routeText = ViewBindings.findChildViewById(rootView, id);
      if (routeText == null) {
        break missingId;
      }

      // The two traffic-light containers differ in type, FrameLayout for one and RelativeLayout
      // for two, and each lookup is typed to match.
      id = R.id.traffic_light_one;
      FrameLayout trafficLightOne = ViewBindings.findChildViewById(rootView, id);
      if (trafficLightOne == null) {
        break missingId;
      }

      id = R.id.traffic_light_two;
      RelativeLayout trafficLightTwo = ViewBindings.findChildViewById(rootView, id);
      if (trafficLightTwo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all nine children have been found.
      return new ServicesItemBinding((RelativeLayout) rootView, imageStatusEnded, imageStatusOpen,
          imageStatusSigned, itemContent, itemSubtitle, itemTitle, routeText, trafficLightOne,
          trafficLightTwo);
    }
    // Reached only through a break. For example, if routeText is absent, the first six lookups
    // have succeeded, id equals R.id.routeText, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
