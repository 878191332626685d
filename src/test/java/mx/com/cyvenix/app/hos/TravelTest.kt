/*
 * Tests of the new-travel form, the editing limits of logbook travels and the logbooks tab.
 * `openNewTravel` and `openTravel` bring up the travel screen on its info tab and wait until the
 * licence and odometer fields are filled. Each test then types into the form or seeds the database
 * and the fake server, acts, and checks the stored nodes, the enabled or visible views, the
 * snackbars or the toasts. `travel` builds the seeded travel JSON shared by several tests.
 */
package mx.com.cyvenix.app.hos

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.services.HosServiceForeground
import mx.com.cyvenix.app.hos.views.activities.BinnacleActivity
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The class extends AppTest, not HosFlow, so the Mexico City default-zone setup does not run here.
 * Instead, the week test passes that zone explicitly.
 */
class TravelTest : AppTest() {

    /**
     * The instance is looked up on every access.
     */
    private val db get() = FirebaseDatabase.getInstance()
    private fun node(path: String) = JsonParser.parseString(db.toJson(path))
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * The `!!` throws if no fragment tagged "binnacles" has been added to the main activity.
     */
    private fun binnacles(main: HosMainActivity) = main.supportFragmentManager.findFragmentByTag("binnacles")!!.requireView()

    /** Taps the FAB of the logbooks tab and opens the travel screen it starts, on its info form. */
    private fun openNewTravel(main: HosMainActivity): Pair<BinnacleActivity, View> {
        // Lets pending work run before the FAB is pressed.
        idle()
        binnacles(main).findViewById<View>(R.id.lyt_fab).performClick()
        return openTravel()
    }

    private fun openTravel(): Pair<BinnacleActivity, View> {
        val binnacle = started(BinnacleActivity::class.java)
        binnacle.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_info
        idle()
        val form = binnacle.supportFragmentManager.findFragmentByTag("info")!!.requireView()
        // The licence and odometer are filled in after the form appears, as the odometer test
        // shows, so an empty field means the data is still loading.
        waitUntil("the driver's data") { form.text(R.id.hos_form_driver_license).isNotEmpty() && form.text(R.id.form_driver_odometer).isNotEmpty() }
        return binnacle to form
    }

    @Test
    fun newTravelBecomesTheCurrentOneWithTheNextFolio() {
        // Seeds the driver's last folio, so the saved travel is expected to take the next number,
        // 501-1042.
        db.loadJson("""{"folio":"501-1041","dateUpdated":"2024-05-01T10:00:00Z"}""", "/travelFolios/client10/driver501")
        val main = loginAsDriver()
        checkIn(main)
        val (binnacle, form) = openNewTravel(main)
        assertEquals("Juan", form.text(R.id.hos_form_driver_name))
        assertEquals("ECO-101", form.text(R.id.hos_form_vehicle_number))
        assertEquals("Kenworth", form.text(R.id.hos_form_vehicle_branch))
        assertEquals("LF-12-345", form.text(R.id.hos_form_vehicle_plates))
        form.type(R.id.hos_form_origin, "Tlalnepantla")
        form.type(R.id.hos_form_destination, "Querétaro")
        // An assistant picked from the list, then the field typed over with a name not on it.
        val assistant = form.findViewById<AutoCompleteTextView>(R.id.hos_form_assistant_name)
        assistant.setText("María Gómez Ruiz")
        // Picks the first suggestion, then overwrites the text with a name not on the list. The
        // expected result is that no copilot is stored.
        assistant.onItemClickListener.onItemClick(null, null, 0, 0)
        assistant.setText("Pedro Ramírez")
        // Clears the services started so far, so the assertion at the end sees only a start caused
        // by the save.
        shadowOf(binnacle.application).clearStartedServices() // the check-in started it once already
        form.findViewById<Button>(R.id.buttonSignAndSend).performClick()
        // toJson returns "null" until the current travel has been written.
        waitUntil("the current travel") { db.toJson("/driverCurrentTravel/client10/driver501/travels/0") != "null" }

        val travel = node("/driverCurrentTravel/client10/driver501/travels/0").asJsonObject
        val info = travel["information"].asJsonObject
        // A new travel is stored with status 0, while the seeded logbook travels use 1 and 2.
        assertEquals(0, travel["travelStatus"].asInt)
        assertEquals(1, travel["drivingRuleId"].asInt)
        assertEquals("Tlalnepantla", info["origin"].asString)
        assertEquals("Querétaro", info["destination"].asString)
        assertNull(info["copilot"])
        // The odometer is kept as formatted text, with its separator and one decimal.
        assertEquals("152,340.0", info["odometer"].asString)
        // The travel's folio and the folio node both advance by one, from 1041 to 1042.
        assertEquals("501-1042", info["folio"].asString)
        assertEquals(2, info["version"].asInt)
        assertEquals(601, travel["asset"].asJsonObject["assetId"].asInt)
        // The first log entry is action 1, the id the seeded travels record as BINNACLE_CREATED.
        assertEquals(1, travel["log"].asJsonArray[0].asJsonObject["action"].asJsonObject["id"].asInt)
        assertEquals("501-1042", node("/travelFolios/client10/driver501/folio").asString)
        val week = node("/driverWeekSummary/client10/driver501/years").asJsonArray[0].asJsonObject["weeks"].asJsonArray[0].asJsonObject
        assertEquals("Tlalnepantla", week["days"].asJsonArray[0].asJsonObject["origin"].asString)
        // After saving, the screen switches to the HOS tab.
        assertEquals(R.id.menu_hos, binnacle.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)
        assertTrue(startedService(HosServiceForeground::class.java))
    }

    @Test
    fun eachEmptyFieldIsRefusedByName() {
        val main = loginAsDriver()
        checkIn(main)
        val (binnacle, form) = openNewTravel(main)
        val save = form.findViewById<Button>(R.id.buttonSignAndSend)
        // Save stays disabled until origin and destination hold text.
        assertFalse(save.isEnabled)
        form.type(R.id.hos_form_origin, "Tlalnepantla")
        form.type(R.id.hos_form_destination, "Querétaro")
        assertTrue(save.isEnabled)
        listOf(
            R.id.hos_form_date to "una fecha.", R.id.hos_form_driver_name to "un nombre de operador.",
            R.id.hos_form_driver_license to "un número de licencia.", R.id.hos_form_vehicle_branch to "la marca del vehículo.",
            R.id.hos_form_vehicle_model to "el modelo del vehículo.", R.id.hos_form_vehicle_number to "el número del vehículo.",
            R.id.hos_form_vehicle_plates to "las placas del vehículo.", R.id.form_driver_odometer to "el kilometraje del vehículo.",
            R.id.hos_form_origin to "el lugar de origen.", R.id.hos_form_destination to "el lugar de destino."
        ).forEach { (id, what) ->
            val before = form.text(id)
            // Only one field is empty in each round, and its text is restored afterwards, so every
            // snackbar can be tied to the field that was cleared.
            form.type(id, "")
            save.performClick()
            waitForSnackbar(binnacle, "Se debe ingresar $what")
            form.type(id, before)
        }
        // After every refused save, neither the current travel nor the folio counter has been
        // written.
        assertEquals("null", db.toJson("/driverCurrentTravel/client10/driver501/travels"))
        assertEquals("null", db.toJson("/travelFolios/client10/driver501"))
    }

    @Test
    fun odometerAndLicenceComeFromTheServer() {
        val main = loginAsDriver()
        checkIn(main)
        val (_, form) = openNewTravel(main)
        assertEquals("MEX-B-0501", form.text(R.id.hos_form_driver_license))
        assertEquals("2027/06/30", form.text(R.id.hos_form_driver_license_vigency))
        assertEquals("152,340.0", form.text(R.id.form_driver_odometer))
        // Changes the asset's odometer on the fake server after the form has loaded, to check that
        // the update button fetches it again.
        server.data()["clients"].asJsonObject["10"].asJsonObject["assets"].asJsonObject["601"].asJsonObject.addProperty("odometer", 160500.5)
        form.type(R.id.form_driver_odometer, "99")
        form.findViewById<View>(R.id.odometer_update).performClick()
        // The refreshed server value, formatted with a separator, replaces the typed "99".
        waitUntil("the new odometer") { form.text(R.id.form_driver_odometer) == "160,500.5" }
    }

    @Test
    fun aClosedTravelEditsOnlyDateAndPlacesAndASignedOneNothing() {
        // Seeds a closed travel (status 1) and a signed one (status 2) in the logbook.
        db.loadJson("""{"-Nclosed":${travel("-Nclosed", 1, "2024-05-06T14:00:00Z")},"-Nsigned":${travel("-Nsigned", 2, "2024-05-01T14:00:00Z")}}""",
            "/driverLogbookTravel/client10/driver501/travels")
        val main = loginAsDriver()
        checkIn(main)
        val list = binnacles(main).findViewById<ListView>(R.id.lyt_list)
        waitUntil("the logbook list") { list.adapter?.count == 2 }
        fun open(key: String): View {
            // The row is found by keyId, so no order of the list is assumed.
            val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto).keyId == key }
            list.performItemClick(null, pos, pos.toLong())
            return openTravel().second
        }
        val signed = open("-Nsigned")
        // A signed travel hides the save buttons and disables its fields.
        assertEquals(View.GONE, signed.findViewById<View>(R.id.bottomButtons).visibility)
        assertFalse(signed.findViewById<View>(R.id.hos_form_origin).isEnabled)

        val closed = open("-Nclosed")
        assertTrue(closed.findViewById<View>(R.id.hos_form_destination).isEnabled)
        // A closed travel keeps the vehicle and odometer fields locked, while the date and places
        // stay editable.
        assertFalse(closed.findViewById<View>(R.id.hos_form_vehicle_number).isEnabled)
        assertFalse(closed.findViewById<View>(R.id.form_driver_odometer).isEnabled)
        closed.findViewById<View>(R.id.hos_date_selector).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months are zero-based, so month 4 and day 5 give 2024-05-05.
            updateDate(2024, 4, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        assertTrue(closed.text(R.id.hos_form_date).startsWith("2024-05-05"))
        closed.type(R.id.hos_form_destination, "San Luis Potosí")
        closed.findViewById<Button>(R.id.buttonSignAndSend).performClick()
        val path = "/driverLogbookTravel/client10/driver501/travels/-Nclosed"
        // Waits for the stored destination to change; `contains` ignores the quotes that toJson
        // adds around strings.
        waitUntil("the edited travel") { db.toJson("$path/information/destination").contains("San Luis") }
        val saved = node(path).asJsonObject
        // Editing keeps the status at 1 and the untouched origin unchanged, and the last log entry
        // is action 2.
        assertEquals(1, saved["travelStatus"].asInt)
        assertEquals("Origen A", saved["information"].asJsonObject["origin"].asString)
        assertEquals(2, saved["log"].asJsonArray.last().asJsonObject["action"].asJsonObject["id"].asInt)
    }

    @Test
    fun logbooksShowTheCurrentTravelTheListAndTheWeeksHours() {
        val now = UtilsGUI.getDateISO8601("America/Mexico_City")
        // The week number comes from the same calculation on `now`, so the seeded week lines up
        // with today.
        val week = HosController.getWeekByAdjustDayNumberInCustomDate(now, 2)
        val states = """[{"keycode":"SC","minutes":420},{"keycode":"SSC","minutes":180},{"keycode":"ED","minutes":300}]"""
        // The seeded year is the first four characters of the ISO date.
        db.loadJson("""[{"year":${now.take(4)},"weeks":[{"weekNumber":$week,"startDate":"$now","endDate":"$now",
            "days":[{"date":"$now","day":"$now","states":$states}]}]}]""", "/driverWeekSummary/client10/driver501/years")
        db.loadJson(travel("", 0, "2024-05-06T14:00:00Z"), "/driverCurrentTravel/client10/driver501/travels/0")
        db.loadJson("""{"-Nclosed":${travel("-Nclosed", 1, "2024-05-01T14:00:00Z")}}""", "/driverLogbookTravel/client10/driver501/travels")
        val main = loginAsDriver()
        checkIn(main)
        val tab = binnacles(main)
        // The expected 10 h equals the SC and SSC minutes, 420 + 180 = 600; the ED 300 minutes are
        // not part of it.
        waitUntil("the week chart") { tab.findViewById<PieChart>(R.id.pieChart).centerText.toString() == "10 h de 60 h" }
        waitUntil("the current travel") { tab.findViewById<View>(R.id.layout_current).visibility == View.VISIBLE }
        assertEquals("ECO-101", tab.text(R.id.itemTitle))
        assertEquals("Origen A - Destino B", tab.text(R.id.itemSubtitle))
        // The list holds only the single logbook travel; the current travel is shown in its own
        // card above it.
        assertEquals(1, tab.findViewById<ListView>(R.id.lyt_list).adapter.count)
        tab.findViewById<View>(R.id.layout_current).performClick()
        val app = shadowOf(main.application)
        // Takes started activities in turn until one targets BinnacleActivity. If none does, the
        // sequence ends at null and `first` throws.
        val treatment = generateSequence { app.nextStartedActivity }.first { it.component?.className == BinnacleActivity::class.java.name }
            .getSerializableExtra("driver_travel_treatment") as TravelTreatment
        assertTrue(treatment.isCurrent)
        assertFalse(treatment.isNew)
    }

    @Test
    fun withoutDrivingRulesTheAppSaysSoAndCloses() {
        // Replaces the driving-rules catalog with null before login.
        db.loadJson("null", "/catalogs/client10/rulesHos")
        val main = loginAsDriver()
        waitUntil("the app to close") { main.isFinishing }
        assertEquals("Sin reglas de viaje. Se cerrará la aplicación", ShadowToast.getTextOfLatestToast())
    }

    /**
     * `date` is used both as the travel's start and as the date of its single log entry, action 1.
     * `key` fills keyId, so the current travel seeded with "" has an empty key.
     */
    private fun travel(key: String, status: Int, date: String) = """{"keyId":"$key","travelStatus":$status,"drivingRuleId":1,
        "information":{"dateInit":"$date","origin":"Origen A","destination":"Destino B","odometer":"152,340","folio":"501-1001","version":2},
        "asset":{"assetId":601,"vehicleNumber":"ECO-101","brandName":"Kenworth","modelName":"T680","plateNumber":"LF-12-345","defaultDriverId":500},
        "log":[{"action":{"id":1,"keycode":"BINNACLE_CREATED","typeId":501},"date":"$date"}]}"""
}
