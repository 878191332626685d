/*
 * Wraps the inflated fragment_binnacle_form layout, a form of text fields, date and assistant
 * selector icons, an odometer update icon and sign-and-send and cancel buttons, in an object of
 * typed view references. The inflate overloads inflate the layout and delegate to bind, which can
 * also be called on an existing root. bind looks up each of the thirty-three child views by id in
 * a fixed order and stops at the first that is absent, naming it in a NullPointerException. Only a
 * complete set reaches the private constructor, so no field of a built instance is null. No
 * listeners or values are set here; callers wire the views after binding.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class FragmentBinnacleFormBinding implements ViewBinding {
  /**
   * The same object as mainLinear, because bind takes both from the root it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomButtons;

  @NonNull
  public final Button buttonSignAndSend;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText formDriverOdometer;

  @NonNull
  public final ImageView hosAssistantSelector;

  @NonNull
  public final ImageView hosDateLicenseSelector;

  @NonNull
  public final TextView hosDateRange;

  @NonNull
  public final ImageView hosDateSelector;

  /**
   * The only field of type AutoCompleteTextView. A view with this id that is a plain EditText
   * fails the cast in bind.
   */
  @NonNull
  public final AutoCompleteTextView hosFormAssistantName;

  @NonNull
  public final EditText hosFormDate;

  @NonNull
  public final EditText hosFormDestination;

  @NonNull
  public final EditText hosFormDriverLicense;

  @NonNull
  public final EditText hosFormDriverLicenseVigency;

  @NonNull
  public final EditText hosFormDriverName;

  @NonNull
  public final EditText hosFormOrigin;

  @NonNull
  public final EditText hosFormVehicleBranch;

  @NonNull
  public final EditText hosFormVehicleModel;

  @NonNull
  public final EditText hosFormVehicleNumber;

  @NonNull
  public final EditText hosFormVehiclePlates;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final ImageView odometerUpdate;

  /**
   * The textView fields take their names straight from their ids, which carry no meaning beyond
   * their numbers.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so bind is the only way to build one. Ten EditText and ten TextView parameters sit
   * side by side, so the order here and in the call inside bind must stay aligned. Two swapped
   * arguments of the same type compile without complaint but bind the wrong views.
   */
  private FragmentBinnacleFormBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomButtons, @NonNull Button buttonSignAndSend,
      @NonNull LinearLayout buttons, @NonNull Button cancelButton,
      @NonNull EditText formDriverOdometer, @NonNull ImageView hosAssistantSelector,
      @NonNull ImageView hosDateLicenseSelector, @NonNull TextView hosDateRange,
      @NonNull ImageView hosDateSelector, @NonNull AutoCompleteTextView hosFormAssistantName,
      @NonNull EditText hosFormDate, @NonNull EditText hosFormDestination,
      @NonNull EditText hosFormDriverLicense, @NonNull EditText hosFormDriverLicenseVigency,
      @NonNull EditText hosFormDriverName, @NonNull EditText hosFormOrigin,
      @NonNull EditText hosFormVehicleBranch, @NonNull EditText hosFormVehicleModel,
      @NonNull EditText hosFormVehicleNumber, @NonNull EditText hosFormVehiclePlates,
      @NonNull LinearLayout mainLinear, @NonNull ImageView odometerUpdate,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView2,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.buttonSignAndSend = buttonSignAndSend;
    this.buttons = buttons;
    this.cancelButton = cancelButton;
    this.formDriverOdometer = formDriverOdometer;
    this.hosAssistantSelector = hosAssistantSelector;
    this.hosDateLicenseSelector = hosDateLicenseSelector;
    this.hosDateRange = hosDateRange;
    this.hosDateSelector = hosDateSelector;
    this.hosFormAssistantName = hosFormAssistantName;
    this.hosFormDate = hosFormDate;
    this.hosFormDestination = hosFormDestination;
    this.hosFormDriverLicense = hosFormDriverLicense;
    this.hosFormDriverLicenseVigency = hosFormDriverLicenseVigency;
    this.hosFormDriverName = hosFormDriverName;
    this.hosFormOrigin = hosFormOrigin;
    this.hosFormVehicleBranch = hosFormVehicleBranch;
    this.hosFormVehicleModel = hosFormVehicleModel;
    this.hosFormVehicleNumber = hosFormVehicleNumber;
    this.hosFormVehiclePlates = hosFormVehiclePlates;
    this.mainLinear = mainLinear;
    this.odometerUpdate = odometerUpdate;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinnacleFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinnacleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true and is added to parent
    // afterwards. That way bind always receives the form's own LinearLayout root rather than the
    // parent. A true flag needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_binnacle_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinnacleFormBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id it was
    // seeking. The error path after the block uses that id to name the missing view.
    missingId: {
      id = R.id.bottom_buttons;
      // findChildViewById returns null when no view under the root has this id. Its return type is
      // taken from the variable, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than taking the missing-view path.
      RelativeLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.button_sign_and_send;
      Button buttonSignAndSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignAndSend == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.form_driver_odometer;
      EditText formDriverOdometer = ViewBindings.findChildViewById(rootView, id);
      if (formDriverOdometer == null) {
        break missingId;
      }

      id = R.id.hos_assistant_selector;
      ImageView hosAssistantSelector = ViewBindings.findChildViewById(rootView, id);
      if (hosAssistantSelector == null) {
        break missingId;
      }

      id = R.id.hos_date_license_selector;
      ImageView hosDateLicenseSelector = ViewBindings.findChildViewById(rootView, id);
      if (hosDateLicenseSelector == null) {
        break missingId;
      }

      id = R.id.hos_date_range;
      TextView hosDateRange = ViewBindings.findChildViewById(rootView, id);
      if (hosDateRange == null) {
        break missingId;
      }

      id = R.id.hos_date_selector;
      ImageView hosDateSelector = ViewBindings.findChildViewById(rootView, id);
      if (hosDateSelector == null) {
        break missingId;
      }

      id = R.id.hos_form_assistant_name;
      // The same lookup as the EditText fields, but the declared type here is
      // AutoCompleteTextView, which the id's view must be.
      AutoCompleteTextView hosFormAssistantName = ViewBindings.findChildViewById(rootView, id);
      if (hosFormAssistantName == null) {
        break missingId;
      }

      id = R.id.hos_form_date;
      EditText hosFormDate = ViewBindings.findChildViewById(rootView, id);
      if (hosFormDate == null) {
        break missingId;
      }

      id = R.id.hos_form_destination;
      EditText hosFormDestination = ViewBindings.findChildViewById(rootView, id);
      if (hosFormDestination == null) {
        break missingId;
      }

      id = R.id.hos_form_driver_license;
      EditText hosFormDriverLicense = ViewBindings.findChildViewById(rootView, id);
      if (hosFormDriverLicense == null) {
        break missingId;
      }

      id = R.id.hos_form_driver_license_vigency;
      EditText hosFormDriverLicenseVigency = ViewBindings.findChildViewById(rootView, id);
      if (hosFormDriverLicenseVigency == null) {
        break missingId;
      }

      id = R.id.hos_form_driver_name;
      EditText hosFormDriverName = ViewBindings.findChildViewById(rootView, id);
      if (hosFormDriverName == null) {
        break missingId;
      }

      id = R.id.hos_form_origin;
      EditText hosFormOrigin = ViewBindings.findChildViewById(rootView, id);
      if (hosFormOrigin == null) {
        break missingId;
      }

      id = R.id.hos_form_vehicle_branch;
      EditText hosFormVehicleBranch = ViewBindings.findChildViewById(rootView, id);
      if (hosFormVehicleBranch == null) {
        break missingId;
      }

      id = R.id.hos_form_vehicle_model;
      EditText hosFormVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (hosFormVehicleModel == null) {
        break missingId;
      }

      id = R.id.hos_form_vehicle_number;
      EditText hosFormVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (hosFormVehicleNumber == null) {
        break missingId;
      }

      id = R.id.hos_form_vehicle_plates;
      EditText hosFormVehiclePlates = ViewBindings.findChildViewById(rootView, id);
      if (hosFormVehiclePlates == null) {
        break missingId;
      }

      // Taken from the root itself instead of being searched for. A root that is not a
      // LinearLayout throws ClassCastException here, after the hos_form fields have been checked
      // and before odometer_update is.
      LinearLayout mainLinear = (LinearLayout) rootView;

      id = R.id.odometer_update;
      ImageView odometerUpdate = ViewBindings.findChildViewById(rootView, id);
      if (odometerUpdate == null) {
        break missingId;
      }

      // The textView lookups run in the order their names sort as text: textView10 through
      // textView14 come before textView2. If textView2 and textView10 were both missing, the
      // message would name textView10.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Checked only after all five textView1x views have been found.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null. The root is cast
      // again for the rootView field, and that cast already succeeded once for mainLinear.
      return new FragmentBinnacleFormBinding((LinearLayout) rootView, bottomButtons,
          buttonSignAndSend, buttons, cancelButton, formDriverOdometer, hosAssistantSelector,
          hosDateLicenseSelector, hosDateRange, hosDateSelector, hosFormAssistantName, hosFormDate,
          hosFormDestination, hosFormDriverLicense, hosFormDriverLicenseVigency, hosFormDriverName,
          hosFormOrigin, hosFormVehicleBranch, hosFormVehicleModel, hosFormVehicleNumber,
          hosFormVehiclePlates, mainLinear, odometerUpdate, textView10, textView11, textView12,
          textView13, textView14, textView2, textView4, textView5, textView6, textView8, textView9);
    }
    // Reached only through a break. For example, if every view before form_driver_odometer is
    // present but it is absent, id equals R.id.form_driver_odometer and the message ends with that
    // resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
