/*
 * Wraps the dialog_select_week_calendar layout in typed, final view references of mixed kinds.
 * These are two LinearLayout groups, a CalendarView, a NestedScrollView and four TextViews under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind finds eight
 * required children in a fixed order. The first absent one makes it throw a NullPointerException
 * naming its id.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class DialogSelectWeekCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the buttons id and typed as a LinearLayout; bind needs the view there to be one.
   */
  @NonNull
  public final LinearLayout buttons;

  /**
   * Typed as the framework CalendarView, so the layout must put exactly that class, or a subclass,
   * under the calendarView id.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView dialogButtonCancel;

  @NonNull
  public final TextView dialogButtonOk;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView numberWeek;

  /**
   * Typed as androidx NestedScrollView; a plain ScrollView under the scroll id would fail the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final NestedScrollView scroll;

  private DialogSelectWeekCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull CalendarView calendarView,
      @NonNull TextView dialogButtonCancel, @NonNull TextView dialogButtonOk,
      @NonNull TextView dialogTitle, @NonNull LinearLayout header, @NonNull TextView numberWeek,
      @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.calendarView = calendarView;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOk = dialogButtonOk;
    this.dialogTitle = dialogTitle;
    this.header = header;
    this.numberWeek = numberWeek;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectWeekCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectWeekCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; when attachToParent is true, the
    // view is added below and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_select_week_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectWeekCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the eight steps sets id before searching, so a break leaves id naming the first
    // child not found.
    missingId: {
      id = R.id.buttons;
      // The lookup returns whatever view has this id, and the assignment fixes its type. A match
      // of the wrong type throws a ClassCastException rather than taking the missing-id path.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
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

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.numberWeek;
      TextView numberWeek = ViewBindings.findChildViewById(rootView, id);
      if (numberWeek == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root cast is the last check; a root that is not a LinearLayout fails here after every
      // child has been found.
      return new DialogSelectWeekCalendarBinding((LinearLayout) rootView, buttons, calendarView,
          dialogButtonCancel, dialogButtonOk, dialogTitle, header, numberWeek, scroll);
    }
    // For example, if everything but scroll is present, seven lookups pass, id is R.id.scroll, and
    // the message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
