/*
 * Rebuilds a driver's weekly summaries from Firebase data when the button is pressed. The click
 * reads the driver id and starts a chain of Firebase reads that report back through onSuccessFB
 * and onEmptyFB by request code: 3 for the client's driving rule, then 1 for the current travel,
 * then 16 for past binnacles. The collected travels, each paired with a TravelTreatment at the
 * same index, are recomputed on a background thread, written back, and turned into week summaries
 * that replace the stored ones, and onResult shows completion.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.database.DataSnapshot
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.FBCurrentTravelControlVM
import mx.com.cyvenix.app.hos.firebase.FBLogbookControlVM
import mx.com.cyvenix.app.hos.firebase.FBRulesClientControl
import mx.com.cyvenix.app.hos.firebase.dtos.DriverTravel
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.WeekSummaryFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.hos.HosControllerWeek
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyWeekListener
import org.jetbrains.anko.doAsync

class ActivityUpdateClient : AppCompatActivity(), MyFireBaseResult, MyWeekListener {

    private var driverId: Int = 0

    private var fbRules: FBRulesClientControl? = null
    private var fbCurrent: FBCurrentTravelControlVM? = null
    private var fbLogbook: FBLogbookControlVM? = null

    private var travelsTreatment: ArrayList<TravelTreatment> = ArrayList<TravelTreatment>()
    private var travels: ArrayList<TravelFbDto> = ArrayList<TravelFbDto>()

    private lateinit var drivingRule: DrivingRuleClientFbDto
    private var client: LoginLicense? = null

    private var isUpdating: Boolean = false

    private val REQUEST_SAVE_SUMMARIES = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_client_weeks)

        var button = findViewById<Button>(R.id.button)
        button.setOnClickListener {
            // Empty input is ignored; any other text must parse as an Int or toInt throws
            // NumberFormatException. Each run needs an active LoginLicense, because client!!
            // throws a NullPointerException otherwise.
            if (!findViewById<EditText>(R.id.driverID).text.toString().equals("")) {
                driverId = findViewById<EditText>(R.id.driverID).text.toString().toInt()
                travels = ArrayList<TravelFbDto>()
                isUpdating = false

                client  = LoginLicenseController.active
                fbRules = FBRulesClientControl(this, client!!.clientId, this)
                fbRules!!.getRuleTravels(3)

                findViewById<TextView>(R.id.updateStatus).text = "Obteniendo reglas..."
            }
        }
    }

    /**
     * Each controller is created only once its step of the chain has started, which is why each
     * one is null-checked here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fbLogbook != null) fbLogbook!!.unsubscribe()
        if (fbCurrent != null) fbCurrent!!.unsubscribe()
        if (fbRules != null) fbRules!!.unsubscribe()
    }

    override fun onResult(requestCode: Int, result: Int, data: Any) {
        if (requestCode == REQUEST_SAVE_SUMMARIES) {
            // Only result values 1 and 6 mark completion; any other result leaves the previous
            // status text on screen.
            if (result == 1 || result == 6) {
                findViewById<TextView>(R.id.updateStatus).text = "Listo"

            }
        }
    }

    override fun onSuccessFB(requestCode: Int, obj: Any, dataSnapshot: DataSnapshot) {
        if (requestCode == 3) {
            // Only the first element of the returned list is used, and drivingRule must be set
            // before the rebuild reads it or the lateinit access throws.
            drivingRule = (obj as ArrayList<Any>)[0] as DrivingRuleClientFbDto
            findViewById<TextView>(R.id.updateStatus).text = "Obteniendo viaje actual..."

            loadCurrent()
        } else  if (requestCode == 1) {
            if (!isUpdating) {
                findViewById<TextView>(R.id.updateStatus).text = "Obteniendo viajes pasados..."

                travels = ArrayList<TravelFbDto>()
                travelsTreatment = ArrayList<TravelTreatment>()

                val travelsFetched = (obj as DriverTravel).travels

                // Only the first fetched current travel is kept, at index 0, so it is the only
                // entry marked as current; binnacles are appended after it under request 16. A
                // null or empty list still goes on to load binnacles.
                if (travelsFetched != null && travelsFetched.size > 0) {
                    travelsTreatment.add(
                            TravelTreatment(
                                    false,
                                    true,
                                    travelsFetched[0].originalPosition!!,
                                    travelsFetched[0].keyId ?: ""
                            )
                    )
                    travels.add(travelsFetched[0])
                }
                loadBinnacle()
            }
        } else  if (requestCode == 16) {
            //bitacoras fetched
            if (!isUpdating) {

                findViewById<TextView>(R.id.updateStatus).text = "Actualizando reporte semanal..."

                // Each binnacle is appended to travels and travelsTreatment together, so both
                // lists keep the same indexes, behind the current travel if one was kept.
                for (du in (obj as ArrayList<TravelFbDto>)) {
                    travelsTreatment?.add(
                            TravelTreatment(
                                    false,
                                    false,
                                    du.originalPosition!!,
                                    obj[0].keyId ?: ""
                            )
                    )
                    travels?.add(du)
                }

              // doAsync runs the rebuild on an Anko background thread, so its sleeps and
              // controller calls do not block the UI thread.
              doAsync { makeWeekSummaryFromAllBinnacles(driverId) }
            }
        }
    }

    override fun onCompleteFB(requestCode: Int) {

    }

    override fun onErrorFB(requestCode: Int, error: String) {

    }

    /**
     * Both loaders build a new controller on each run because it is constructed with this run's
     * driverId, and the previous one is unsubscribed first; the new controller reports back under
     * request code 1 here and 16 in loadBinnacle.
     */
    private fun loadCurrent() {
        if (fbCurrent != null) {
            fbCurrent!!.unsubscribe()
        }
        fbCurrent = FBCurrentTravelControlVM(this, client!!.clientId, driverId, this)
        fbCurrent!!.getCurrentListTravels(1, "America/Mexico_City")
    }

    private fun loadBinnacle() {

        if (fbLogbook != null) {
            fbLogbook!!.unsubscribe()
        }
        fbLogbook = FBLogbookControlVM(this, client!!.clientId, driverId, this)
        fbLogbook!!.getBinnacleListTravels(16, "America/Mexico_City")
    }

    override fun onEmptyFB(requestCode: Int) {
        // Without a current travel the chain still moves on to the binnacles, so the rebuild may
        // cover binnacles only.
        if (requestCode == 1) {
            findViewById<TextView>(R.id.updateStatus).text = "Sin viaje actual, Obteniendo bitacoras pasados..."

            Log.e("CURRENT EMPTY", "TRAVEL " + driverId + " ")
            // travelsTreatment is cleared here together with travels, so their indexes stay paired.
            travels = ArrayList<TravelFbDto>()
            travelsTreatment = ArrayList<TravelTreatment>()
            loadBinnacle()
        } else if (requestCode == 16) {
            findViewById<TextView>(R.id.updateStatus).text = "Sin bitacoras pasadas, actualizando reportes semanales..."

            Log.e("BINNACLE EMPTY", "TRAVEL " + driverId)
            doAsync { makeWeekSummaryFromAllBinnacles(driverId) }
        }
    }

    private fun makeWeekSummaryFromAllBinnacles(driverId: Int) {
        // This flag makes onSuccessFB ignore results for request codes 1 and 16 from the rebuild
        // on, until the button starts another run, so a Firebase update that arrives meanwhile,
        // such as the rebuild's own saves, does not reset travels and start the rebuild again.
        isUpdating = true

        val summaries = ArrayList<WeekSummaryFbDto>()
        // travelPosition is incremented before use, so travelPosition - 1 is the index of the
        // travel in both lists: for [current, binnacle A, binnacle B] the positions are 1, 2, 3
        // and the treatment indexes 0, 1, 2. Travels without events are skipped but still advance
        // the counter.
        var travelPosition = 0;
        travels.forEach {
            travelPosition++
            if (!it.events.isNullOrEmpty() ?: false) {
                HosController.Factory.makeSummariesTravel(it, drivingRule, "America/Mexico_City")

                // The entry at the same index decides where the travel is written: current travels
                // go through fbCurrent.saveTravel and binnacles through fbLogbook.updateTravel.
                if (travelsTreatment!![travelPosition - 1].isCurrent) {
                    if (fbCurrent != null) {
                        fbCurrent!!.saveTravel(it, "America/Mexico_City")
                    }

                } else {
                    if (fbLogbook != null) {
                        fbLogbook!!.updateTravel(it, "America/Mexico_City")
                    }
                }

                // Week boundaries come from the rule's dayIniWeek, which must be non-null, and the
                // weeks of every processed travel are gathered into one list.
                val weekSummary =
                        HosController.getWeekSummary(it.summaries, drivingRule.dayIniWeek!!)

                for (week in weekSummary) {
                    summaries.add(week)
                }
            }
            // The 200 ms pause runs once for every travel, including skipped ones.
            Thread.sleep(200)
        }

        val hosController = HosControllerWeek(
                this,
                client!!.clientId, driverId,
                "America/Mexico_City", this
        )

        // The stored week summaries are removed before the rebuilt list is saved, with a 500 ms
        // pause between the two calls; the save reports back to onResult under
        // REQUEST_SAVE_SUMMARIES.
        hosController.removeWeekSummary()

        Thread.sleep(500)

         hosController.saveWeekSummary(REQUEST_SAVE_SUMMARIES, summaries)
    }
}
