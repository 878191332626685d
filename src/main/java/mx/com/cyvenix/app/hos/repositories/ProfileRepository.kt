/*
 * Wraps four injected web-service interfaces and the local session store for the profile screens.
 * Every network method enqueues its call and returns nothing, so results reach the caller only
 * through postValue on the LiveData it supplies. Most methods share resultCallback, which tags
 * each result with its request code so that one LiveData can serve several requests.
 * getProfileInfo and restorePassword build their own callbacks instead. closeSession is the only
 * synchronous method: it touches push messaging, analytics, preferences and the three login
 * tables.
 */
package mx.com.cyvenix.app.hos.repositories

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import mx.com.cyvenix.app.hos.api.CodeRequest
import mx.com.cyvenix.app.hos.api.DriverWS
import mx.com.cyvenix.app.hos.api.EmailRequest
import mx.com.cyvenix.app.hos.api.IAuth
import mx.com.cyvenix.app.hos.api.UserAvatarWS
import mx.com.cyvenix.app.hos.api.UserByDriverWS
import mx.com.cyvenix.app.hos.api.pojos.UpdateUser
import mx.com.cyvenix.app.hos.api.pojos.UsersByDriver
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.services.push.FCMHandler
import mx.com.cyvenix.app.hos.services.sharedPreferences.LocalPreferencesDataSource
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.ResponseProfile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Profile, verification and session calls. Results are posted to the LiveData the caller passes
 * in: RespVmGral status 1 on success and 4 on any error, with requestCode 1 update, 2 SMS sent,
 * 3 image deleted, 4 image uploaded, 5 email sent, 6 SMS code checked, 7 email code checked.
 */
class ProfileRepository constructor(
    private val context: Context,
    private val userByDriverWS: UserByDriverWS,
    private val userAvatarWS: UserAvatarWS,
    private val driverImageWS: DriverWS,
    private val iAuth: IAuth
) {

    /**
     * Posts status 1 only when the response is successful and has a body. Otherwise it posts 4
     * with an empty UsersByDriver, so observers never receive a null profile.
     */
    fun getProfileInfo(userId: Int, responseVm: MutableLiveData<ResponseProfile>) {
        userByDriverWS.getUserData(userId).enqueue(object : Callback<UsersByDriver> {
            override fun onResponse(call: Call<UsersByDriver>, response: Response<UsersByDriver>) {
                createLog(response, "ProfileInfo")
                responseVm.postValue(ResponseProfile(if (response.isSuccessful && response.body() != null) 1 else 4, response.body() ?: UsersByDriver()))
            }

            override fun onFailure(call: Call<UsersByDriver>, t: Throwable) {
                createLog(t.message, "ProfileInfoError")
                responseVm.postValue(ResponseProfile(4, UsersByDriver()))
            }
        })
    }

    fun updateProfileData(userId: Int, updateUser: UpdateUser, responseVm: MutableLiveData<RespVmGral>) {
        userByDriverWS.updateProfile(userId, updateUser).enqueue(resultCallback(responseVm, 1))
    }

    fun sendSmsCode(userId: Int, responseVm: MutableLiveData<RespVmGral>) {
        iAuth.sendSmsCode(userId).enqueue(resultCallback(responseVm, 2))
    }

    fun deleteCurrentDriverImage(clientId: Int, driverId: Int, responseVm: MutableLiveData<RespVmGral>) {
        driverImageWS.deleteImage(clientId, driverId).enqueue(resultCallback(responseVm, 3))
    }

    /**
     * Uploads the image the uri points to; on success data holds the body the server returns.
     */
    fun updateDriverImageProfile(uri: Uri?, clientId: Int, driverId: Int, responseVm: MutableLiveData<RespVmGral>) {
        // Reads the whole image into memory. A null uri, a provider that returns no stream, or an
        // I/O error all yield null.
        val bytes = try {
            uri?.let { context.contentResolver.openInputStream(it)?.use { input -> input.readBytes() } }
        } catch (e: Exception) {
            createLog(e.message, "UpdateImageError")
            null
        }
        if (bytes == null) {
            // Failure uses status 4 and request code 4, the same request code as a finished
            // upload, so observers tell the two apart by status.
            responseVm.postValue(RespVmGral(4, -1, "", 4))
            return
        }
        // uri!! cannot throw here, because bytes is non-null only when uri was. The file name
        // falls back to profile.png when the uri has no last path segment, and the media type
        // falls back to image/png when the provider reports none.
        val part = MultipartBody.Part.createFormData("file", uri?.lastPathSegment ?: "profile.png",
            bytes.toRequestBody((context.contentResolver.getType(uri!!) ?: "image/png").toMediaTypeOrNull()))
        driverImageWS.uploadFile(clientId, driverId, part).enqueue(resultCallback(responseVm, 4))
    }

    fun sendEmailCode(userId: Int, responseVm: MutableLiveData<RespVmGral>) {
        iAuth.sendEmailCode(userId).enqueue(resultCallback(responseVm, 5))
    }

    fun verifyCode(userId: Int, code: CodeRequest, responseVm: MutableLiveData<RespVmGral>) {
        iAuth.validateSMSCode(userId, code).enqueue(resultCallback(responseVm, 6))
    }

    fun verifyEmailCode(userId: Int, code: CodeRequest, responseVm: MutableLiveData<RespVmGral>) {
        iAuth.validateEmailCode(userId, code).enqueue(resultCallback(responseVm, 7))
    }

    /**
     * Posts the HTTP status itself (200 when the email was accepted), or 4 when the call failed.
     */
    fun restorePassword(email: String, responseVm: MutableLiveData<RespVmGral>) {
        iAuth.restorePasswordEmail(EmailRequest(email)).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Error statuses such as 404 are also posted as the status, so callers compare
                // against 200 rather than 1. The request code is -1 because this result is outside
                // the shared request code scheme.
                responseVm.postValue(RespVmGral(response.code(), response.code(), null, -1))
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                createLog(t.message, "RestorePasswordError")
                responseVm.postValue(RespVmGral(4, -1, "", -1))
            }
        })
    }

    /**
     * Closes the local session: stops this user's push topic and records the logout (best effort),
     * then clears the stored tokens and login rows. The shared session file is left to the callers.
     */
    fun closeSession(driver: LoginDriver, license: LoginLicense): Boolean {
        // Each step is best effort: the first exception skips the remaining steps in this block
        // but not the local cleanup below.
        try {
            // Uses the license's userId when the driver row holds 0; with both at 0 the topic ends
            // in ".users.0". The analytics call uses license.userId either way.
            val userId = if (driver.userId != 0) driver.userId else license.userId
            FirebaseMessaging.getInstance().unsubscribeFromTopic("apps.7.users.$userId")
            FCMHandler().disableFCM()
            with(AnalyticsTracker) { context.trackLogOut(license.userId) }
        } catch (e: Exception) {
            createLog(e.message, "CloseSessionError")
        }
        return try {
            LocalPreferencesDataSource().apply {
                accessToken = ""
                refreshToken = ""
            }
            // Boolean `and` is an ordinary infix call, not a short-circuit, so all three deleteAll
            // calls run even if one returns false. The result is true only when every one of them
            // does.
            LoginVehicleController.deleteAll() and LoginDriverController.deleteAll() and LoginLicenseController.deleteAll()
        } catch (e: Exception) {
            createLog(e.message, "CloseSessionError")
            // An exception in the token reset or in any deleteAll skips the steps after it and
            // returns false.
            false
        }
    }

    /**
     * Generic, so one factory serves calls with any body type. Success posts the response body as
     * data. An HTTP error posts the error body text, which string() consumes. A call that never
     * completed posts an empty string with code -1.
     */
    private fun <T> resultCallback(responseVm: MutableLiveData<RespVmGral>, requestCode: Int) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            createLog(response, "ProfileRepository$requestCode")
            if (response.isSuccessful) {
                responseVm.postValue(RespVmGral(1, response.code(), response.body(), requestCode))
            } else {
                responseVm.postValue(RespVmGral(4, response.code(), response.errorBody()?.string(), requestCode))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            createLog(t.message, "ProfileRepositoryError$requestCode")
            responseVm.postValue(RespVmGral(4, -1, "", requestCode))
        }
    }
}
