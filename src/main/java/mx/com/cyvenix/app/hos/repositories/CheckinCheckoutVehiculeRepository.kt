/*
 * Carries out vehicle check-in and check-out for the driver and license active when the repository
 * is built, and reports through CheckinCheckoutCallback codes. Check-in runs in one call: it
 * validates the asset, writes a new driver assignment to Firebase and replaces the local vehicle
 * record. Check-out takes two steps: makeCheckout requests the driver list, the answer comes back
 * through the MyFireBaseResult callbacks, and evaluateMakeCheckout hands the vehicle back to its
 * default driver and clears the local record. clear() unsubscribes the Firebase controls once the
 * caller is done.
 */
package mx.com.cyvenix.app.hos.repositories

import android.content.Context
import com.google.firebase.database.DataSnapshot
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.database.entities.LoginVehicle
import mx.com.cyvenix.app.hos.firebase.FBAssignmentDriverAssetControl
import mx.com.cyvenix.app.hos.firebase.FBDriverControl
import mx.com.cyvenix.app.hos.firebase.dtos.AssetFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.AssignmentDriverAssetFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.views.interface_.CheckinCheckoutCallback
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

// Callback codes: 1 check-in done, 2 check-out done, 3 check-out with error, 4 error
class CheckinCheckoutVehiculeRepository(val context: Context, callback: CheckinCheckoutCallback) : MyFireBaseResult {
    /**
     * Read once at construction; a login change afterwards is not seen by this instance.
     */
    private var client: LoginLicense? = LoginLicenseController.getActive()
    private var driver: LoginDriver? = LoginDriverController.getActive()
    private var listener: CheckinCheckoutCallback? = callback
    private var fbAssigment: FBAssignmentDriverAssetControl? = null
    private var fbDrivers: FBDriverControl? = null
    private var listDrivers = ArrayList<DriverFbDto>()
    private var vehicle: LoginVehicle? = null

    fun makeCheckin(vehicleAsset: AssetFbDto) {
        if (client != null && driver != null) {
            // Validated before any remote write, so incomplete data leaves Firebase and the local
            // record untouched.
            if (vehicleAsset.assetId == null || vehicleAsset.defaultDriverId == null || vehicleAsset.vehicleNumber == null) {
                listener!!.onResponseCheckinCheckoutCallback(4, "Datos del vehículo incompletos.", null)
                return
            }
            // No result listener is given here, so code 1 is sent right after the update is
            // issued, without waiting for Firebase.
            fbAssigment = FBAssignmentDriverAssetControl(context, client!!.clientId!!, driver!!.driverId!!, null)
            fbAssigment!!.updateAssignmentDriver(AssignmentDriverAssetFbDto(vehicleAsset.assetId,  UtilsGUI.getDateISO8601(driver!!.timeZone!!),
                    driver!!.driverId, driver!!.name, driver!!.lastName, client!!.userId, client!!.username), driver!!.timeZone!!)
            // Deleting first leaves the new vehicle as the only local record after check-in.
            LoginVehicleController.deleteAll()
            // Asset id, default driver id and vehicle number were checked as non-null before the
            // remote update was sent.
            val data = LoginVehicle(vehicleAsset.assetId!!,
                    vehicleAsset.defaultDriverId!!, vehicleAsset.vehicleNumber!!, vehicleAsset.brandName,
                    vehicleAsset.modelName,
                    vehicleAsset.plateNumber, driver!!.timeZone!!)
            LoginVehicleController.saveVehicle(data)
            listener!!.onResponseCheckinCheckoutCallback(1, null, null)
        } else {
            listener!!.onResponseCheckinCheckoutCallback(4, "Cliente o operador nulo.", null)
        }
    }

    fun makeCheckout() {
        // Needs an active license with a clientId; the outcome arrives later in onSuccessFB,
        // onEmptyFB or onErrorFB.
        fbDrivers = FBDriverControl(context, client!!.clientId!!, this)
        // 6: request for the full driver list
        fbDrivers!!.getListDriver(6)
    }

    /**
     * Finds the stored vehicle's default driver in the fetched list and reassigns the asset to
     * that driver; for example, default driver "D7" present in the list gives code 2, and absent
     * gives code 3. The local vehicle record is deleted in both cases, and code 4 is sent when no
     * vehicle is stored.
     */
    private fun evaluateMakeCheckout() {
        vehicle = LoginVehicleController.getActive()
        if (vehicle != null) {
            var find = false
            for (driverDto in listDrivers) {
                if (driverDto.driverId == vehicle!!.defaultDriverId) {
                    find = true
                    fbAssigment = FBAssignmentDriverAssetControl(context, client!!.clientId!!, vehicle!!.defaultDriverId!!, this)
                    fbAssigment!!.updateAssignmentDriver(AssignmentDriverAssetFbDto(vehicle!!.assetId, UtilsGUI.getDateISO8601("America/Mexico_City"), driverDto.driverId, driverDto.name, driverDto.lastName, client!!.userId, client!!.username), driver!!.timeZone!!)
                    break
                }
            }
            LoginVehicleController.deleteAll()
            if (find)
                listener!!.onResponseCheckinCheckoutCallback(2, null, null)
            else listener!!.onResponseCheckinCheckoutCallback(3, "No se encontró el operador virtual del vehículo. Error en check out. " +
                    "Se cerrará el registro con el vehículo actual para continuar con el proceso.", null)
        } else listener!!.onResponseCheckinCheckoutCallback(4, "No está registrado ningún vehículo.", null)
    }

    /**
     * Every error, whatever its request code, becomes code 4 with the Firebase message.
     */
    override fun onErrorFB(requestCode: Int, error: String) {
        listener!!.onResponseCheckinCheckoutCallback(4, error, null)
    }

    override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {
        // Only request 6, the driver list, is handled; successes with other codes are ignored.
        when (requestCode) {
            6 -> {
                // Relies on FBDriverControl delivering an ArrayList of DriverFbDto for request 6;
                // the cast is unchecked.
                listDrivers = obj as ArrayList<DriverFbDto>
                evaluateMakeCheckout()
            }
        }
    }

    override fun onCompleteFB(requestCode: Int) {

    }

    override fun onEmptyFB(requestCode: Int) {
        listener!!.onResponseCheckinCheckoutCallback(4, "Sin datos de operadores.", null)
    }

    /**
     * Either control may still be null if its flow never started.
     */
    fun clear() {
        if (fbAssigment !== null) fbAssigment!!.unsubscribe()
        if (fbDrivers !== null) fbDrivers!!.unsubscribe()
    }
}
