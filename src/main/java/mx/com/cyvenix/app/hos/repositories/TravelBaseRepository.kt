/*
 * Wraps five Firebase controllers for a driver's current travel, logbook travels, client driving
 * rules, comment catalog and year summaries, and republishes their results through LiveData fields
 * that callers observe. startConnection must run first: it unsubscribes any earlier controllers,
 * stores the time zone and starts each query under its own request code, with this object as the
 * callback. The MyFireBaseResult overrides route each response by that code into a data LiveData
 * plus a numeric result LiveData. Codes 14 and 17 only set the save-done flags. Methods that
 * dereference a controller with !! throw if called before startConnection.
 */
package mx.com.cyvenix.app.hos.repositories

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.google.firebase.database.DataSnapshot
import mx.com.cyvenix.app.hos.firebase.FBCommentControl
import mx.com.cyvenix.app.hos.firebase.FBCurrentTravelControlVM
import mx.com.cyvenix.app.hos.firebase.FBLogbookControlVM
import mx.com.cyvenix.app.hos.firebase.FBRulesClientControl
import mx.com.cyvenix.app.hos.firebase.FBWeekSummaryControlVM
import mx.com.cyvenix.app.hos.firebase.dtos.CatalogComment
import mx.com.cyvenix.app.hos.firebase.dtos.CommentList
import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.DriverTravel
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearListFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.YearSummaryFbDto
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult

class TravelBaseRepository(val context: Context) : MyFireBaseResult {

    private var fbCurrent: FBCurrentTravelControlVM? = null
    private var fbLogbook: FBLogbookControlVM? = null
    private var fbRules: FBRulesClientControl? = null
    private var fbWeeks: FBWeekSummaryControlVM? = null
    private var fbComments: FBCommentControl? = null
    /**
     * Default zone ID, used until startConnection replaces it; it is passed to the current,
     * logbook, save and year-summary calls.
     */
    private var timeZoneID = "America/Mexico_City"
    /**
     * Signature image kept in memory only; putSign stores it and getSign copies it into a caller's
     * LiveData.
     */
    private var signBitmao: Bitmap? = null
    /**
     * Set to false when a current-travel save starts and to true when that save reports completion
     * under request code 14.
     */
    private var fbTravelCurrentSaveDone: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true when request code 17 (setBinnacleTravel) completes; only clearIsSaveBinnacle
     * sets it back to false.
     */
    private var fbTravelLogbookSaveDone: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Each data LiveData below pairs with a result LiveData holding a status code. The callbacks
     * post 1 on success, 4 on error and 6 on an empty result, except year summaries, which also
     * post 6 on success.
     */
    private var travelCurrent = MutableLiveData<TravelFbDto>()
    private var resultCurrent = MutableLiveData<Int>()
    private var travelListLogbook = MutableLiveData<ArrayList<TravelFbDto>>()
    private var resultLogbook = MutableLiveData<Int>()
    private var rules = MutableLiveData<ArrayList<DrivingRuleClientFbDto>>()
    private var resultRules = MutableLiveData<Int>()
    private var listCatalogComments = MutableLiveData<ArrayList<CatalogComment>>()
    private var resultCatalogComments = MutableLiveData<Int>()
    private var listYears = MutableLiveData<ArrayList<YearSummaryFbDto>>()
    private var resultYears = MutableLiveData<Int>()

    /**
     * Calling destroy first keeps repeated calls from leaving earlier listeners subscribed. The
     * numbers passed to each query (1, 16, 3, 10, 11) are the request codes the callbacks switch
     * on, so changing one here means changing the matching when branches too.
     */
    fun startConnection(clientId: Int, driverId: Int, tzID: String) {
        destroy()
        this.timeZoneID = tzID
        val cont: MyFireBaseResult = this
        fbCurrent = FBCurrentTravelControlVM(context, clientId, driverId, cont)
        fbCurrent?.getCurrentListTravels(1, timeZoneID)
        fbLogbook = FBLogbookControlVM(context, clientId, driverId, cont)
        fbLogbook?.getBinnacleListTravels(16, timeZoneID)
        fbRules = FBRulesClientControl(context, clientId, cont)
        fbRules?.getRuleTravels(3)
        fbComments = FBCommentControl(context, clientId, cont)
        fbComments?.getComments(10)
        fbWeeks = FBWeekSummaryControlVM(context, clientId, driverId, cont)
        fbWeeks?.getWeeks(11, timeZoneID)
    }

    fun registerDriverOnCurrent(driver: DriverFbDto) {
        fbCurrent!!.registerDriver(driver)
    }

    /**
     * Posts false before saving so observers of getIsSaveCurrentTravelDone see the pending state;
     * code 14 then makes onCompleteFB post true. Throws if startConnection has not run.
     */
    fun setCurrentTravel(travel: TravelFbDto) {
        fbTravelCurrentSaveDone.postValue(false)
        this.fbCurrent!!.saveTravel(travel, timeZoneID,this, 14)

    }

    fun registerDriverOnBinnacle(driver: DriverFbDto) {
        fbLogbook!!.registerDriver(driver)
    }

    fun getCurrentTravel(): MutableLiveData<TravelFbDto> {
        return travelCurrent
    }

    fun removeCurrentTravel() {
        this.fbCurrent!!.removeCurrentTravel()
    }

    /**
     * Deletes in two stages: the events removal is started only from the completion handler of the
     * summaries removal. The other summary callbacks are empty, so only onCompleteFB continues the
     * chain. The caller's callback receives just the events-removal results. The current branch
     * uses fbCurrent and only logs travelKey; the logbook branch passes travelKey. A null
     * controller makes the call do nothing.
     */
    fun removeSummariesAndEvents(isCurrent: Boolean, travelKey: String, callback: MyFireBaseResult){
        createLog(isCurrent, "LogFirebaseOperation")
        createLog(travelKey, "LogFirebaseOperation")
        if (isCurrent) {
            this.fbCurrent?.removeCurrentSummary(object : MyFireBaseResult{
                override fun onErrorFB(requestCode: Int, error: String) {}

                override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {}

                override fun onEmptyFB(requestCode: Int) {}

                override fun onCompleteFB(requestCode: Int) {
                    createLog("Acabamos de eliminar summaries", "RequestFB")
                    // this@TravelBaseRepository is required because a plain this inside the
                    // anonymous object refers to the listener, not the repository.
                    this@TravelBaseRepository.fbCurrent?.removeCurrentEvents(callback)

                }


            })
        } else {
            this.fbLogbook?.removeBinnacleSummary(travelKey, object : MyFireBaseResult{
                override fun onErrorFB(requestCode: Int, error: String) {}

                override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {}

                override fun onEmptyFB(requestCode: Int) {}

                override fun onCompleteFB(requestCode: Int) {
                    createLog("Acabamos de eliminar summaries", "RequestFB")
                    this@TravelBaseRepository.fbLogbook?.removeBinnacleEvents(travelKey, callback)
                }


            })
        }
    }

    /**
     * The current travel is addressed without travelKey, while the logbook path needs travelKey to
     * locate the travel; position is passed on unchanged.
     */
    fun removeComments(isCurrent: Boolean, travelKey: String, position: Int, callback: MyFireBaseResult) {
        createLog(isCurrent, "LogFirebaseOperation")
        createLog(travelKey, "LogFirebaseOperation")
        createLog(position, "LogFirebaseOperation")
        if (isCurrent)
            this.fbCurrent?.removeCurrentComments(position, callback)
        else
            this.fbLogbook?.removeBinnacleComments(travelKey, position, callback)
    }

    fun getResultCurrent(): MutableLiveData<Int> {
        return resultCurrent
    }

    /**
     * Code 17 sends completion to onCompleteFB, which sets the logbook save-done flag. Unlike
     * setCurrentTravel, this does not reset the flag first; clearIsSaveBinnacle does that.
     */
    fun setBinnacleTravel(travel: TravelFbDto) {
        this.fbLogbook!!.updateTravel(travel, timeZoneID, this, 17)

    }

    /**
     * Results go to the caller's callback rather than this repository, so neither save-done flag
     * changes.
     */
    fun addTravelOnBinnacleTravelList(travel: TravelFbDto, callback: MyFireBaseResult) {
        this.fbLogbook!!.saveTravel(travel, timeZoneID, callback)
    }

    fun getListBinnacleTravels(): MutableLiveData<ArrayList<TravelFbDto>> {
        return travelListLogbook
    }

    /**
     * Searches the last logbook list held locally, not Firebase. It returns null before any list
     * has been dispatched, or when no travel's keyId equals travelKey. If several travels share
     * the key, the first match wins. Values sent with postValue appear in value only after they
     * are dispatched to the main thread.
     */
    fun getBinnacleTravel(travelKey: String): TravelFbDto? {
        var travelFBTarget: TravelFbDto? = null
        if (travelListLogbook.value != null) {
            travelFBTarget = travelListLogbook.value!!.firstOrNull { travel -> travel.keyId == travelKey }
        }
        return travelFBTarget
    }


    fun getResultBinnacle(): MutableLiveData<Int> {
        return resultLogbook
    }

    fun getRules(): MutableLiveData<ArrayList<DrivingRuleClientFbDto>> {
        return rules
    }

    fun putSign(bit: Bitmap?) {
        this.signBitmao = bit
    }

    /**
     * Delivers the stored bitmap, which may be null, by posting it into the given LiveData instead
     * of returning it.
     */
    fun getSign(signBitmap: MutableLiveData<Bitmap>) {
        signBitmap.postValue(this.signBitmao)
    }

    fun getResultRules(): MutableLiveData<Int> {
        return resultRules
    }

    fun registerDriverOnYearsSummaries(driver: DriverFbDto) {
        fbWeeks!!.registerDriver(driver)
    }

    fun getYearsSummaries(): MutableLiveData<ArrayList<YearSummaryFbDto>> {
        return listYears
    }

    /**
     * Publishes the list locally before the Firebase save, so observers see it even if the save
     * does not finish; callback is handed to the controller.
     */
    fun saveYearsSummaries(years: ArrayList<YearSummaryFbDto>, callback: () -> Unit) {
        listYears.postValue(years)
        fbWeeks?.saveYearsSummary(years, timeZoneID, callback)
    }

    fun getResultYears(): MutableLiveData<Int> {
        return resultYears
    }

    /**
     * Clears the local list first, then asks the controller to delete; throws if startConnection
     * has not run.
     */
    fun deleteYears() {
        listYears.postValue(ArrayList())
        fbWeeks!!.delete()
    }

    fun getComments(): MutableLiveData<ArrayList<CatalogComment>> {
        return listCatalogComments
    }

    fun getResultCatalogComments(): MutableLiveData<Int> {
        return resultCatalogComments
    }

    fun getIsSaveCurrentTravelDone(): MutableLiveData<Boolean> {
        return fbTravelCurrentSaveDone
    }

    fun getIsSaveBinnacleTravelDone(): MutableLiveData<Boolean> {
        return fbTravelLogbookSaveDone
    }

    fun clearIsSaveBinnacle() {
        fbTravelLogbookSaveDone.postValue(false)
    }

    /**
     * Unsubscribes each controller but keeps the references, so later calls still reach the
     * unsubscribed controllers.
     */
    fun destroy() {
        this.fbLogbook?.unsubscribe()
        this.fbCurrent?.unsubscribe()
        this.fbRules?.unsubscribe()
        this.fbWeeks?.unsubscribe()
        this.fbComments?.unsubscribe()
    }

    /**
     * On error, the data LiveData gets an empty value (null for the current travel) and the result
     * gets 4. Codes without a branch, such as 14 and 17, are ignored, so a failed save does not
     * set its save-done flag.
     */
    override fun onErrorFB(requestCode: Int, error: String) {
        when (requestCode) {
            1 -> {
                travelCurrent.postValue(null)
                resultCurrent.postValue(4)
            }
            16 -> {
                travelListLogbook.postValue(ArrayList())
                resultLogbook.postValue(4)
            }
            3 -> {
                rules.postValue(ArrayList())
                resultRules.postValue(4)
            }
            10 -> {
                listCatalogComments.postValue(ArrayList())
                resultCatalogComments.postValue(4)
            }
            11 ->{
                listYears.postValue(ArrayList())
                resultYears.postValue(4)
            }
        }
    }

    /**
     * obj is cast according to the request code, so a controller that sends another type under a
     * code causes a ClassCastException. Empty lists are replaced by a new ArrayList instead of
     * posting the received one.
     */
    override fun onSuccessFB(requestCode: Int, obj: Any, p0: DataSnapshot) {
        when (requestCode) {
            1 -> {
                // takeIf turns a null or empty travels list into null; otherwise the first travel
                // is posted. For example, with three travels, element 0 is posted.
                travelCurrent.postValue((obj as DriverTravel).travels?.takeIf { it.isNotEmpty() }?.get(0))
                resultCurrent.postValue(1)
            }
            16 -> {
                // Only the ArrayList type is checked at runtime. Wrong element types surface
                // later, when elements are read.
                val val1 = obj as ArrayList<TravelFbDto>
                if (val1.isEmpty())
                    travelListLogbook.postValue(ArrayList())
                else
                    travelListLogbook.postValue(val1)
                resultLogbook.postValue(1)
            }
            3 -> {
                val val1 = obj as ArrayList<DrivingRuleClientFbDto>
                if (val1.isEmpty())
                    rules.postValue(ArrayList())
                else
                    rules.postValue(val1)
                resultRules.postValue(1)
            }
            10 -> {
                val val1 = obj as CommentList
                if (val1.comments.isNullOrEmpty())
                    listCatalogComments.postValue(ArrayList())
                else
                    listCatalogComments.postValue(val1.comments)
                resultCatalogComments.postValue(1)
            }
            11 ->{
                val val1 = obj as YearListFbDto
                if (val1.years.isNullOrEmpty())
                    listYears.postValue(ArrayList())
                else
                    listYears.postValue(val1.years)
                // Posts 6, the same code that onEmptyFB uses, while the other success branches
                // post 1.
                resultYears.postValue(6)
            }
        }
    }

    override fun onEmptyFB(requestCode: Int) {
        when (requestCode) {
            1 -> {
                travelCurrent.postValue(null)
                resultCurrent.postValue(6)
            }
            16 -> {
                travelListLogbook.postValue(ArrayList())
                resultLogbook.postValue(6)
            }
            3 -> {
                rules.postValue(ArrayList())
                resultRules.postValue(6)
            }
            10 ->{
                listCatalogComments.postValue(ArrayList())
                resultCatalogComments.postValue(6)
            }
            11 ->{
                listYears.postValue(ArrayList())
                resultYears.postValue(6)
            }
        }
    }

    /**
     * Only the save codes 14 and 17 are handled; completion of the data queries does nothing here.
     */
    override fun onCompleteFB(requestCode: Int) {
        when (requestCode) {
            14 -> {
                fbTravelCurrentSaveDone.postValue(true)
            }
            17 -> {
                fbTravelLogbookSaveDone.postValue(true)
            }
        }
    }


}
