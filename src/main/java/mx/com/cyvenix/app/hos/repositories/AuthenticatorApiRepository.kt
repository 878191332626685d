/*
 * Wraps the authentication web service calls in cold flows that report Loading, Success or Error
 * states, and keeps the stored access and refresh tokens in step with each response. Login and
 * two-factor validation both pass their response through one mapper, which chooses between a
 * finished session and a pending two-factor step and writes tokens as a side effect. Logout clears
 * both tokens on every path. Nothing runs until a flow is collected, so each collection repeats
 * the network call and the token writes.
 */
package mx.com.cyvenix.app.hos.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import mx.com.cyvenix.app.hos.api.pojos.LoginResponseDto
import mx.com.cyvenix.app.hos.api.pojos.RequestLogin
import mx.com.cyvenix.app.hos.api.pojos.ValidateTwoFactorRequest
import mx.com.cyvenix.app.hos.retrofitWS.AuthenticatorApiWS
import mx.com.cyvenix.app.hos.services.sharedPreferences.LocalPreferencesDataSource
import mx.com.cyvenix.app.hos.utils.Response
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.createerrorLog

class AuthenticatorApiRepository(
    private val authenticatorApi: AuthenticatorApiWS,
    private val localPreferencesDataSource: LocalPreferencesDataSource
) {

    /**
     * Each collection emits Loading first, then Success or Error. The inner try turns failures
     * from the API call or the mapper into Error, so the outer catch only sees what escapes that
     * block.
     */
    fun login(loginRequest: RequestLogin): Flow<Response<LoginDataResponse>> {
        return flow {
            createLog("Login ....")
            emit(Response.Loading)
            try {
                val loginResponse = authenticatorApi.login(loginRequest)
                createLog("Login successful")
                emit(Response.Success(getLoginResponse(loginResponse)))
            } catch (e: Throwable) {
                emit(Response.Error(e))
            }
        }.catch { exception ->
            if (exception.message == null) createerrorLog("ERROR LOGIN", "LoginError")
            emit(Response.Error(exception))
        }
    }

    /**
     * A null or blank twoFactorToken means the session is complete. In that case both tokens are
     * stored and missing fields get defaults: -1 for userId and clientId, 0 for statusId, "" for
     * strings, false for flags, and empty lists for platforms and groups after null entries are
     * dropped. Otherwise only the access token slot is overwritten, and the refresh token keeps
     * its earlier value. For example, a twoFactorToken of "   " counts as blank and takes the
     * first branch.
     */
    private fun getLoginResponse(loginData: LoginResponseDto): LoginDataResponse {
        return if (loginData.twoFactorToken.isNullOrBlank()) {
            localPreferencesDataSource.accessToken = loginData.accessToken ?: ""
            localPreferencesDataSource.refreshToken = loginData.refreshToken ?: ""
            LoginDataResponse.LoginSuccessResponse(
                regionalConfiguration = loginData.regionalConfiguration
                    ?: RegionalConfiguration.createDefault(),
                legacy = loginData.legacy ?: false,
                userId = loginData.userId ?: -1,
                username = loginData.username ?: "",
                name = loginData.name ?: "",
                lastName = loginData.lastName ?: "",
                email = loginData.email ?: "",
                clientId = loginData.clientId ?: -1,
                commercialName = loginData.commercialName ?: "",
                business = loginData.business ?: "",
                statusId = loginData.statusId ?: 0,
                accessToken = loginData.accessToken ?: "",
                refreshToken = loginData.refreshToken ?: "",
                firebaseToken = loginData.firebaseToken ?: "",
                avatar = loginData.avatar,
                logo = loginData.logo ?: "",
                lastAccess = loginData.lastAccess,
                firstAccess = loginData.firstAccess,
                mainGroupId = loginData.mainGroupId,
                startPageId = loginData.startPageId,
                startPage = loginData.startPage,
                platforms = loginData.platforms?.filterNotNull() ?: emptyList(),
                useConditions = loginData.useConditions ?: false,
                engineBreakPermission = loginData.engineBreakPermission ?: false,
                mustChangePassword = loginData.mustChangePassword ?: false,
                groups = loginData.groups?.filterNotNull() ?: emptyList()
            )
        } else {
            // The two-factor token is stored as the access token until validation
            localPreferencesDataSource.accessToken = loginData.twoFactorToken ?: ""
            LoginDataResponse.LoginTwoFactorData(loginData.twoFactorToken ?: "")
        }
    }

    fun validateTwoFactor(twoFactorPin: ValidateTwoFactorRequest): Flow<Response<LoginDataResponse>> {
        return flow {
            createLog("Validating two factor ...")
            emit(Response.Loading)
            // There is no inner try here, so a failing call becomes Error only through the catch
            // operator. A response that again carries a two-factor token maps to
            // LoginTwoFactorData rather than a finished session.
            authenticatorApi.validateTwoFactor(twoFactorPin).also {
                createLog("Success two factor validation")
                emit(Response.Success(getLoginResponse(it)))
            }
        }.catch { exception ->
            if (exception.message == null) createerrorLog(
                "ERROR VALIDATING TWO FACTOR",
                "TwoFactorError"
            )
            emit(Response.Error(exception))
        }
    }

    /**
     * Always emits one Unit, even on failure, and the stored tokens are cleared whether or not
     * the logout call succeeds.
     */
    fun logOut(): Flow<Unit> {
        return flow {
            authenticatorApi.logout()
            localPreferencesDataSource.accessToken = ""
            localPreferencesDataSource.refreshToken = ""
            emit(Unit)
        }.catch { exception ->
            if (exception.message == null) createerrorLog("ERROR LOGOUT", "LogoutError")
            localPreferencesDataSource.accessToken = ""
            localPreferencesDataSource.refreshToken = ""
            // Because the same Unit is emitted here, collectors cannot tell a failed logout from a
            // successful one.
            emit(Unit)
        }
    }
}
