/*
 * A background Worker that moves the active driver's travels from the binnacle store into the
 * logbook store once. doWork checks a Hawk flag and, if unset, asks the binnacle control for the
 * travel list, naming this worker as the MyFireBaseResult receiver. onSuccessFB casts the result
 * to DriverTravel and hands its travels to pushAndChangeTravels on a doAsync thread. That method
 * saves each unmigrated travel to the logbook, writes those travels back to the binnacle marked as
 * migrated, and then sets the flag.
 */
package mx.com.cyvenix.app.hos.workmanagers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.firebase.database.DataSnapshot
import com.orhanobut.hawk.Hawk

import org.jetbrains.anko.doAsync
import org.koin.core.KoinComponent

import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.firebase.FBBinnacleTravelControlVM
import mx.com.cyvenix.app.hos.firebase.FBLogbookControlVM
import mx.com.cyvenix.app.hos.firebase.dtos.DriverTravel
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class LogbookMigration (
        val context: Context,
        params: WorkerParameters
) : Worker(context, params), KoinComponent, MyFireBaseResult {
    /**
     * Resolved on first use; may be null when no license or driver is active.
     */
    private val license: LoginLicense? by lazy { LoginLicenseController.getActive() }
    private val driver : LoginDriver? by lazy { LoginDriverController.getActive() }
    /**
     * Falls back to -1 for client and driver ids when none is active; this worker receives the
     * callbacks.
     */
    private val fbBinnacleControl : FBBinnacleTravelControlVM by lazy { FBBinnacleTravelControlVM(context, this.license?.clientId ?: -1, this.driver?.driverId ?: -1, this) }
    private val fbLogbookControl : FBLogbookControlVM by lazy { FBLogbookControlVM(context, this.license?.clientId ?: -1, this.driver?.driverId ?: -1, this) }

    override fun doWork(): Result {
       // Defaults to false, so the first run always fetches.
       val isFinish : Boolean = Hawk.get("migration_complete", false)

        if(!isFinish){
            this.fbBinnacleControl.getBinnacleListTravels(2, driver?.timeZone ?: "America/Mexico_City")
        }
        // Success does not reflect the migration: the saves run later on a doAsync thread.
        return Result.success()
    }

    override fun onErrorFB(requestCode: Int, error: String) {
        createLog("migration ERROR $error","BinnacleMigration")
    }

    override fun onSuccessFB(requestCode: Int, obj: Any, snapshot: DataSnapshot) {
        createLog("migration $obj","BinnacleMigration")

        try {
            // A failed cast is caught below and only logged; null travels become an empty list.
            val travelBinnacle = obj as DriverTravel
            this.doAsync {
                pushAndChangeTravels(travelBinnacle.travels ?: arrayListOf())
            }
        } catch (e: Exception){
            createLog("ErrorInMigration $e","BinnacleMigration")
        }

    }

    override fun onEmptyFB(requestCode: Int) {
        createLog("migration Empty","BinnacleMigration")
    }

    override fun onCompleteFB(requestCode: Int) {
        createLog("migration Complete","BinnacleMigration")
    }

    private fun pushAndChangeTravels(listTravels : ArrayList<TravelFbDto>){
        // Uses == false, so only entries explicitly false are taken.
        val travelsWithoutMigrated = listTravels.filter { it.hasMigrated == false }

        travelsWithoutMigrated.forEach {
            // Set before saving so both the logbook copy and the binnacle write-back carry true.
            it.hasMigrated = true
            this.fbLogbookControl.saveTravel(it, driver?.timeZone ?: "America/Mexico_City")
        }

        // E.g. 3 travels with 1 already migrated: 2 go to the logbook and the same 2 are written
        // back.
        if(travelsWithoutMigrated.isNotEmpty()){
            this.fbBinnacleControl.saveTravels(arrayListOf<TravelFbDto>().apply {
                addAll(travelsWithoutMigrated)
            }, driver?.timeZone ?: "America/Mexico_City")
        }

        // Set whatever the saves' outcome, so later runs skip the fetch.
        Hawk.put("migration_complete", true)
    }
}
