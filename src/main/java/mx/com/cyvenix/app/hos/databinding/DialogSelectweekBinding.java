/*
 * Wraps the dialog_selectweek layout in typed, final view references: eight required TextViews
 * under a LinearLayout root. Among them are back and next, two date fields and a week number.
 * inflate builds the tree and passes its root to bind. bind searches the eight ids in alphabetical
 * field order and keeps them in an immutable instance. It throws a NullPointerException naming the
 * first absent id.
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

public final class DialogSelectweekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView like every child here, so bind needs the view under the back id to be one.
   */
  @NonNull
  public final TextView back;

  @NonNull
  public final TextView dialogButtonCancel;

  @NonNull
  public final TextView dialogButtonOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final TextView next;

  /**
   * Shares the numberWeek id with the calendar week dialog binding, but it is resolved separately
   * within this layout's own tree.
   */
  @NonNull
  public final TextView numberWeek;

  @NonNull
  public final TextView untilDate;

  private DialogSelectweekBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull TextView dialogButtonCancel, @NonNull TextView dialogButtonOk,
      @NonNull TextView dialogTitle, @NonNull TextView fromDate, @NonNull TextView next,
      @NonNull TextView numberWeek, @NonNull TextView untilDate) {
    this.rootView = rootView;
    this.back = back;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOk = dialogButtonOk;
    this.dialogTitle = dialogTitle;
    this.fromDate = fromDate;
    this.next = next;
    this.numberWeek = numberWeek;
    this.untilDate = untilDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectweekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectweekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; the view is added here only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_selectweek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectweekBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view and the
    // later ones go unchecked.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dialog_button_cancel;
      TextView dialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_button_ok;
      TextView dialogButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonOk == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.from_date;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.next;
      // The assignment fixes the type; a non-TextView found under this id throws a
      // ClassCastException, not the missing-id exception.
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.numberWeek;
      TextView numberWeek = ViewBindings.findChildViewById(rootView, id);
      if (numberWeek == null) {
        break missingId;
      }

      id = R.id.until_date;
      TextView untilDate = ViewBindings.findChildViewById(rootView, id);
      if (untilDate == null) {
        break missingId;
      }

      // The root cast is the only root check; a root of another type throws a ClassCastException
      // here after all children were found.
      return new DialogSelectweekBinding((LinearLayout) rootView, back, dialogButtonCancel,
          dialogButtonOk, dialogTitle, fromDate, next, numberWeek, untilDate);
    }
    // For example, if from_date is missing, back and the three dialog views pass, id is
    // R.id.from_date, and next, numberWeek and until_date are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
