/*
 * Gives the signing screen the binnacle travel list, driving rules and the save-completion flag,
 * all delegated to TravelBaseRepository. The selected binnacle is the only thing held locally.
 */
package mx.com.cyvenix.app.hos.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.ArrayList
import mx.com.cyvenix.app.hos.di.SpeedingObserver
import mx.com.cyvenix.app.hos.firebase.dtos.DrivingRuleClientFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.repositories.TravelBaseRepository

class SignViewModel constructor(val travelRepo: TravelBaseRepository, speed: SpeedingObserver) :
    ViewModel() {
    val speedingObserver = speed


    fun getListBinnacleTravel(): MutableLiveData<ArrayList<TravelFbDto>> =
        travelRepo.getListBinnacleTravels()


    fun getBinnacle(travelKey: String): TravelFbDto? = travelRepo.getBinnacleTravel(travelKey)


    /**
     * The value is stored before it is forwarded, so reading returns the last assignment. Only
     * non-null travels may be assigned, because of the !! before the repository call.
     */
    var binnacle: TravelFbDto? = null
        set(travel) {
            field = travel
            travelRepo.setBinnacleTravel(travel!!)
        }

    fun getRules(): MutableLiveData<ArrayList<DrivingRuleClientFbDto>> = travelRepo.getRules()

    fun getIsTravelSavedOnList() = travelRepo.getIsSaveBinnacleTravelDone()

    /**
     * This resets the flag that getIsTravelSavedOnList exposes, through the repository.
     */
    fun clearIsTravelSavedOnList() = travelRepo.clearIsSaveBinnacle()

}
