/*
 * Runs login and two-factor validation requests and publishes their outcomes as LiveData. Each
 * public method launches a coroutine in viewModelScope, collects the repository's Response flow
 * and posts success data or errors into separate MutableLiveData fields. The init block forwards
 * all five fields into mediatorData, so one observer receives every outcome and tells them apart
 * by value. Loading emissions are ignored.
 */
package mx.com.cyvenix.app.hos.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mx.com.cyvenix.app.hos.api.pojos.LocationInfoDTO
import mx.com.cyvenix.app.hos.api.pojos.RequestLogin
import mx.com.cyvenix.app.hos.api.pojos.ValidateTwoFactorRequest
import mx.com.cyvenix.app.hos.repositories.AuthenticatorApiRepository
import mx.com.cyvenix.app.hos.repositories.LoginDataResponse
import mx.com.cyvenix.app.hos.services.errorAdapter.AuthenticatorApiException
import mx.com.cyvenix.app.hos.utils.Response

class LoginViewModel(
        private val authenticatorApiRepository: AuthenticatorApiRepository) : ViewModel() {

    private val _loginAuthenticatorApiError = MutableLiveData<Throwable>()
    var _loginTwoFactorApiData = MutableLiveData<LoginDataResponse>()
    var _loginTwoFactorApiError = MutableLiveData<Throwable>()
    var _loginVerificationErrorData = MutableLiveData<Int>()
    var _loginAuthenticatorApiData = MutableLiveData<LoginDataResponse>()

    var mediatorData = MediatorLiveData<Any>()

    /**
     * The getters used here are declared further down but have no backing field. They return the
     * underscore fields above, which are already initialized because their declarations come
     * before this block.
     */
    init {
        mediatorData.addSource(loginTwoFactorApiData){
            mediatorData.value = it
        }

        mediatorData.addSource(loginTwoFactorApiError){
            mediatorData.value = it
        }

        mediatorData.addSource(loginAuthenticatorApiError){
            mediatorData.value = it
        }

        mediatorData.addSource(loginVerificationErrorData){
            mediatorData.value = it
        }

        mediatorData.addSource(loginAuthenticatorApiData){
            mediatorData.value = it
        }
    }

    val loginAuthenticatorApiError: LiveData<Throwable>
        get() = _loginAuthenticatorApiError

    val loginTwoFactorApiData: LiveData<LoginDataResponse>
        get() = _loginTwoFactorApiData

    val loginTwoFactorApiError: LiveData<Throwable>
        get() = _loginTwoFactorApiError

    val loginVerificationErrorData: LiveData<Int>
        get() = _loginVerificationErrorData

    val loginAuthenticatorApiData: LiveData<LoginDataResponse>
        get() = _loginAuthenticatorApiData

    fun licenseAuth(userName: String, password: String, locationInfoDTO: LocationInfoDTO? = null){
        // viewModelScope cancels the collection when the ViewModel is cleared.
        viewModelScope.launch {
            val request = RequestLogin(userName, password, locationInfoDTO)
            authenticatorApiRepository.login(request).collect {
                when(it){
                    is Response.Error -> {
                        val authenticatorError = it.error
                        // An unverified account is not reported as an error: only its userId goes
                        // to the verification field, so the observer receives an Int instead of a
                        // Throwable. Every other error goes to the general error field.
                        if(authenticatorError is AuthenticatorApiException.UnverifiedAccountExceptionAuthenticator){
                            _loginVerificationErrorData.postValue(authenticatorError.userId)
                        }else {
                            _loginAuthenticatorApiError.postValue(it.error)
                        }
                    }
                    is Response.Success ->{
                        // requireNotNull throws IllegalArgumentException inside the coroutine if a
                        // success carries null data, rather than posting null.
                        _loginAuthenticatorApiData.postValue(requireNotNull(it.data))
                    }
                    Response.Loading -> {}
                }
            }
        }
    }

    /**
     * Handles the flow the same way as licenseAuth, but errors are not split by type, and both
     * outcomes go to the two-factor fields.
     */
    fun validateTwoFactor(twoFactorPin:String){
        viewModelScope.launch {
            val request = ValidateTwoFactorRequest(twoFactorPin)
            authenticatorApiRepository.validateTwoFactor(request).collect {
                when(it){
                    is Response.Error -> {
                        _loginTwoFactorApiError.postValue(it.error)
                    }
                    is Response.Success ->{
                        _loginTwoFactorApiData.postValue(requireNotNull(it.data))
                    }
                    Response.Loading -> {}
                }
            }
        }
    }
}
