/*
 * Wraps a layout with a RelativeLayout root. It contains two NestedScrollViews, a ListView with
 * its surrounding containers and an empty-list message, and several RelativeLayout and
 * LinearLayout containers, Buttons, TextViews and ImageViews. It also includes a floating action
 * button. Both inflate overloads lead to bind. Bind looks up every id in declaration order, stops
 * at the first one missing and throws a NullPointerException naming it. The view found under
 * newOverLay is not kept as a raw view. It goes to FabButtonBinding.bind, so this binding holds a
 * nested binding whose root is that button. The constructor only stores references.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentBinacleHosdosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomButtonsHos and bottomButtonsHosClosedOrSigned share a type but have separate ids. Bind
   * requires both, so removing either from the layout makes it throw.
   */
  @NonNull
  public final RelativeLayout bottomButtonsHos;

  @NonNull
  public final RelativeLayout bottomButtonsHosClosedOrSigned;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout buttonsCloseOrSirgned;

  /**
   * closeBinnacle, editBinnacle, editBinnacleButton, editSignBinnacleButton and signBinnacleButton
   * are distinct Buttons, each with its own id. editBinnacle and editBinnacleButton differ only by
   * a suffix, so check the resource id in bind to tell which view is meant.
   */
  @NonNull
  public final Button closeBinnacle;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView driver;

  @NonNull
  public final Button editBinnacle;

  @NonNull
  public final Button editBinnacleButton;

  @NonNull
  public final Button editSignBinnacleButton;

  @NonNull
  public final LinearLayout firtsLinear;

  @NonNull
  public final ImageView imageBinnacle;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final TextView kilometersbyday;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linearKilometers;

  @NonNull
  public final LinearLayout linearOdometer;

  @NonNull
  public final LinearLayout listOfStatesLayout;

  /**
   * A plain ListView, so any adapter set on it must be a ListAdapter.
   */
  @NonNull
  public final ListView listStates;

  @NonNull
  public final LinearLayout listStatesLayout;

  @NonNull
  public final RelativeLayout mainLinear;

  /**
   * mainScroll and scrollview are two separate NestedScrollViews with separate ids. A reference to
   * one says nothing about the other.
   */
  @NonNull
  public final NestedScrollView mainScroll;

  /**
   * Found independently of listStates. Bind needs both present no matter what the list holds.
   */
  @NonNull
  public final TextView messageNoStates;

  /**
   * This is not a View but the nested binding of the included layout. newOverLay.getRoot() and
   * newOverLay.fab are the same FloatingActionButton.
   */
  @NonNull
  public final FabButtonBinding newOverLay;

  @NonNull
  public final TextView odometer;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final Button signBinnacleButton;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView vehicle;

  /**
   * Typed as plain View, so any widget with this id satisfies bind.
   */
  @NonNull
  public final View viewMiddleEditAndSign;

  /**
   * Receives every view already found by bind and checks nothing itself, which is why it stays
   * private. newOverLay arrives as a finished FabButtonBinding, not as a view.
   */
  private FragmentBinacleHosdosBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomButtonsHos,
      @NonNull RelativeLayout bottomButtonsHosClosedOrSigned, @NonNull LinearLayout buttons,
      @NonNull LinearLayout buttonsCloseOrSirgned, @NonNull Button closeBinnacle,
      @NonNull TextView destination, @NonNull TextView driver, @NonNull Button editBinnacle,
      @NonNull Button editBinnacleButton, @NonNull Button editSignBinnacleButton,
      @NonNull LinearLayout firtsLinear, @NonNull ImageView imageBinnacle,
      @NonNull ImageView imgExpand, @NonNull TextView kilometersbyday,
      @NonNull RelativeLayout layout3, @NonNull LinearLayout linear1,
      @NonNull LinearLayout linearKilometers, @NonNull LinearLayout linearOdometer,
      @NonNull LinearLayout listOfStatesLayout, @NonNull ListView listStates,
      @NonNull LinearLayout listStatesLayout, @NonNull RelativeLayout mainLinear,
      @NonNull NestedScrollView mainScroll, @NonNull TextView messageNoStates,
      @NonNull FabButtonBinding newOverLay, @NonNull TextView odometer,
      @NonNull NestedScrollView scrollview, @NonNull Button signBinnacleButton,
      @NonNull TextView source, @NonNull TextView vehicle, @NonNull View viewMiddleEditAndSign) {
    this.rootView = rootView;
    this.bottomButtonsHos = bottomButtonsHos;
    this.bottomButtonsHosClosedOrSigned = bottomButtonsHosClosedOrSigned;
    this.buttons = buttons;
    this.buttonsCloseOrSirgned = buttonsCloseOrSirgned;
    this.closeBinnacle = closeBinnacle;
    this.destination = destination;
    this.driver = driver;
    this.editBinnacle = editBinnacle;
    this.editBinnacleButton = editBinnacleButton;
    this.editSignBinnacleButton = editSignBinnacleButton;
    this.firtsLinear = firtsLinear;
    this.imageBinnacle = imageBinnacle;
    this.imgExpand = imgExpand;
    this.kilometersbyday = kilometersbyday;
    this.layout3 = layout3;
    this.linear1 = linear1;
    this.linearKilometers = linearKilometers;
    this.linearOdometer = linearOdometer;
    this.listOfStatesLayout = listOfStatesLayout;
    this.listStates = listStates;
    this.listStatesLayout = listStatesLayout;
    this.mainLinear = mainLinear;
    this.mainScroll = mainScroll;
    this.messageNoStates = messageNoStates;
    this.newOverLay = newOverLay;
    this.odometer = odometer;
    this.scrollview = scrollview;
    this.signBinnacleButton = signBinnacleButton;
    this.source = source;
    this.vehicle = vehicle;
    this.viewMiddleEditAndSign = viewMiddleEditAndSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view under which every other field in this binding was looked up.
    return rootView;
  }

  @NonNull
  public static FragmentBinacleHosdosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so no container-derived layout parameters
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinacleHosdosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than parent. addView
    // then attaches it only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_binacle_hosdos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinacleHosdosBinding bind(@NonNull View rootView) {
    int id;
    // Each block stores its id before the lookup, and a break skips the return, so id still names
    // the failing view. Example: if img_expand were absent, the twelve lookups through
    // image_binnacle would succeed. id would be R.id.img_expand at the break, and the exception
    // would read Missing required view with ID: followed by that resource name.
    missingId: {
      id = R.id.bottomButtonsHos;
      // The generic lookup casts to the local variable's type on assignment. An id that exists on
      // a different widget class throws ClassCastException instead of reaching the missing-id
      // message.
      RelativeLayout bottomButtonsHos = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsHos == null) {
        break missingId;
      }

      id = R.id.bottomButtonsHosClosedOrSigned;
      RelativeLayout bottomButtonsHosClosedOrSigned = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsHosClosedOrSigned == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.buttonsCloseOrSirgned;
      LinearLayout buttonsCloseOrSirgned = ViewBindings.findChildViewById(rootView, id);
      if (buttonsCloseOrSirgned == null) {
        break missingId;
      }

      id = R.id.close_binnacle;
      Button closeBinnacle = ViewBindings.findChildViewById(rootView, id);
      if (closeBinnacle == null) {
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

      id = R.id.edit_binnacle;
      Button editBinnacle = ViewBindings.findChildViewById(rootView, id);
      if (editBinnacle == null) {
        break missingId;
      }

      id = R.id.edit_binnacle_button;
      Button editBinnacleButton = ViewBindings.findChildViewById(rootView, id);
      if (editBinnacleButton == null) {
        break missingId;
      }

      id = R.id.edit_sign_binnacle_button;
      Button editSignBinnacleButton = ViewBindings.findChildViewById(rootView, id);
      if (editSignBinnacleButton == null) {
        break missingId;
      }

      id = R.id.firtsLinear;
      LinearLayout firtsLinear = ViewBindings.findChildViewById(rootView, id);
      if (firtsLinear == null) {
        break missingId;
      }

      id = R.id.image_binnacle;
      ImageView imageBinnacle = ViewBindings.findChildViewById(rootView, id);
      if (imageBinnacle == null) {
        break missingId;
      }

      id = R.id.img_expand;
      ImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.kilometersbyday;
      TextView kilometersbyday = ViewBindings.findChildViewById(rootView, id);
      if (kilometersbyday == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linearKilometers;
      LinearLayout linearKilometers = ViewBindings.findChildViewById(rootView, id);
      if (linearKilometers == null) {
        break missingId;
      }

      id = R.id.linearOdometer;
      LinearLayout linearOdometer = ViewBindings.findChildViewById(rootView, id);
      if (linearOdometer == null) {
        break missingId;
      }

      id = R.id.listOfStatesLayout;
      LinearLayout listOfStatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOfStatesLayout == null) {
        break missingId;
      }

      id = R.id.list_states;
      ListView listStates = ViewBindings.findChildViewById(rootView, id);
      if (listStates == null) {
        break missingId;
      }

      id = R.id.listStatesLayout;
      LinearLayout listStatesLayout = ViewBindings.findChildViewById(rootView, id);
      if (listStatesLayout == null) {
        break missingId;
      }

      id = R.id.mainLinear;
      RelativeLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = R.id.mainScroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.message_no_states;
      TextView messageNoStates = ViewBindings.findChildViewById(rootView, id);
      if (messageNoStates == null) {
        break missingId;
      }

      id = R.id.newOverLay;
      // Fetched as a plain View; its type is checked by FabButtonBinding.bind, which casts it to
      // FloatingActionButton.
      View newOverLayView = ViewBindings.findChildViewById(rootView, id);
      if (newOverLayView == null) {
        break missingId;
      }
      // If the found view is not a FloatingActionButton, this throws ClassCastException rather
      // than the missing-view NullPointerException. A null can't reach it, because the check above
      // has already broken out.
      FabButtonBinding newOverLay = FabButtonBinding.bind(newOverLayView);

      id = R.id.odometer;
      TextView odometer = ViewBindings.findChildViewById(rootView, id);
      if (odometer == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.sign_binnacle_button;
      Button signBinnacleButton = ViewBindings.findChildViewById(rootView, id);
      if (signBinnacleButton == null) {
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

      id = R.id.viewMiddleEditAndSign;
      // Only presence is checked here; any View subclass is accepted.
      View viewMiddleEditAndSign = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleEditAndSign == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many neighbours share
      // a type, such as the five Buttons or the LinearLayouts, so a swap would still compile and
      // bind the wrong views to fields. The RelativeLayout cast of the root runs only after all
      // lookups pass.
      return new FragmentBinacleHosdosBinding((RelativeLayout) rootView, bottomButtonsHos,
          bottomButtonsHosClosedOrSigned, buttons, buttonsCloseOrSirgned, closeBinnacle, destination,
          driver, editBinnacle, editBinnacleButton, editSignBinnacleButton, firtsLinear,
          imageBinnacle, imgExpand, kilometersbyday, layout3, linear1, linearKilometers,
          linearOdometer, listOfStatesLayout, listStates, listStatesLayout, mainLinear, mainScroll,
          messageNoStates, newOverLay, odometer, scrollview, signBinnacleButton, source, vehicle,
          viewMiddleEditAndSign);
    }
    // Reached only through a break. getResourceName turns the stored id into its package:id/name
    // form, so the message names the view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
