/*
 * Maps the activity_crud_state layout onto a holder of 40 typed view references under a
 * LinearLayout root: buttons, image views, text views, nested linear and relative layouts, two
 * RecyclerViews and two AppCompatSeekBars. inflate creates the view tree and passes the root to
 * bind. bind resolves 39 children by id in field order, takes mainLinear from the root itself, and
 * hands everything to the private constructor in one call. Construction is all or nothing: the
 * first id with no matching child stops the lookups, and bind throws NullPointerException naming
 * that id.
 */
package mx.com.cyvenix.app.hos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mx.com.cyvenix.app.hos.R;

public final class ActivityCrudStateBinding implements ViewBinding {
    /**
     * This field is kept private and returned by getRoot. It is the same LinearLayout object as
     * the public mainLinear field.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each public field is final and set once by the constructor. A holder can never be pointed at
     * other views, so a new view tree needs a new holder from bind.
     */
    @NonNull
    public final Button addState;
    @NonNull
    public final ImageView back;
    @NonNull
    public final LinearLayout buttons;
    @NonNull
    public final Button cancelEditBinnacleButton;
    @NonNull
    public final Button comentState;
    @NonNull
    public final TextView date;
    /**
     * dateLayout and layout3 are the two RelativeLayout children. Every other container field
     * except the root is a LinearLayout.
     */
    @NonNull
    public final RelativeLayout dateLayout;
    @NonNull
    public final Button deleteState;
    @NonNull
    public final TextView destination;
    @NonNull
    public final TextView drivertext;
    @NonNull
    public final Button editState;
    @NonNull
    public final ImageView imageBinnacle;
    @NonNull
    public final ImageView imgExpand;
    @NonNull
    public final ImageView imgExpandComments;
    @NonNull
    public final LinearLayout infoDateLayoutHourEnd;
    @NonNull
    public final LinearLayout infoDateLayoutHourStart;
    @NonNull
    public final TextView kilometersbyday;
    @NonNull
    public final RelativeLayout layout3;
    @NonNull
    public final LinearLayout linearKilometers;
    @NonNull
    public final LinearLayout linearOdometer;
    @NonNull
    public final LinearLayout linearlayout1;
    @NonNull
    public final LinearLayout lytCommentsss;
    @NonNull
    public final LinearLayout lytFastOptions;
    @NonNull
    public final LinearLayout lytTimes;
    /**
     * This field is not found by id: bind assigns the root view to it, so it can never be the id
     * named in the exception.
     */
    @NonNull
    public final LinearLayout mainLinear;
    @NonNull
    public final TextView msgUncomment;
    @NonNull
    public final ImageView newDay;
    @NonNull
    public final ImageView next;
    @NonNull
    public final TextView odometertext;
    /**
     * rcvComentscrud and recyclerView are separate RecyclerViews, found under the distinct ids
     * rcv_comentscrud and recyclerView. They are never the same object.
     */
    @NonNull
    public final RecyclerView rcvComentscrud;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button saveBinnacleButton;
    /**
     * seekBarEnd and seekBarInit are LinearLayouts. They are distinct from the AppCompatSeekBar
     * fields skbEndDate and skbStartDate, and bind finds each of the four under its own id.
     */
    @NonNull
    public final LinearLayout seekBarEnd;
    @NonNull
    public final LinearLayout seekBarInit;
    /**
     * Both seek bars are AppCompatSeekBar, the androidx compat subclass of SeekBar. Code holding
     * them can use the standard SeekBar methods such as setProgress and getProgress.
     */
    @NonNull
    public final AppCompatSeekBar skbEndDate;
    @NonNull
    public final AppCompatSeekBar skbStartDate;
    @NonNull
    public final TextView source;
    @NonNull
    public final TextView txtEndDate;
    @NonNull
    public final TextView txtStartDate;
    @NonNull
    public final TextView vehicle;

    /**
     * Parameters follow field order, and bind, the only caller of this private constructor, passes
     * the views in exactly that order. Several neighbours share a type, such as txtEndDate and
     * txtStartDate or skbEndDate and skbStartDate. A swap between them would still compile, and
     * the wrong widget would be updated at run time.
     */
    private ActivityCrudStateBinding(@NonNull LinearLayout rootView, @NonNull Button addState,
            @NonNull ImageView back, @NonNull LinearLayout buttons,
            @NonNull Button cancelEditBinnacleButton, @NonNull Button comentState,
            @NonNull TextView date, @NonNull RelativeLayout dateLayout,
            @NonNull Button deleteState, @NonNull TextView destination,
            @NonNull TextView drivertext, @NonNull Button editState,
            @NonNull ImageView imageBinnacle, @NonNull ImageView imgExpand,
            @NonNull ImageView imgExpandComments, @NonNull LinearLayout infoDateLayoutHourEnd,
            @NonNull LinearLayout infoDateLayoutHourStart, @NonNull TextView kilometersbyday,
            @NonNull RelativeLayout layout3, @NonNull LinearLayout linearKilometers,
            @NonNull LinearLayout linearOdometer, @NonNull LinearLayout linearlayout1,
            @NonNull LinearLayout lytCommentsss, @NonNull LinearLayout lytFastOptions,
            @NonNull LinearLayout lytTimes, @NonNull LinearLayout mainLinear,
            @NonNull TextView msgUncomment, @NonNull ImageView newDay, @NonNull ImageView next,
            @NonNull TextView odometertext, @NonNull RecyclerView rcvComentscrud,
            @NonNull RecyclerView recyclerView, @NonNull Button saveBinnacleButton,
            @NonNull LinearLayout seekBarEnd, @NonNull LinearLayout seekBarInit,
            @NonNull AppCompatSeekBar skbEndDate, @NonNull AppCompatSeekBar skbStartDate,
            @NonNull TextView source, @NonNull TextView txtEndDate,
            @NonNull TextView txtStartDate, @NonNull TextView vehicle) {
        // These are plain stores with no checks. The @NonNull annotations are not enforced at run
        // time, so non-null fields rest on bind having rejected every missing view first.
        this.rootView = rootView;
        this.addState = addState;
        this.back = back;
        this.buttons = buttons;
        this.cancelEditBinnacleButton = cancelEditBinnacleButton;
        this.comentState = comentState;
        this.date = date;
        this.dateLayout = dateLayout;
        this.deleteState = deleteState;
        this.destination = destination;
        this.drivertext = drivertext;
        this.editState = editState;
        this.imageBinnacle = imageBinnacle;
        this.imgExpand = imgExpand;
        this.imgExpandComments = imgExpandComments;
        this.infoDateLayoutHourEnd = infoDateLayoutHourEnd;
        this.infoDateLayoutHourStart = infoDateLayoutHourStart;
        this.kilometersbyday = kilometersbyday;
        this.layout3 = layout3;
        this.linearKilometers = linearKilometers;
        this.linearOdometer = linearOdometer;
        this.linearlayout1 = linearlayout1;
        this.lytCommentsss = lytCommentsss;
        this.lytFastOptions = lytFastOptions;
        this.lytTimes = lytTimes;
        this.mainLinear = mainLinear;
        this.msgUncomment = msgUncomment;
        this.newDay = newDay;
        this.next = next;
        this.odometertext = odometertext;
        this.rcvComentscrud = rcvComentscrud;
        this.recyclerView = recyclerView;
        this.saveBinnacleButton = saveBinnacleButton;
        this.seekBarEnd = seekBarEnd;
        this.seekBarInit = seekBarInit;
        this.skbEndDate = skbEndDate;
        this.skbStartDate = skbStartDate;
        this.source = source;
        this.txtEndDate = txtEndDate;
        this.txtStartDate = txtStartDate;
        this.vehicle = vehicle;
    }

    /**
     * This returns the very view that was passed to bind, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the no-parent form: the root is inflated without parent layout params and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityCrudStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCrudStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root gets layout params made for that parent. attach stays false
        // so that the check below decides whether the root is attached.
        View root = inflater.inflate(R.layout.activity_crud_state, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null for addView to run.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a child lookup then fails, the root has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Lookups follow the alphabetical order of the field names, and that order decides which id is
     * reported when several are missing. findChildViewById casts its result to the declared type.
     * A child that exists under the right id but has another class therefore causes
     * ClassCastException, not the missing-view message.
     */
    @NonNull
    public static ActivityCrudStateBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id in id.
        int id;
        missingId: {
            // This is the first lookup: if add_state is absent the method breaks out here and
            // reports add_state, whatever else is missing.
            id = R.id.add_state;
            Button addState = ViewBindings.findChildViewById(rootView, id);
            if (addState == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.cancel_edit_binnacle_button;
            Button cancelEditBinnacleButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelEditBinnacleButton == null) {
                break missingId;
            }

            id = R.id.coment_state;
            Button comentState = ViewBindings.findChildViewById(rootView, id);
            if (comentState == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // date and date_layout are separate ids with different types, TextView and
            // RelativeLayout. Each is checked on its own, and finding one says nothing about the
            // other.
            id = R.id.date_layout;
            RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateLayout == null) {
                break missingId;
            }

            id = R.id.delete_state;
            Button deleteState = ViewBindings.findChildViewById(rootView, id);
            if (deleteState == null) {
                break missingId;
            }

            id = R.id.destination;
            TextView destination = ViewBindings.findChildViewById(rootView, id);
            if (destination == null) {
                break missingId;
            }

            id = R.id.drivertext;
            TextView drivertext = ViewBindings.findChildViewById(rootView, id);
            if (drivertext == null) {
                break missingId;
            }

            id = R.id.edit_state;
            Button editState = ViewBindings.findChildViewById(rootView, id);
            if (editState == null) {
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

            // img_expand and img_expand_comments are distinct ids. A match for img_expand does not
            // satisfy this lookup.
            id = R.id.img_expand_comments;
            ImageView imgExpandComments = ViewBindings.findChildViewById(rootView, id);
            if (imgExpandComments == null) {
                break missingId;
            }

            id = R.id.info_date_layout_hour_end;
            LinearLayout infoDateLayoutHourEnd = ViewBindings.findChildViewById(rootView, id);
            if (infoDateLayoutHourEnd == null) {
                break missingId;
            }

            id = R.id.info_date_layout_hour_start;
            LinearLayout infoDateLayoutHourStart = ViewBindings.findChildViewById(rootView, id);
            if (infoDateLayoutHourStart == null) {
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

            id = R.id.lyt_commentsss;
            LinearLayout lytCommentsss = ViewBindings.findChildViewById(rootView, id);
            if (lytCommentsss == null) {
                break missingId;
            }

            id = R.id.lyt_fast_options;
            LinearLayout lytFastOptions = ViewBindings.findChildViewById(rootView, id);
            if (lytFastOptions == null) {
                break missingId;
            }

            id = R.id.lyt_times;
            LinearLayout lytTimes = ViewBindings.findChildViewById(rootView, id);
            if (lytTimes == null) {
                break missingId;
            }

            // This sits among the lookups only because of its alphabetical position. As a cast of
            // the root it never breaks out, but a root that is not a LinearLayout fails here with
            // ClassCastException after the 24 earlier lookups.
            LinearLayout mainLinear = (LinearLayout) rootView;

            id = R.id.msg_uncomment;
            TextView msgUncomment = ViewBindings.findChildViewById(rootView, id);
            if (msgUncomment == null) {
                break missingId;
            }

            id = R.id.new_day;
            ImageView newDay = ViewBindings.findChildViewById(rootView, id);
            if (newDay == null) {
                break missingId;
            }

            id = R.id.next;
            ImageView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.odometertext;
            TextView odometertext = ViewBindings.findChildViewById(rootView, id);
            if (odometertext == null) {
                break missingId;
            }

            id = R.id.rcv_comentscrud;
            RecyclerView rcvComentscrud = ViewBindings.findChildViewById(rootView, id);
            if (rcvComentscrud == null) {
                break missingId;
            }

            // recyclerView is looked up independently of rcv_comentscrud just above. Both must be
            // present, so a layout with either RecyclerView alone still ends in the missing-view
            // error.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.save_binnacle_button;
            Button saveBinnacleButton = ViewBindings.findChildViewById(rootView, id);
            if (saveBinnacleButton == null) {
                break missingId;
            }

            id = R.id.seek_bar_end;
            LinearLayout seekBarEnd = ViewBindings.findChildViewById(rootView, id);
            if (seekBarEnd == null) {
                break missingId;
            }

            id = R.id.seek_bar_init;
            LinearLayout seekBarInit = ViewBindings.findChildViewById(rootView, id);
            if (seekBarInit == null) {
                break missingId;
            }

            // Example: if every earlier id is present but both seek bars are absent, the break
            // here leaves id as R.id.skb_end_date. The message reports only that name, and
            // skb_start_date is never checked.
            id = R.id.skb_end_date;
            AppCompatSeekBar skbEndDate = ViewBindings.findChildViewById(rootView, id);
            if (skbEndDate == null) {
                break missingId;
            }

            id = R.id.skb_start_date;
            AppCompatSeekBar skbStartDate = ViewBindings.findChildViewById(rootView, id);
            if (skbStartDate == null) {
                break missingId;
            }

            id = R.id.source;
            TextView source = ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = R.id.txt_end_date;
            TextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
            if (txtEndDate == null) {
                break missingId;
            }

            id = R.id.txt_start_date;
            TextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
            if (txtStartDate == null) {
                break missingId;
            }

            // This is the last lookup. Passing it means all 39 id lookups succeeded, so no field
            // of the new holder is null.
            id = R.id.vehicle;
            TextView vehicle = ViewBindings.findChildViewById(rootView, id);
            if (vehicle == null) {
                break missingId;
            }

            // The argument list must match the constructor's parameter order. rootView is cast to
            // LinearLayout once more here for the private field, so it and mainLinear end up as
            // the same object.
            return new ActivityCrudStateBinding((LinearLayout) rootView, addState, back, buttons,
                    cancelEditBinnacleButton, comentState, date, dateLayout, deleteState,
                    destination, drivertext, editState, imageBinnacle, imgExpand,
                    imgExpandComments, infoDateLayoutHourEnd, infoDateLayoutHourStart,
                    kilometersbyday, layout3, linearKilometers, linearOdometer, linearlayout1,
                    lytCommentsss, lytFastOptions, lytTimes, mainLinear, msgUncomment, newDay, next,
                    odometertext, rcvComentscrud, recyclerView, saveBinnacleButton, seekBarEnd,
                    seekBarInit, skbEndDate, skbStartDate, source, txtEndDate, txtStartDate,
                    vehicle);
        }
        // getResourceName turns the numeric id into its full resource name for the message. The
        // thrown type is NullPointerException, so a caller that wants to handle a missing view
        // must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
