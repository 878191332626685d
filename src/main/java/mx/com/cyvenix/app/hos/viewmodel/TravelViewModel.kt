/*
 * Travel screens use this layer over TravelBaseRepository to reach the current travel, binnacle
 * list, rules, comment catalog, yearly summaries and signature bitmap, mostly as LiveData that the
 * repository returns directly. setClientAndDriverConnection starts the repository connection, and
 * close() calls destroy(). The signature is the only value rewrapped here.
 */
package mx.com.cyvenix.app.hos.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.ArrayList
import mx.com.cyvenix.app.hos.di.SpeedingObserver
import mx.com.cyvenix.app.hos.firebase.dtos.CatalogComment
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearSummaryFbDto
import mx.com.cyvenix.app.hos.repositories.TravelBaseRepository
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class TravelViewModel constructor( val travelRepo: TravelBaseRepository, speed: SpeedingObserver) : ViewModel() {

    val speedingObserver = speed

    /**
     * This is renamed on the JVM because the speedingObserver property already generates a
     * getSpeedingObserver() getter, and the two signatures would clash.
     */
    @JvmName("speedingObserverLiveData") fun getSpeedingObserver() = speedingObserver

    var mediatorData = MediatorLiveData<Any>()

    private val signbitmap = MutableLiveData<Bitmap>()

    private var travelPodsData = MediatorLiveData<List<Any>>()

    fun getTravelPodsData() = travelPodsData

    init{
        // Each new bitmap replaces the pods data with a one-element list; for example, bitmap b
        // becomes [b].
        travelPodsData.addSource(signbitmap) {
           travelPodsData.value = listOf(it)
        }
    }

    fun setClientAndDriverConnection(
        clientId: Int,
        driverId: Int,
        timeZoneID: String?
    ): Unit? {
        // When timeZoneID is null, this returns null and starts no connection.
        return timeZoneID?.let {
            travelRepo.startConnection(clientId, driverId, timeZoneID)
        }
    }

    /**
     * This stores the bitmap and then passes it to putSign, even when it is null. The field does
     * not reflect bitmaps that getSignBitmap loads later.
     */
    var bitmpap: Bitmap? = null
        set(bit) {
            field = bit
            travelRepo.putSign(bit)
        }

    fun getSignBitmap(){
        // The bitmap arrives through signbitmap and therefore through travelPodsData, not as a
        // return value.
        travelRepo.getSign(signbitmap)
    }

    fun getCurrent(): MutableLiveData<TravelFbDto> = travelRepo.getCurrentTravel()

    /**
     * This is named current on the JVM so its generated getter does not clash with getCurrent().
     */
    val current: MutableLiveData<TravelFbDto> @JvmName("current") get() = getCurrent()

    fun setCurrent(travel: TravelFbDto) {
        travelRepo.setCurrentTravel(travel)
    }

    fun removeCurrent() {
        travelRepo.removeCurrentTravel()
    }

    fun removeSummariesAndEvents(isCurrent: Boolean, travelKey: String, callback: MyFireBaseResult) {
        travelRepo.removeSummariesAndEvents(
            isCurrent,
            travelKey,
            callback
        )
    }

    fun removeComments(isCurrent: Boolean, travelKey: String, position: Int, callback: MyFireBaseResult) {
        travelRepo.removeComments(
            isCurrent,
            travelKey,
            position,
            callback
        )
    }

    /**
     * The value is computed on every access, so each read asks the repository and no copy is kept
     * here.
     */
    val listBinnacleTravel: MutableLiveData<ArrayList<TravelFbDto>>
        get() = travelRepo.getListBinnacleTravels()


    fun getBinnacleTravel(position: Int) {
        travelRepo.getListBinnacleTravels()
    }
    fun getBinnacle(travelKey: String): TravelFbDto? = travelRepo.getBinnacleTravel(travelKey)


    fun setBinnacle(travel: TravelFbDto) {
        travelRepo.setBinnacleTravel(travel)
    }


    fun saveTravelOnBinnacleList(travel: TravelFbDto, callback: MyFireBaseResult) {
        travelRepo.addTravelOnBinnacleTravelList(travel, callback)
    }

    val rules : MutableLiveData<ArrayList<DrivingRuleClientFbDto>>
        get() = travelRepo.getRules()

    val catalogComment: MutableLiveData<ArrayList<CatalogComment>> get() = travelRepo.getComments()

    val yearsSummaries: MutableLiveData<ArrayList<YearSummaryFbDto>>
        get() = travelRepo.getYearsSummaries()

    fun setYearsSummaries(yearSummaries: ArrayList<YearSummaryFbDto>, callback: () -> Unit) {
        travelRepo.saveYearsSummaries(yearSummaries, callback)
    }

    fun deleteYearsSummaries() {
        travelRepo.deleteYears()
    }

    fun getResultCurrent() = travelRepo.getResultCurrent()

    fun getResultBinnacle() = travelRepo.getResultBinnacle()

    fun getResultRules() = travelRepo.getResultRules()

    fun getResultCatalogComments() = travelRepo.getResultCatalogComments()

    /**
     * This is not ViewModel.onCleared, so callers must invoke it explicitly.
     */
    fun close(){
        travelRepo.destroy()
    }
}
