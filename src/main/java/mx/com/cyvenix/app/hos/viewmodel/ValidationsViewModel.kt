/*
 * Exposes profile loading, profile updates and the sending and checking of SMS and email codes to
 * the UI through one MediatorLiveData. Each public method passes the repository one of six private
 * MutableLiveData holders, and the init block forwards every value written to any holder into the
 * mediator. A view therefore observes a single stream, and results arrive only as mediator
 * updates, never as return values.
 */
package mx.com.cyvenix.app.hos.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mx.com.cyvenix.app.hos.api.CodeRequest
import mx.com.cyvenix.app.hos.api.pojos.UpdateUser
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.repositories.ProfileRepository

class ValidationsViewModel(private val profileRepository: ProfileRepository) : ViewModel() {
    private val profileInfo = MutableLiveData<ResponseProfile>()
    private val sendSmsstatus = MutableLiveData<RespVmGral>()
    private val sendEmailstatus = MutableLiveData<RespVmGral>()
    private val updateResponse = MutableLiveData<RespVmGral>()
    private val smsValidationResponse = MutableLiveData<RespVmGral>()
    private val emailValidationResponse = MutableLiveData<RespVmGral>()
    var mediatorLiveData: MediatorLiveData<Any> = MediatorLiveData()

    /**
     * The var property already gives JVM callers a getMediatorLiveData getter, so JvmName gives
     * this function a different JVM method name to avoid a signature clash; both return the same
     * mediator.
     */
    @JvmName("mediatorLiveDataSource") fun getMediatorLiveData(): MediatorLiveData<Any> = mediatorLiveData

    /**
     * Values are forwarded unchanged, so observers must check the type, and five sources carry
     * RespVmGral, whose type alone does not say which call produced it. A MediatorLiveData only
     * listens to its sources while it has an active observer.
     */
    init {
        mediatorLiveData.addSource(profileInfo) { profileRes ->
            mediatorLiveData.value = profileRes
        }

        mediatorLiveData.addSource(sendSmsstatus) { gens ->
            mediatorLiveData.value = gens
        }

        mediatorLiveData.addSource(sendEmailstatus) { gens ->
            mediatorLiveData.value = gens
        }

        mediatorLiveData.addSource(updateResponse) { gens ->
            mediatorLiveData.value = gens
        }

        mediatorLiveData.addSource(smsValidationResponse) { gens ->
            mediatorLiveData.value = gens
        }

        mediatorLiveData.addSource(emailValidationResponse) { gens ->
            mediatorLiveData.value = gens
        }
    }

    fun getProfileData(userId: Int) {
        profileRepository.getProfileInfo(userId, profileInfo)
    }

    fun updateProfileData(userId: Int, updateUser: UpdateUser) {
        profileRepository.updateProfileData(userId, updateUser, updateResponse)
    }

    fun sendSMSData(userId: Int) {
        profileRepository.sendSmsCode(userId, sendSmsstatus)
    }

    /**
     * The raw code is wrapped in a CodeRequest; SMS and email checks use different repository
     * calls and report into different holders.
     */
    fun validateSMS(userId: Int, code: String) {
        profileRepository.verifyCode(userId, CodeRequest(code), smsValidationResponse)
    }

    fun sendEmailCode(userId: Int) {
        profileRepository.sendEmailCode(userId, sendEmailstatus)
    }

    fun validateEmailCode(userId: Int, code: String) {
        profileRepository.verifyEmailCode(userId, CodeRequest(code), emailValidationResponse)
    }
}
