/*
 * Asks a remote service whether the active licensed user must log out and, if so, closes the
 * driver's session and reopens the login screen. doWork enqueues the Retrofit call through
 * isValidSession and returns success at once without waiting for it. The response callback passes
 * the body to updateUserSession, and the Result handed to that callback is only logged.
 */
package mx.com.cyvenix.app.hos.workmanagers

import android.content.Context
import android.content.Intent

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import mx.com.cyvenix.app.hos.api.UserByDriverWS
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.repositories.ProfileRepository
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.views.activities.LoginLicenseActivity
import mx.com.cyvenix.app.hos.views.model.MustLogoutResponse

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.qualifier.named

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserMustLogoutTask(context: Context, params: WorkerParameters) :
    Worker(context, params), KoinComponent {
    /**
     * Injected by Koin; the "data-operator" qualifier picks which UserByDriverWS binding is used.
     */
    private val profileWS: UserByDriverWS by inject(named("data-operator"))
    private val profileRepository: ProfileRepository by inject()

    /**
     * Both are read once when WorkManager constructs the worker, so later changes to the active
     * license or driver are not seen by this run.
     */
    private val license: LoginLicense? = LoginLicenseController.getActive()
    private var driver: LoginDriver? = LoginDriverController.getActive()

    override fun doWork(): Result {
        val userId = license?.userId.toString()

        // If license is null, toString yields "null", which passes this check, but the let below
        // then does nothing.
        if (userId.isNotEmpty()) {
            license?.let {
                isValidSession(it.userId) { result ->
                    createLog("User must logout result: $result", "userValidationLOG")
                }
            }
        }

        return Result.success()
    }

    private fun isValidSession(userId: Int, callback: (Result) -> Unit) {
        createLog("Validating user...", "userValidationLOG")

        profileWS.getSessionStatus(userId).enqueue(object : Callback<MustLogoutResponse> {
            override fun onFailure(call: Call<MustLogoutResponse>, t: Throwable) {
                createLog("Error validating if user must logout...", "userValidationLOG")
                callback(Result.failure())
            }

            override fun onResponse(
                call: Call<MustLogoutResponse>,
                response: Response<MustLogoutResponse>,
            ) {
                createLog("Success response: ${response.body()}", "userValidationLOG")

                // Only an HTTP success leads to the session update; a null body on success leaves
                // mustDoLogout unmatched, so nothing is closed.
                if (response.isSuccessful) {
                    updateUserSession(response.body())
                    callback(Result.success())
                } else {
                    callback(Result.failure())
                }
            }
        })
    }

    private fun updateUserSession(body: MustLogoutResponse?) {
        val closeSession = body?.mustDoLogout == true

        if (closeSession) {
            var success = false

            if (driver != null) {
                // closeSession runs only when both a driver and a license exist; a missing license
                // leaves success false.
                success = license?.let { profileRepository.closeSession(driver!!, it) } == true
            }

            if (success) openLicenseActivity()

        } else {
            createLog("User validation: The user with ID ${license?.userId}, is valid", "userValidationLOG")
        }
    }

    private fun openLicenseActivity() {
        val intent = Intent(applicationContext, LoginLicenseActivity::class.java)
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // discards the existing task so the login screen becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        applicationContext.startActivity(intent)
    }
}
