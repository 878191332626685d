/*
 * Gives typed access to the seven child views of the dialog_hos_edit layout. Besides two Buttons,
 * a RecyclerView, a TextView and two LinearLayouts, these include a CmtpTimePickerView from the
 * classicmaterialtimepicker library. inflate builds the tree under an optional parent and
 * delegates to bind. bind returns a binding only when every view is found with a matching type.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalravo.classicmaterialtimepicker.CmtpTimePickerView;

import mx.com.cyvenix.app.hos.R;

public final class DialogHosEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layoutActualState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView3;

  /**
   * Its type comes from the third-party library; if the view with this ID is another class, the
   * generic lookup in bind throws ClassCastException rather than reporting a missing ID.
   */
  @NonNull
  public final CmtpTimePickerView timepicker;

  private DialogHosEditBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonSave, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layoutActualState, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView3, @NonNull CmtpTimePickerView timepicker) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.layout1 = layout1;
    this.layoutActualState = layoutActualState;
    this.recyclerView = recyclerView;
    this.textView3 = textView3;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHosEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHosEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below attaches only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hos_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHosEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in declaration order, so the reported ID is the first absent one; with
      // buttonSave and timepicker both gone, buttonSave is named.
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_actual_state;
      LinearLayout layoutActualState = ViewBindings.findChildViewById(rootView, id);
      if (layoutActualState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.timepicker;
      CmtpTimePickerView timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; a tree with a different root type throws
      // ClassCastException here.
      return new DialogHosEditBinding((LinearLayout) rootView, buttonCancel, buttonSave, layout1,
          layoutActualState, recyclerView, textView3, timepicker);
    }
    // Runs only after a break, with id set to the failed lookup, and reports the failure as a
    // NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
