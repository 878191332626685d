/*
 * Sends the user's acceptance of the use conditions through an IAuth Retrofit call and publishes
 * the outcome as a RespVmGral code in responseUseConditions. The call is enqueued asynchronously,
 * and postValue delivers the code to observers on the main thread.
 */
package mx.com.cyvenix.app.hos.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mx.com.cyvenix.app.hos.api.IAuth
import mx.com.cyvenix.app.hos.api.UseConditionsRequest
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PoliciesViewModel(val authWs: IAuth) : ViewModel() {

    private val _responseUseConditions = MutableLiveData<RespVmGral>()
    val responseUseConditions: LiveData<RespVmGral> = _responseUseConditions

    fun sendUseConditionsAccepted(userId: Int, useConditionsRequest: UseConditionsRequest) {
        authWs.sendTermsAndConditionsAccepted(userId, useConditionsRequest)
                .enqueue(object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // The response body is ignored. An HTTP error status and a network failure
                        // both post 4, so observers cannot tell them apart.
                        if (response.isSuccessful) {
                            _responseUseConditions.postValue(RespVmGral(1))
                        } else {
                            _responseUseConditions.postValue(RespVmGral(4))
                        }
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        _responseUseConditions.postValue(RespVmGral(4))
                    }

                })
    }

}
