/*
 * Forwards a driver's profile lookup, and the deletion or replacement of the driver's profile
 * image, to ProfileRepository. Each call hands over a private LiveData for its result. All three
 * of these LiveData are relayed into one observable stream, mediatorData.
 */
package mx.com.cyvenix.app.hos.viewmodel

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.repositories.ProfileRepository

class ProfileViewModel constructor(private val profileRepo: ProfileRepository) : ViewModel(){

    private val profileInfo = MutableLiveData<ResponseProfile>()
    private val deletingImage = MutableLiveData<RespVmGral>()
    private val updatingImage = MutableLiveData<RespVmGral>()
    /**
     * This holds whichever source changed last, so observers must check the type. Deletion and
     * update both emit RespVmGral, so type alone cannot tell them apart. Sources are relayed only
     * while mediatorData has an active observer.
     */
    var mediatorData = MediatorLiveData<Any>()

    init{
        mediatorData.addSource(profileInfo){
            mediatorData.value = it
        }

        mediatorData.addSource(deletingImage){
            mediatorData.value = it
        }

        mediatorData.addSource(updatingImage){
            mediatorData.value = it
        }
    }

    fun getInfoFromDriver(userId: Int){
        profileRepo.getProfileInfo(userId, profileInfo)
    }

    fun deleteCurrentProfileImage(clientId: Int, driverId: Int){
        profileRepo.deleteCurrentDriverImage(clientId, driverId, deletingImage)
    }

    fun updateDriverImage(clientId: Int, driverId: Int, uri: Uri?){
        profileRepo.updateDriverImageProfile(uri, clientId, driverId, updatingImage)
    }
}
