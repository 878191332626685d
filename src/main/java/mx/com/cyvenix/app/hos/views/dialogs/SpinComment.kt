/*
 * Shows a modal dialog for writing or editing a comment on an hours-of-service event, and hands
 * the result to the caller through a callback that receives 1 with the built CommentFbFto on save
 * or 2 with an empty one on cancel. showDialog must run first, because it creates the dialog that
 * setUpButton and setupDefaultPoint look up views in. setupDefaultPoint sets the shared calendar
 * and the timeInit/timeEnd pair, which the time pickers then change. The save handler reads that
 * state to build ISO-8601 start and end dates. In edit mode it also checks the chosen times
 * against the event's start and end before calling back.
 */
package mx.com.cyvenix.app.hos.views.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.jalravo.classicmaterialtimepicker.CmtpDialogFragment
import com.jalravo.classicmaterialtimepicker.OnTime24PickedListener
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24

import java.util.Calendar

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.firebase.dtos.CatalogComment
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.adapter.SpinnerAdapter

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Keeps the dialog's state and its wiring; an instance serves one showDialog call, since
 * listConcepts and listDescriptions are appended to on each call and never cleared.
 */
class SpinComment(
    private val context: Context,
    private val spinnerList: ArrayList<CatalogComment>,
    private val typeOfEventClicked: String? = null,
    private val supportFragment: FragmentManager,
    private val timeZoneID: String,
    private val isEdit: Boolean,
    private var currentComment: CommentFbFto = CommentFbFto(),
    private val timeStartEvent: CmtpTime24 = CmtpTime24(0, 0),
    private val timeEndEvent: CmtpTime24 = CmtpTime24(0, 0),
    private var dateStartEvent: String = "",
    private var isFromMainBinnacle: Boolean = false,
    private var isDisableToSave: Boolean = false,
    private val callback: (result: Int, comment: CommentFbFto) -> Unit
) {

    /**
     * Set only by showDialog; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog
    /**
     * Hour and minute picked for the comment's start and end; they default to 12:00 when no time
     * is stored and feed the edit-mode dates and checks.
     */
    private var timeInit: CmtpTime24 = CmtpTime24(12, 0)
    private var timeEnd: CmtpTime24 = CmtpTime24(12, 0)
    /**
     * Base day that each saved date's hour, minute and second are applied to; setupDefaultPoint
     * picks it.
     */
    private var calendar: Calendar = UtilsGUI.Factory.getCalendar()

    private val driver by lazy { LoginDriverController.active }
    /**
     * Built on the first click of the select field, by which time showDialog has filled
     * listDescriptions.
     */
    private val selectCommentDialog by lazy { SelectComentsDialog(context, listDescriptions) }

    private val listConcepts = ArrayList<String>()
    private val listDescriptions = ArrayList<String>()

    /**
     * Builds the views, sets the mode-dependent visibility, fills the catalog lists and adapters,
     * and attaches the select, spinner, cancel and save handlers.
     */
    fun showDialog() {
        dialog = Dialog(context, R.style.CustomDialogTheme)
        dialog.setContentView(R.layout.dialog_commentspinner)
        dialog.setCancelable(false)
        dialog.show()

        setUpButton()

        // Read-only mode: the save button, the catalog selector and the separator are hidden and
        // the text can't be edited, so only cancel remains.
        if (isDisableToSave) {
            dialog.findViewById<AutoCompleteTextView>(R.id.select_comentary).visibility = View.GONE
            dialog.findViewById<Button>(R.id.dialog_button_left).visibility = View.GONE
            dialog.findViewById<View>(R.id.separator).visibility = View.GONE
            dialog.findViewById<EditText>(R.id.comment).isEnabled = false
        }

        driver?.timeZone?.let {
            calendar = UtilsGUI.Factory.getDateISO8601AsCalendar(UtilsGUI.Factory.getDateISO8601(it))
        }

        // Needs the content view already set, because it looks up the time labels and picker
        // icons.
        setupDefaultPoint()

        // Outside edit mode the user picks no times; the save handler takes the dates from the
        // stored comment or the event instead.
        if (!isEdit) {
            dialog.findViewById<LinearLayout>(R.id.lyt_timeInit).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.lyt_timeEnd).visibility = View.GONE
        }

        spinnerList.forEach {
            listConcepts.add(it.concept)
            listDescriptions.add(it.description)
        }

        val adapterConcepts = SpinnerAdapter(context, listConcepts)
        val adapterDescriptions = SpinnerAdapter(context, listDescriptions)

        // Event codes map to a color and a label; an unknown code gets gray and the fallback
        // label.
        val color: Int = when (typeOfEventClicked) {
            "SSC" -> context.getColor(R.color.SSC)
            "FDS" -> context.getColor(R.color.FDS)
            "ED" -> context.getColor(R.color.ED)
            else -> context.getColor(R.color.gray_text)
        }
        val evState: String = when (typeOfEventClicked) {
            "SSC" -> "Servicio sin conducir"
            "FDS" -> "Fuera de servicio"
            "ED" -> "En descanso"
            else -> "Sin definir"
        }

        dialog.findViewById<TextView>(R.id.dialog_content).text = evState
        // With a code, the code's letters are drawn in white on a circle of the event color; with
        // null, "S/R" is drawn on dark gray.
        typeOfEventClicked?.let {

            println("COLOR $color")

            val bitmapLetter = UtilsGUI.Factory.textAsBitmap(
                it,
                context.resources.getDimension(R.dimen.size_18sp),
                Color.WHITE,
                true,
                color
            )
            val colorMap = UtilsGUI.Factory.getCircularBitmap(bitmapLetter, color)
            dialog.findViewById<ImageView>(R.id.hos_state_image).setImageBitmap(colorMap)
        } ?: run {
            dialog.findViewById<ImageView>(R.id.hos_state_image).setImageBitmap(
                UtilsGUI.Factory.getCircularBitmap(
                    UtilsGUI.Factory.textAsBitmap(
                        "S/R",
                        context.resources.getDimension(R.dimen.size_18sp),
                        Color.WHITE,
                        true,
                        Color.DKGRAY
                    ),
                    Color.DKGRAY
                )
            )
        }

        val selectComment: AutoCompleteTextView = dialog.findViewById(R.id.select_comentary)

        // A nonblank pick from the catalog dialog clears the selector field and replaces the
        // comment text; a blank or null pick changes nothing.
        selectComment.onClick {
            selectCommentDialog.showDialog { description ->
                if (!description.isNullOrBlank()) {
                    dialog.findViewById<AutoCompleteTextView>(R.id.select_comentary).setText("")
                    dialog.findViewById<EditText>(R.id.comment).setText(description)
                }
            }
        }

        dialog.findViewById<Spinner>(R.id.spinner).apply {
            adapter = adapterDescriptions
        }

        dialog.findViewById<Spinner>(R.id.spinner).apply {
            adapter = adapterDescriptions

            // Copies the selected description into the comment field only while
            // currentComment.comment is empty, then empties it. When an existing comment "X" is
            // edited, the first selection event keeps "X" and every later selection replaces the
            // text.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (currentComment.comment == "")
                        dialog.findViewById<EditText>(R.id.comment)
                            .setText(dialog.findViewById<Spinner>(R.id.spinner).selectedItem.toString())

                    currentComment.comment = ""

                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}

            }
        }

        // Setting the text runs the watcher from setUpButton, so the save button starts disabled
        // when the existing comment is empty.
        dialog.findViewById<EditText>(R.id.comment).setText(currentComment.comment)

        // Cancel returns code 2 with a fresh empty comment, so the caller can't confuse it with a
        // save.
        dialog.findViewById<Button>(R.id.dialog_button_rigth).setOnClickListener {
            callback(2, CommentFbFto())
            dialog.dismiss()
        }

        dialog.findViewById<Button>(R.id.dialog_button_left).apply {
            text = context.getString(R.string.Guardar)
            setOnClickListener {

                // In edit mode the start uses second 0 and the end second 59 on the calendar day.
                // A blank end label (still the placeholder) gives an empty endDate.
                val comment: CommentFbFto = if (isEdit) {

                    val initDate = UtilsGUI.Factory.modifyDateFormatted(
                        UtilsGUI.Factory.getDateISO8601FromCalendar(calendar),
                        timeInit.hour,
                        timeInit.minute,
                        0
                    )

                    val endDate = if (dialog.findViewById<TextView>(R.id.text_time_end).text != "Ingrese la hora de fin") {
                        UtilsGUI.Factory.modifyDateFormatted(
                            UtilsGUI.Factory.getDateISO8601FromCalendar(calendar),
                            timeEnd.hour,
                            timeEnd.minute,
                            59
                        )
                    } else {
                        ""
                    }

                    CommentFbFto(initDate, endDate, dialog.findViewById<EditText>(R.id.comment).text.toString())
                } else {

                    // The stored dates win when present. From the main log with no stored start,
                    // the start is the current time in the driver's zone and the end is left
                    // empty. Otherwise the event's own start and end times are used on the
                    // calendar day. The !! throws if there is no active driver or time zone.
                    val initDate = if (currentComment.dateInit != "") currentComment.dateInit
                    else {
                        if (isFromMainBinnacle) UtilsGUI.Factory.getDateISO8601(driver?.timeZone!!)
                        else UtilsGUI.Factory.modifyDateFormatted(
                            UtilsGUI.Factory.getDateISO8601FromCalendar(calendar),
                            timeStartEvent.hour,
                            timeStartEvent.minute,
                            59
                        )
                    }

                    val endDate = when {
                        currentComment.dateEnd != "" -> currentComment.dateEnd
                        isFromMainBinnacle -> ""
                        else -> {
                            UtilsGUI.Factory.modifyDateFormatted(
                                UtilsGUI.Factory.getDateISO8601FromCalendar(calendar),
                                timeEndEvent.hour,
                                timeEndEvent.minute,
                                59
                            )
                        }
                    }

                    CommentFbFto(initDate, endDate, dialog.findViewById<EditText>(R.id.comment).text.toString())

                }
                // The checks run in order and the first failure shows a toast and keeps the dialog
                // open. The end checks are skipped while the end label still shows its
                // placeholder. Example with an event from 08:00 to 10:00: start 09:30 and end
                // 09:15 fails the end-after-start check; start 07:50 fails the last check; start
                // 09:00 and end 10:00 passes and saves.
                if (isEdit) {
                    // The comment's times must fall within the event's time range
                    if (dialog.findViewById<TextView>(R.id.text_time_init).text == "Ingrese la hora de inicio") {
                        UtilsGUI.Factory.showToast(
                            context,
                            "Ingresa la hora de inicio."
                        )
                    } else if ((timeEnd.hour < timeInit.hour || (timeInit.hour == timeEnd.hour && timeEnd.minute <= timeInit.minute)) && dialog.findViewById<TextView>(R.id.text_time_end).text != "Ingrese la hora de fin") {
                        UtilsGUI.Factory.showToast(
                            context,
                            "La hora final no puede ser menor o igual a la hora de inicio."
                        )
                    } else if ((timeEnd.hour > timeEndEvent.hour || (timeEnd.hour == timeEndEvent.hour && timeEnd.minute > timeEndEvent.minute)) && dialog.findViewById<TextView>(R.id.text_time_end).text != "Ingrese la hora de fin") {
                        UtilsGUI.Factory.showToast(
                            context,
                            "La hora de inicio o final del comentario no puede ser mayor a la hora final del evento ${HosController.getTimeFormatByTime(
                                timeEndEvent.hour,
                                timeEndEvent.minute
                            )}."
                        )
                    } else if (timeInit.hour > timeEndEvent.hour || (timeInit.hour == timeEndEvent.hour && timeInit.minute > timeEndEvent.minute)) {
                        UtilsGUI.Factory.showToast(
                            context,
                            "La hora de inicio o final del comentario no puede ser mayor a la hora final del evento ${HosController.getTimeFormatByTime(
                                timeEndEvent.hour,
                                timeEndEvent.minute
                            )}."
                        )
                    } else if ((timeEnd.hour < timeStartEvent.hour || (timeEnd.hour == timeStartEvent.hour && timeEnd.minute < timeStartEvent.minute)) && dialog.findViewById<TextView>(R.id.text_time_end).text != "Ingrese la hora de fin") {
                        UtilsGUI.Factory.showToast(
                            context,
                            "La hora de inicio o final del comentario no puede ser menor a la hora de inicio del evento ${HosController.getTimeFormatByTime(
                                timeStartEvent.hour,
                                timeStartEvent.minute
                            )}."
                        )
                    } else if (timeInit.hour < timeStartEvent.hour || (timeInit.hour == timeStartEvent.hour && timeInit.minute < timeStartEvent.minute)) {
                        UtilsGUI.Factory.showToast(
                            context,
                            "La hora de inicio o final del comentario no puede ser menor a la hora de inicio del evento ${HosController.getTimeFormatByTime(
                                timeStartEvent.hour,
                                timeStartEvent.minute
                            )}."
                        )
                    } else {
                        // The comment was already built above, so failed checks discard it and the
                        // next press rebuilds it from the current views.
                        callback(1, comment)
                        dialog.dismiss()
                    }
                } else {
                    callback(1, comment)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Keeps the save button enabled only while the comment field holds at least one character, so
     * an empty comment can't be saved.
     */
    private fun setUpButton() {
        dialog.findViewById<EditText>(R.id.comment).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                dialog.findViewById<Button>(R.id.dialog_button_left).apply {
                    isEnabled = !(p0 == null || p0.isEmpty())
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    /**
     * Builds the two time pickers, picks the base day, and sets the time labels and the
     * timeInit/timeEnd values they start from.
     */
    fun setupDefaultPoint() {
        val timePickerInit = CmtpDialogFragment.newInstance(
            "Aceptar",
            "Cancelar"
        )

        timePickerInit.setInitialTime24(12, 0)
        // A picked time is both stored and shown, so the label and timeInit stay in step for the
        // checks on save.
        timePickerInit.setOnTime24PickedListener(object : OnTime24PickedListener {
            override fun onTimePicked(time: CmtpTime24) {
                timeInit = time
                dialog.findViewById<TextView>(R.id.text_time_init).text =
                    HosController.getTimeFormatByTime(timeInit.hour, timeInit.minute)
            }

        })
        val timePickerEnd = CmtpDialogFragment.newInstance(
            "Aceptar",
            "Cancelar"
        )

        timePickerEnd.setInitialTime24(12, 0)
        timePickerEnd.setOnTime24PickedListener(object : OnTime24PickedListener {
            override fun onTimePicked(time: CmtpTime24) {
                timeEnd = time
                dialog.findViewById<TextView>(R.id.text_time_end).text =
                    HosController.getTimeFormatByTime(timeEnd.hour, timeEnd.minute)
            }

        })

        // The base day is the stored comment's start day at midnight if there is one, else the
        // event's start day at midnight, else the current moment in the driver's zone with no
        // truncation. The !! throws when there is no active driver or time zone.
        if (currentComment.dateInit != "") {
            calendar = UtilsGUI.Factory.getDateISO8601AsCalendar(UtilsGUI.Factory.getDateISO8601(driver?.timeZone!!))

            calendar = UtilsGUI.Factory.getDateISO8601AsCalendar(currentComment.dateInit)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
        } else {
            calendar = UtilsGUI.Factory.getDateISO8601AsCalendar(UtilsGUI.Factory.getDateISO8601(driver?.timeZone!!))

            if (dateStartEvent != "") {
                calendar = UtilsGUI.Factory.getDateISO8601AsCalendar(dateStartEvent)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
            }
        }

        // Converts the calendar to an ISO string and back, so the base day uses the same
        // representation as the dates built from it on save.
        calendar = UtilsGUI.Factory.getDateISO8601AsCalendar(UtilsGUI.Factory.getDateISO8601FromCalendar(calendar))

        // A placeholder label marks a time not yet chosen; the save handler and the checks compare
        // against these exact strings, so the texts must stay identical.
        dialog.findViewById<TextView>(R.id.text_time_init).text =
            if (currentComment.dateInit == "") "Ingrese la hora de inicio"
            else UtilsGUI.Factory.getTimeFromString(currentComment.dateInit)
        dialog.findViewById<TextView>(R.id.text_time_end).text =
            if (currentComment.dateEnd == "") "Ingrese la hora de fin"
            else UtilsGUI.Factory.getTimeFromString(currentComment.dateEnd)

        // Parses the label's hour and minute around the colon, so "07:45" becomes CmtpTime24(7,
        // 45). A label without a colon-separated pair of integers makes toInt throw
        // NumberFormatException.
        timeInit = if (dialog.findViewById<TextView>(R.id.text_time_init).text == "Ingrese la hora de inicio") CmtpTime24(
            12,
            0
        ) else
            CmtpTime24(
                dialog.findViewById<TextView>(R.id.text_time_init).text.toString().substringBefore(":").toInt(),
                dialog.findViewById<TextView>(R.id.text_time_init).text.toString().substringAfter(":").toInt()
            )
        timeEnd = if (dialog.findViewById<TextView>(R.id.text_time_end).text == "Ingrese la hora de fin") CmtpTime24(
            12,
            0
        ) else
            CmtpTime24(
                dialog.findViewById<TextView>(R.id.text_time_end).text.toString().substringBefore(":").toInt(),
                dialog.findViewById<TextView>(R.id.text_time_end).text.toString().substringAfter(":").toInt()
            )

        // Each opening starts the picker at the last chosen value instead of the 12:00 it was
        // built with.
        dialog.findViewById<ImageView>(R.id.image_time_init).setOnClickListener {
            timePickerInit.setInitialTime24(timeInit.hour, timeInit.minute)
            timePickerInit.show(supportFragment, "Hora de Inicio")
        }

        dialog.findViewById<ImageView>(R.id.image_time_end).setOnClickListener {
            timePickerEnd.setInitialTime24(timeEnd.hour, timeEnd.minute)
            timePickerEnd.show(supportFragment, "Hora de Término")
        }

    }
}
