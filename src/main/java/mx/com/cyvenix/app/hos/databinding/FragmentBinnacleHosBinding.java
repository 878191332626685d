/*
 * Wraps the inflated fragment_binnacle_hos layout in an object of typed view references: a state
 * list, text views for date, driver, vehicle, origin, destination, odometer and kilometers, back
 * and next views, and a speed-dial menu with its overlay. The inflate overloads inflate the layout
 * and delegate to bind, which can also wrap an existing root. bind looks up each child by id in a
 * fixed order and throws on the first that is absent. Only a complete set reaches the private
 * constructor, so fields are never null.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;

import mx.com.cyvenix.app.hos.R;

public final class FragmentBinnacleHosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView driver;

  /**
   * fabMenu and its overlay are bound as two separate fields. Nothing in this class connects them,
   * so any link between the menu and the overlay is made by the code that uses this binding.
   */
  @NonNull
  public final SpeedDialView fabMenu;

  @NonNull
  public final ImageView imageBinnacle;

  @NonNull
  public final TextView kilometersbyday;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final LinearLayout linearKilometers;

  @NonNull
  public final LinearLayout linearOdometer;

  @NonNull
  public final LinearLayout linearlayout1;

  @NonNull
  public final ListView listStates;

  @NonNull
  public final RelativeLayout mainLinear;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView odometer;

  @NonNull
  public final SpeedDialOverlayLayout overlay;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView vehicle;

  /**
   * Private, so bind is the only caller. Eight of the parameters are TextView, so the order here
   * must match the call in bind exactly; a swap still compiles but shows text in the wrong place.
   */
  private FragmentBinnacleHosBinding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull TextView date, @NonNull TextView destination, @NonNull TextView driver,
      @NonNull SpeedDialView fabMenu, @NonNull ImageView imageBinnacle,
      @NonNull TextView kilometersbyday, @NonNull LinearLayout layout3,
      @NonNull LinearLayout linearKilometers, @NonNull LinearLayout linearOdometer,
      @NonNull LinearLayout linearlayout1, @NonNull ListView listStates,
      @NonNull RelativeLayout mainLinear, @NonNull TextView next, @NonNull TextView odometer,
      @NonNull SpeedDialOverlayLayout overlay, @NonNull TextView source,
      @NonNull TextView vehicle) {
    this.rootView = rootView;
    this.back = back;
    this.date = date;
    this.destination = destination;
    this.driver = driver;
    this.fabMenu = fabMenu;
    this.imageBinnacle = imageBinnacle;
    this.kilometersbyday = kilometersbyday;
    this.layout3 = layout3;
    this.linearKilometers = linearKilometers;
    this.linearOdometer = linearOdometer;
    this.linearlayout1 = linearlayout1;
    this.listStates = listStates;
    this.mainLinear = mainLinear;
    this.next = next;
    this.odometer = odometer;
    this.overlay = overlay;
    this.source = source;
    this.vehicle = vehicle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinnacleHosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinnacleHosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent only afterwards, so bind always gets this
    // layout's RelativeLayout root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_binnacle_hos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinnacleHosBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was
    // sought. Reaching the return inside means every view was found.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.driver;
      TextView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.fabMenu;
      // The view with this id must be a SpeedDialView. A view of another class fails with
      // ClassCastException at this assignment instead of taking the missing-view path.
      SpeedDialView fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.image_binnacle;
      ImageView imageBinnacle = ViewBindings.findChildViewById(rootView, id);
      if (imageBinnacle == null) {
        break missingId;
      }

      id = R.id.kilometersbyday;
      TextView kilometersbyday = ViewBindings.findChildViewById(rootView, id);
      if (kilometersbyday == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.linear_kilometers;
      LinearLayout linearKilometers = ViewBindings.findChildViewById(rootView, id);
      if (linearKilometers == null) {
        break missingId;
      }

      id = R.id.linear_odometer;
      LinearLayout linearOdometer = ViewBindings.findChildViewById(rootView, id);
      if (linearOdometer == null) {
        break missingId;
      }

      id = R.id.linearlayout1;
      LinearLayout linearlayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearlayout1 == null) {
        break missingId;
      }

      id = R.id.list_states;
      // The states are shown in a ListView, which must exist under the root with this id. Its
      // adapter is left to the caller.
      ListView listStates = ViewBindings.findChildViewById(rootView, id);
      if (listStates == null) {
        break missingId;
      }

      // The root itself serves as mainLinear, so it is cast rather than searched for, and getRoot
      // returns the same object. A root that is not a RelativeLayout fails here, before the next,
      // odometer, overlay, source and vehicle views are checked.
      RelativeLayout mainLinear = (RelativeLayout) rootView;

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.odometer;
      TextView odometer = ViewBindings.findChildViewById(rootView, id);
      if (odometer == null) {
        break missingId;
      }

      id = R.id.overlay;
      SpeedDialOverlayLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.vehicle;
      TextView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups found a view.
      return new FragmentBinnacleHosBinding((RelativeLayout) rootView, back, date, destination,
          driver, fabMenu, imageBinnacle, kilometersbyday, layout3, linearKilometers,
          linearOdometer, linearlayout1, listStates, mainLinear, next, odometer, overlay, source,
          vehicle);
    }
    // Reached only through a break. For example, if everything up to list_states is present but
    // next is missing, id equals R.id.next and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
