/*
 * Sends a password-restore request for an email through ProfileRepository. The result comes back
 * through a private LiveData, which mediatorData relays to observers.
 */
package mx.com.cyvenix.app.hos.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.repositories.ProfileRepository

class RestorePasswordViewModel constructor(private val profileRepository : ProfileRepository): ViewModel(){

    /**
     * The MediatorLiveData forwards RespVmGral values only while it has an active observer.
     */
    var mediatorData = MediatorLiveData<Any>()
    private val emailValidationResponse = MutableLiveData<RespVmGral>()

    init {
        mediatorData.addSource(emailValidationResponse){
            mediatorData.value = it
        }
    }

    fun sendRestorePassword(userEmail: String){
        profileRepository.restorePassword(userEmail, emailValidationResponse)
    }
}
