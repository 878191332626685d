/*
 * Reads and writes one driver's weekly summary node in the Firebase Realtime Database, at a path
 * built from clientId and driverId, and converts its times between a given time zone and GMT.
 * getWeeks reads with a listener it keeps, and getWeekSingleTime reads once. Both convert the
 * result to the given time zone before passing it, with the caller's request code, to the optional
 * MyFireBaseResult. saveYearsSummary converts to GMT before writing. Listeners returned by both
 * reads are collected so unsubscribe can remove them.
 */
package mx.com.cyvenix.app.hos.firebase

import android.content.Context

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearListFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearSummaryFbDto
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class FBWeekSummaryControlVM(
    val context: Context,
    val clientId: Int,
    val driverId: Int,
    val listener: MyFireBaseResult?
) {
    private var fb: FirebaseApi<YearListFbDto> =
        FirebaseApi("/driverWeekSummary/client${clientId}/driver${driverId}", YearListFbDto::class.java)

    private var listeners: ArrayList<ValueEventListener> = arrayListOf()

    fun registerDriver(
        driver: DriverFbDto
    ) {
        // The driver object and the numeric id are two separate child writes, not one update, so
        // one can succeed without the other.
        fb.database!!.child("/driver").setValue(driver)
        fb.database!!.child("/id").setValue(driverId)
    }

    fun delete() {
        // Only the years child is removed, and the driver and id children written by
        // registerDriver stay.
        fb.database!!.child("/years").removeValue()
    }

    fun getWeeks(requestCode: Int, timeZoneID : String) {
        listeners.add(fb.getWithListener(object :
            FirebaseApi.Callback<YearListFbDto> {
            override fun onSuccess(list: ArrayList<YearListFbDto>, snapshot: DataSnapshot) {
                super.onSuccess(list, snapshot)
            }

            override fun onErrorCast(error: String) {
                listener?.onErrorFB(requestCode, error)
            }

            override fun onError(dto: DatabaseError) {
                listener?.onErrorFB(requestCode, dto.message)
            }

            override fun onSuccess(obj: YearListFbDto, snapshot: DataSnapshot) {
                // The result of toTimeZone is not used, so whatever it changes on obj itself is
                // what the listener receives.
                obj.toTimeZone(timeZoneID)
                listener?.onSuccessFB(requestCode, obj, snapshot)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener?.onEmptyFB(requestCode)
            }
        }))
    }


    fun getWeekSingleTime(requestCode: Int, timeZoneID: String) {
        listeners.add(fb.getSingleTime(object :
            FirebaseApi.Callback<YearListFbDto> {
            override fun onSuccess(list: ArrayList<YearListFbDto>, snapshot: DataSnapshot) {
                super.onSuccess(list, snapshot)
            }

            override fun onErrorCast(error: String) {
                listener?.onErrorFB(requestCode, error)
            }

            override fun onError(dto: DatabaseError) {
                listener?.onErrorFB(requestCode, dto.message)
            }

            override fun onSuccess(obj: YearListFbDto, snapshot: DataSnapshot) {
                obj.toTimeZone(timeZoneID)
                listener?.onSuccessFB(requestCode, obj, snapshot)
            }

            override fun onEmpty(snapshot: DataSnapshot) {
                listener?.onEmptyFB(requestCode)
            }
        }))
    }

    fun saveYearsSummary(
        years: ArrayList<YearSummaryFbDto>,
        timeZoneID: String,
        callback: () -> Unit = {}
    ) {
        // Stored in GMT; converted back to the local time zone afterwards
        for (year in years) {
            year.toGMT(timeZoneID)
        }

        // With these safe calls, a null database means nothing is written and callback never runs.
        // Otherwise callback runs in a new coroutine on the IO dispatcher once the write
        // completes, whether it succeeded or failed.
        fb.database?.child("/years")
            ?.setValue(years)
            ?.addOnCompleteListener {
                CoroutineScope(Dispatchers.IO).launch {
                    callback()
                }
            }

        // This runs right after setValue is issued, without waiting for the write to finish, so
        // the caller's years are back in local time when the method returns.
        for (year in years) {
            year.toTimeZone(timeZoneID)
        }

    }

    fun unsubscribe() {
        for (l in listeners) {
            fb.database!!.removeEventListener(l)
        }
    }
}
