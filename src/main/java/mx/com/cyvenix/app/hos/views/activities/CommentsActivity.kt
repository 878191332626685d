/*
 * Lets the driver view, add, edit and delete the comments of one logbook event, then returns the
 * edited list to the caller. onCreate reads the event and its position from the intent and turns
 * the event's start and end times into bounds for the comment dialog. It also starts loading the
 * comment catalog, which arrives through onSuccessFB. Every change to listComments goes through
 * orderAndPushAdapter, which sorts by start and hands the list to the adapter. Adding or deleting
 * also runs reOrderComments, and saving from the menu returns the list and position as result 1.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.jalravo.classicmaterialtimepicker.model.CmtpTime24
import com.orhanobut.hawk.Hawk
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.firebase.FBCommentControl
import mx.com.cyvenix.app.hos.firebase.dtos.CatalogComment
import mx.com.cyvenix.app.hos.firebase.dtos.CommentFbFto
import mx.com.cyvenix.app.hos.firebase.dtos.CommentList
import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.adapter.CommentsAdapter
import mx.com.cyvenix.app.hos.views.adapter.OptionsAdapter
import mx.com.cyvenix.app.hos.views.dialogs.SpeedingDialog
import mx.com.cyvenix.app.hos.views.dialogs.SpinComment
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import org.koin.android.ext.android.inject

/**
 * Compares two hour:minute strings by hour and then by minute, returning -1, 1 or 0; for example
 * "9:05" against "9:30" gives -1, and "10:00" against "9:59" gives 1. Both strings need numeric
 * text on each side of the first colon, or toInt throws.
 */
fun String.compareTo(dateEnd: String): Int {

    val dateInit = CmtpTime24(
        this.substringBefore(":").toInt(),
        this.substringAfter(":").toInt()
    )

    val dateFinish = CmtpTime24(
        dateEnd.substringBefore(":").toInt(),
        dateEnd.substringAfter(":").toInt()
    )

    if (dateInit.hour <= dateFinish.hour) {

        if (dateInit.hour == dateFinish.hour) {
            if (dateInit.minute < dateFinish.minute)
                return -1
        } else {
            return -1
        }
    }

    if (dateInit.hour >= dateFinish.hour) {

        if (dateInit.hour == dateFinish.hour) {
            if (dateInit.minute > dateFinish.minute)
                return 1
        } else {
            return 1
        }
    }

    // Reached only when the hour and the minute are both equal.
    return 0
}

class CommentsActivity : AppCompatActivity(), MyFireBaseResult {
    private lateinit var adapter: CommentsAdapter
    /**
     * The event whose comments are edited; it is set from the intent, and every handler below
     * reads it.
     */
    private lateinit var event: EventFbDto
    private lateinit var driver: LoginDriver
    private var client: LoginLicense? = null
    private lateinit var fbComments: FBCommentControl
    /**
     * Start bound handed to SpinComment, taken from the event's start time, or 00:00 when that
     * time is missing; dateEndEvent falls back to 23:59 in the same way.
     */
    private lateinit var dateStartEvent: CmtpTime24
    private lateinit var dateEndEvent: CmtpTime24
    private val vmTravel by inject<TravelViewModel>()
    /**
     * Index of the event in the caller's data, returned unchanged on save so the caller can tell
     * which event the comments belong to.
     */
    private var position: Int = 0
    /**
     * Kept sorted by dateInit through orderAndPushAdapter, and handed to the adapter after each
     * change.
     */
    internal var listComments: ArrayList<CommentFbFto> = arrayListOf()
    private val speeding by lazy { SpeedingDialog(this) }
    /**
     * Catalog passed to SpinComment; it starts empty and is replaced when request 10 succeeds, so
     * a dialog opened before then receives the empty list.
     */
    private var comments: ArrayList<CatalogComment> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)
        AnalyticsTracker.trackScreenView(this, "Logbook Comments")
        // An active driver is required; a null value throws here.
        driver = LoginDriverController.active!!
        client = LoginLicenseController.active
        if (intent.hasExtra("listHosComments")) {
            event = intent.getSerializableExtra("listHosComments") as EventFbDto
            position = intent.getSerializableExtra("position") as Int
            // A missing comment list becomes an empty one, so the code below never sees null.
            listComments = if (event.comments != null ) event.comments!! as ArrayList<CommentFbFto> else arrayListOf()
            setupToolbar()
            setUpAdapter()
        } else {
            // Without the event extra the activity reports result 2 and returns before the time
            // bounds, the dialog button and the observers are set up.
            UtilsGUI.resultActivity(this, 2, null, null)
            return
        }
        // A missing date is passed as an empty string; the split below expects a non-empty result
        // in hour:minute form.
        val dateEnd = UtilsGUI.getTimeFromString(event.dateEnd ?: "")
        val dateStart = UtilsGUI.getTimeFromString(event.dateInit ?: "")
        dateStartEvent = if (dateStart != "") {
            CmtpTime24(
                dateStart.substringBefore(":").toInt(),
                dateStart.substringAfter(":").toInt()
            )
        } else {
            CmtpTime24(0, 0)
        }
        dateEndEvent = if (dateEnd != "") {
            CmtpTime24(
                dateEnd.substringBefore(":").toInt(),
                dateEnd.substringAfter(":").toInt()
            )
        } else {
            CmtpTime24(23, 59)
        }
        // The client id must be present and numeric; results for this control come back through
        // this activity's MyFireBaseResult callbacks.
        fbComments = FBCommentControl(this, client!!.clientId!!.toInt(),this)
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // listComments.size > 0 tells the dialog whether comments already exist, and the blank
            // CommentFbFto is the one it fills in.
            SpinComment(
                this,
                comments,
                event.stateKeycode, supportFragmentManager, driver.timeZone, listComments.size > 0,
                CommentFbFto(),
                dateStartEvent,
                dateEndEvent,
                event.dateInit?:""
            ) { response, item ->
                when (response) {
                    // Response 1 carries a new comment: it is added and sorted, and then
                    // reOrderComments trims each end to the next start.
                    1 -> {
                        listComments.add(item)
                        orderAndPushAdapter()
                        reOrderComments()
                    }
                    // Response 2 only re-sorts and refreshes the list.
                    2 -> {
                        orderAndPushAdapter()
                    }
                    else -> {
                    }
                }
            }.showDialog()
        }

        // Request code 10 is matched again in onSuccessFB, which stores the returned catalog.
        fbComments.getComments(10)
        // Follows the same speeding rule as the graph screen: the dialog shows only while vel is
        // above 1.5 and the Hawk "loc_app" flag is true.
        vmTravel.speedingObserver.observe(this,
            Observer {
                if (it != null)
                    createLog(it, "CheckLastLocation12")
                if (it.vel > 1.5 && Hawk.get("loc_app", false)) {
                    if (!speeding.isShowing) speeding.show()
                } else {
                    if (speeding.isShowing) speeding.dismiss()
                }
            })
    }

    // Makes each comment end where the next one starts; a comment that outlasts the next one is split.
    internal fun reOrderComments() {
        if (listComments.isNotEmpty()) {
            var before = listComments.lastIndex
            // Incremented before each use, so before2 always indexes the comment that follows
            // index.
            var before2 = 0
            listComments.forEachIndexed { index, commentFbFto ->
                before2++
                if (index != before) {
                    // Gap case: a comment that ends before the next one starts has its end moved
                    // forward to that start.
                    if (commentFbFto.dateEnd != "") {
                        if (UtilsGUI.getDateISO8601AsCalendar(commentFbFto.dateEnd).before(
                                UtilsGUI.getDateISO8601AsCalendar(
                                    listComments[before2].dateInit
                                )
                            )
                        ) {
                            listComments[index].dateEnd = listComments[before2].dateInit
                        } else {
                            if (listComments[before2].dateEnd != "") {
                                // Case where the comment outlasts the next one: A 08:00–12:00 and
                                // B 09:00–10:00 become A 08:00–09:00, B, and a new comment
                                // 10:00–12:00 with A's text.
                                if (UtilsGUI.getDateISO8601AsCalendar(commentFbFto.dateEnd).after(
                                        UtilsGUI.getDateISO8601AsCalendar(
                                            listComments[before2].dateEnd
                                        )
                                    )
                                ) {
                                    val oneMore =
                                        CommentFbFto(
                                            listComments[before2].dateEnd,
                                            commentFbFto.dateEnd, commentFbFto.comment
                                        )
                                    listComments[index].dateEnd = listComments[before2].dateInit
                                    // The list is changed inside forEachIndexed, but the return
                                    // right after stops the walk, so each call makes at most one
                                    // split and later comments keep their current ends.
                                    listComments.add(oneMore)
                                    orderAndPushAdapter()
                                    return
                                } else {
                                    // Plain overlap: the comment is ended at the next comment's
                                    // start.
                                    listComments[index].dateEnd = listComments[before2].dateInit
                                }
                            } else {
                                listComments[index].dateEnd = listComments[before2].dateInit
                            }
                        }
                    } else {
                        // An open-ended comment that is not the last one is closed at the next
                        // start.
                        listComments[index].dateEnd = listComments[before2].dateInit
                    }
                } else {
                    // The last comment, when open-ended, is closed at the event's end, or at an
                    // empty string when the event has no end.
                    if (commentFbFto.dateEnd == "") {
                        listComments[index].dateEnd = event.dateEnd ?: ""
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.apply {
            title = "Comentarios"
            elevation = 4f
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    private fun setUpAdapter() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Adapter callbacks pass the chosen action, the comment and its index in listComments.
        adapter = CommentsAdapter(this, event.dateEnd ?: "") { response, event, position ->
            when (response) {
                OptionsAdapter.CLICK -> {

                    // Editing works on a copy, so the listed comment changes only if the dialog
                    // returns response 1.
                    SpinComment(
                        this,
                        comments,
                        this.event.stateKeycode,
                        supportFragmentManager,
                        driver.timeZone, true,
                        event.copy(), this.dateStartEvent,
                        this.dateEndEvent,
                        this.event.dateInit?:""
                    ) { response, item ->
                        when (response) {
                            1 -> {
                                // The edited comment replaces the one at position and the list is
                                // re-sorted; only the sort is applied in this branch.
                                listComments.remove(listComments[position])
                                listComments.add(item)
                                orderAndPushAdapter()
                            }
                            2 -> {
                                orderAndPushAdapter()
                            }
                            else -> {
                            }
                        }
                    }.showDialog()

                }
                OptionsAdapter.DELETE -> {
                    // Deleting re-sorts and then re-trims the ends, so the comment before the
                    // removed one is extended to the next start.
                    listComments.remove(listComments[position])
                    orderAndPushAdapter()
                    reOrderComments()
                }
                else -> {
                }
            }
        }
        // Pushes the initial list to the adapter before the adapter is attached to the
        // RecyclerView.
        orderAndPushAdapter()
        findViewById<RecyclerView>(R.id.rcv_comments).adapter = adapter
        findViewById<RecyclerView>(R.id.rcv_comments).layoutManager = layoutManager
    }

    internal fun orderAndPushAdapter() {
        if (listComments.size > 1)
            // Sorts on the dateInit strings, which matches time order only while every value
            // shares one format and offset.
            listComments.sortBy {
                it.dateInit
            }
        adapter.addItems(listComments)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.save_menu, menu)
        // Reuses save_menu but hides its new-day item.
        menu!!.findItem(R.id.action_newDay).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // Save returns result 1 with the edited list and the original position; both branches
            // then return the result of super.
            UtilsGUI.resultActivity(this, 1, hashMapOf<String, Any>(Pair("listHosComments", listComments), Pair("position", position)), null)
        } else {
            super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onErrorFB(requestCode: Int,error: String) {
        UtilsGUI.showSnackBar(this, findViewById<RelativeLayout>(R.id.mainLinear), error, 2)
    }

    override fun onSuccessFB(requestCode: Int, obj: Any, snapshot: DataSnapshot) {
        if (requestCode == 10) {
            // Replaces the whole catalog with the list from the result.
            comments = arrayListOf()
            val commentTemp = obj as CommentList
            comments = commentTemp.comments

        }
    }

    override fun onEmptyFB(requestCode: Int) {
        UtilsGUI.showSnackBar(this, findViewById<RelativeLayout>(R.id.mainLinear), "Datos vacios", 2)
    }

    override fun onCompleteFB(requestCode: Int) {
        TODO("Not yet implemented")
    }
}
