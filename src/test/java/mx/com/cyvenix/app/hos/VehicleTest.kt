/*
 * Drives the vehicle tab of the main screen through check-in and check-out, then checks the
 * results. It reads the assignment record under assignmentDriverAsset, the active vehicle from
 * LoginVehicleController, and the service started or stopped. Before touching the vehicle field,
 * the tests wait for its adapter to fill. In the refusal cases, a snackbar must name the problem
 * while neither the assignment nor the active vehicle changes. Data is seeded with loadJson before
 * sign-in when the tab must read it at start, and after check-in when it stands for a travel
 * opened during the trip.
 */
package mx.com.cyvenix.app.hos

import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.JsonParser
import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.services.HosServiceForeground
import mx.com.cyvenix.app.hos.views.activities.HosMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class VehicleTest : AppTest() {

    private val db get() = FirebaseDatabase.getInstance()
    /**
     * Parses the JSON text that toJson gives for a path so fields can be read; an absent node
     * reads as the text null, which the refusal tests compare against directly.
     */
    private fun node(path: String) = JsonParser.parseString(db.toJson(path))

    @Test
    fun checkInAssignsTheVehicleAndOpensTheLogbooks() {
        val main = loginAsDriver()
        val field = main.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView()
            .findViewById<AutoCompleteTextView>(R.id.hos_vehicle)
        // The list is filled after the tab is shown, so the test polls until the adapter has rows;
        // a null adapter counts as zero rows.
        waitUntil("the vehicle list") { (field.adapter?.count ?: 0) > 0 }
        // The list holds exactly these two numbers in this order, so position 0 is ECO-101 and
        // position 1 is ECO-102.
        assertEquals(listOf("ECO-101", "ECO-102"), (0 until field.adapter.count).map { field.adapter.getItem(it) })
        checkIn(main, "ECO-102")

        // Checking in ECO-102 writes an assignment for driver 501 pointing at asset 602; the
        // active vehicle below carries the same asset id with that number and plates.
        val assignment = node("/assignmentDriverAsset/client10/driver501").asJsonObject
        assertEquals(602, assignment["assetId"].asInt)
        assertEquals(501, assignment["driverId"].asInt)
        assertEquals("operador1", assignment["userName"].asString)
        val vehicle = LoginVehicleController.getActive()!!
        assertEquals(602, vehicle.assetId)
        assertEquals("ECO-102", vehicle.number)
        assertEquals("LF-67-890", vehicle.plates)
        assertEquals(R.id.menu_binnacles, main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)
        assertTrue(startedService(HosServiceForeground::class.java))
    }

    @Test
    fun checkInRefusesAnEmptyFieldAndAVehicleNotPickedFromTheList() {
        val main = loginAsDriver()
        val tab = main.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView()
        val field = tab.findViewById<AutoCompleteTextView>(R.id.hos_vehicle)
        waitUntil("the vehicle list") { (field.adapter?.count ?: 0) > 0 }
        // The first click has an empty field; the second has a number typed in but not chosen from
        // the dropdown, so text alone is not accepted as a choice.
        tab.findViewById<Button>(R.id.button).performClick()
        waitForSnackbar(main, "Debes seleccionar un número económico.")
        field.setText("ECO-101")
        tab.findViewById<Button>(R.id.button).performClick()
        waitForSnackbar(main, "Debes seleccionar un vehículo.")
        // A pick from the list, then the field typed over with another number.
        field.setText("ECO-101")
        // Calls the dropdown's listener directly for position 0 (ECO-101), as a tap on that row
        // would.
        field.onItemClickListener.onItemClick(null, null, 0, 0)
        field.setText("ECO-102")
        tab.findViewById<Button>(R.id.button).performClick()
        waitForSnackbar(main, "Debes seleccionar un vehículo.")
        // None of the three refused clicks may leave an active vehicle or an assignment record for
        // driver 501.
        assertNull(LoginVehicleController.getActive())
        assertEquals("null", db.toJson("/assignmentDriverAsset/client10/driver501"))
    }

    @Test
    fun checkInRefusesAVehicleWithoutADefaultDriver() {
        // Clears the default driver of asset 602 before sign-in; the first call below shows the
        // vehicle still appears in the list.
        db.loadJson("null", "/catalogs/client10/assets/asset602/defaultDriverId")
        val main = loginAsDriver()
        val tab = main.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView()
        val field = tab.findViewById<AutoCompleteTextView>(R.id.hos_vehicle)
        waitUntil("the vehicle list") { (field.adapter?.count ?: 0) > 0 }
        // The position is looked up rather than assumed, and the text is set to match before the
        // pick, so only the missing default driver can cause the refusal.
        val pos = (0 until field.adapter.count).first { field.adapter.getItem(it) == "ECO-102" }
        field.setText("ECO-102")
        field.onItemClickListener.onItemClick(null, null, pos, pos.toLong())
        tab.findViewById<Button>(R.id.button).performClick()
        waitForSnackbar(main, "Datos del vehículo incompletos.")
        assertNull(LoginVehicleController.getActive())
        assertEquals("null", db.toJson("/assignmentDriverAsset/client10/driver501"))
    }

    @Test
    fun checkOutClosesTheOpenTravelAndHandsTheVehicleBack() {
        val main = loginAsDriver()
        checkIn(main)
        // Seeds an open travel as entry 0 of driver 501's current travels after check-in; its
        // asset block names asset 601 with default driver 500.
        db.loadJson(TRAVEL, "/driverCurrentTravel/client10/driver501/travels/0")
        idle()
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_vehicule
        // Selecting the tab does not resume its fragment at once, so the test waits for isResumed
        // before reading the button text.
        waitUntil("the vehicle tab") { main.supportFragmentManager.findFragmentByTag("vehicle")?.isResumed == true }
        val tab = main.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView()
        assertEquals("Check out", tab.findViewById<Button>(R.id.button).text.toString())
        tab.findViewById<Button>(R.id.button).performClick()
        // With a travel open, check-out first asks through a dialog titled Cerrar viaje actual;
        // its left button confirms, and the test then waits for the active vehicle to become null.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Cerrar viaje actual", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        dialog.findViewById<TextView>(R.id.dialog_button_left).performClick()
        waitUntil("the check out") { LoginVehicleController.getActive() == null }

        // The open travel is moved: the current list becomes null, and exactly one entry (single()
        // throws otherwise) appears in the logbook, keeping the seeded origin and ending its log
        // with action id 7.
        assertEquals("null", db.toJson("/driverCurrentTravel/client10/driver501/travels"))
        val closed = node("/driverLogbookTravel/client10/driver501/travels").asJsonObject.entrySet().single().value.asJsonObject
        assertEquals("Origen A", closed["information"].asJsonObject["origin"].asString)
        assertEquals(7, closed["log"].asJsonArray.last().asJsonObject["action"].asJsonObject["id"].asInt)
        // The vehicle goes back to driver 500 with asset 601, the values in the seeded travel's
        // asset block.
        val back = node("/assignmentDriverAsset/client10/driver500").asJsonObject
        assertEquals(601, back["assetId"].asInt)
        assertEquals(500, back["driverId"].asInt)
        assertEquals("Check in", tab.findViewById<Button>(R.id.button).text.toString())
        // The stopped service is matched by name prefix, which accepts HosServiceForeground as
        // well as HosService.
        assertTrue(shadowOf(main.application).nextStoppedService.component!!.className.startsWith("mx.com.cyvenix.app.hos.services.HosService"))
    }

    @Test
    fun checkOutWithoutTheVehiclesVirtualDriverStillReleasesIt() {
        val main = loginAsDriver()
        checkIn(main)
        // Removes driver 500 from the catalog after check-in, so check-out cannot find the
        // vehicle's default driver.
        db.loadJson("null", "/catalogs/client10/drivers/driver500")
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_vehicule
        waitUntil("the vehicle tab") { main.supportFragmentManager.findFragmentByTag("vehicle")?.isResumed == true }
        main.supportFragmentManager.findFragmentByTag("vehicle")!!.requireView().findViewById<Button>(R.id.button).performClick()
        waitForSnackbar(main, "No se encontró el operador virtual del vehículo. Error en check out. " +
            "Se cerrará el registro con el vehículo actual para continuar con el proceso.")
        // Check-out still completes despite the error: the active vehicle is cleared and no
        // assignment is written for driver 500.
        assertNull(LoginVehicleController.getActive())
        assertEquals("null", db.toJson("/assignmentDriverAsset/client10/driver500"))
    }

    companion object {
        /**
         * An open travel (travelStatus 0) whose only log entry has action id 1; the check-out test
         * expects an action with id 7 appended after it.
         */
        val TRAVEL = """{"travelStatus":0,"drivingRuleId":1,"keyId":"",
            "information":{"dateInit":"2024-05-06T14:00:00Z","origin":"Origen A","destination":"Destino B","odometer":"152,340","folio":"501-1001","version":2},
            "asset":{"assetId":601,"vehicleNumber":"ECO-101","brandName":"Kenworth","modelName":"T680","plateNumber":"LF-12-345","defaultDriverId":500},
            "log":[{"action":{"id":1,"keycode":"BINNACLE_CREATED","typeId":501},"date":"2024-05-06T14:00:00Z"}]}"""
    }
}
