/*
 * Signs a user in on the license screen, either with typed credentials through LoginViewModel or
 * by reusing a session file read from one of two sibling apps' content providers, then confirms
 * the user is a driver and registers the session. Both paths fill responseLoginData and then call
 * getIgnitionFlagClient, which fetches the client's ignition flag and hands off to setupFirebase.
 * The driver list (request 6) picks the matching driver, and the login-manager record (request 8)
 * decides whether another device holds a session. registerLogin finally saves the license, the
 * driver and the session file, then opens HosMainActivity; two-factor, unverified-account and
 * policy screens are side trips whose results re-enter this chain.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.firebase.database.DataSnapshot
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.orhanobut.hawk.Hawk

import java.io.FileInputStream
import java.util.UUID

import kotlinx.android.synthetic.main.activity_login_license.*
import kotlinx.coroutines.launch

import mx.com.cyvenix.app.fuel.api.pojos.AppsVersionItem
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.ResponseIgnition
import mx.com.cyvenix.app.hos.api.pojos.ResponseLogin
import mx.com.cyvenix.app.hos.api.service.IgnitionApiService
import mx.com.cyvenix.app.hos.api.service.VersionApiService
import mx.com.cyvenix.app.hos.database.DBConnection
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.firebase.FBCurrentTravelControlVM
import mx.com.cyvenix.app.hos.firebase.FBDriverControl
import mx.com.cyvenix.app.hos.firebase.FBLogbookControlVM
import mx.com.cyvenix.app.hos.firebase.FBLoginManagerControl
import mx.com.cyvenix.app.hos.firebase.FBWeekSummaryControlVM
import mx.com.cyvenix.app.hos.firebase.dtos.DriverFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.LoginManagerFbDto
import mx.com.cyvenix.app.hos.login.LoginAppsData
import mx.com.cyvenix.app.hos.login.LoginFileController
import mx.com.cyvenix.app.hos.repositories.LoginDataResponse
import mx.com.cyvenix.app.hos.repositories.PermissionsItem
import mx.com.cyvenix.app.hos.repositories.PlatformsItem
import mx.com.cyvenix.app.hos.repositories.RolesItem
import mx.com.cyvenix.app.hos.services.sharedPreferences.LocalPreferencesDataSource
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.createerrorLog
import mx.com.cyvenix.app.hos.viewmodel.LoginViewModel
import mx.com.cyvenix.app.hos.views.activities.auth2.ResetPasswordActivity
import mx.com.cyvenix.app.hos.views.activities.auth2.TwoFactorValidationActivity
import mx.com.cyvenix.app.hos.views.activities.auth2.UnverifiedAccountActivity
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.OptionsDialog
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

import org.jetbrains.anko.startActivityForResult
import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State fields are filled in chain order: responseLoginData before the ignition call,
 * responseIgnitionData before processClientLogin, and driverFb and fbLogin before saveLogin and
 * registerDriverOnFB.
 */
class LoginLicenseActivity : AppCompatActivity() {

    private val loginViewModel: LoginViewModel by viewModel()
    /**
     * Holds the activity itself, so code inside coroutines, anonymous listeners and dialogs can
     * name it without a relabelled this.
     */
    private var that: LoginLicenseActivity = this
    /**
     * A RESULT_OK result that carries a loginData parcel rejoins the normal success path.
     * Cancelled results or a missing parcel leave the screen idle.
     */
    private val twoFactorValidationActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data

                val loginData: LoginDataResponse.LoginSuccessResponse? =
                    data?.getParcelableExtra("loginData")

                if (loginData != null) {
                    mapDataAndProcessLogin(loginData)
                }
            }
        }
    /**
     * When both credentials come back, they are written into the fields and the login button is
     * clicked programmatically, so the login reruns with the same permission check as a manual
     * tap.
     */
    private val unverifiedAccountActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data

                val username: String? = data?.getStringExtra("username")
                val password: String? = data?.getStringExtra("password")
                if (username != null && password != null) {
                    findViewById<EditText>(R.id.usernameEdit).setText(username)
                    findViewById<EditText>(R.id.passwordEdit).setText(password)

                    findViewById<Button>(R.id.button).performClick()
                }
            }
        }
    /**
     * Declared lateinit, so every reader (getIgnitionFlagClient, registerLogin, onActivityResult)
     * must run after mapDataAndProcessLogin or validateAutomateLogin has set it; otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var responseLoginData: ResponseLogin
    /**
     * Replaced with a default instance at the start of each ignition request, and kept as that
     * default when the request fails.
     */
    private lateinit var responseIgnitionData: ResponseIgnition

    var progressDialog: Dialog? = null
    private var fbLogin: FBLoginManagerControl? = null
    private var driverFb: DriverFbDto? = null
    private var fbDrivers: FBDriverControl? = null
    private var fbCurrent: FBCurrentTravelControlVM? = null
    private var fbLogbook: FBLogbookControlVM? = null
    private var fbWeek: FBWeekSummaryControlVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_license)
        UtilsGUI.makeOverlayStatusBar(this)

        AnalyticsTracker.trackScreenView(this, "Login License")

        // The database reference has to exist before checkPermissions reaches setupLogin, which
        // queries LoginLicenseController.
        DBConnection.createReference(this)

        setupProgressDialog()
        setupButtons()
        // This may start login at once: on API 31 and above it goes straight to setupLogin, so an
        // active license can finish this activity during onCreate.
        checkPermissions()

        try {
            // With versionName 2.4.0 the label reads v2.4.0, and the same string is passed to the
            // remote version check.
            val pInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            getVersion(version)
            findViewById<TextView>(R.id.txt_version).text = "v" + pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        setupViewModelListeners()
    }

    /**
     * Three LiveData streams fed by licenseAuth: a thrown error, a login result, and the user id
     * of an unverified account. Each handler either dismisses the spinner shown by
     * startLoginProcess or carries the login further.
     */
    private fun setupViewModelListeners() {
        loginViewModel.loginAuthenticatorApiError.observe(this) {
            handleLoginErrorResponseData(it)
        }

        loginViewModel.loginAuthenticatorApiData.observe(this) {
            handleLoginResponseData(it)
        }

        loginViewModel.loginVerificationErrorData.observe(this) {
            handleUnverifiedAccountResponse(it)
        }
    }

    /**
     * Maps the throwable to a string resource id through UtilsGUI and shows that text in a
     * snackbar on mainLinear.
     */
    fun handleLoginErrorResponseData(it: Throwable) {
        val errorMessage = UtilsGUI().getAuthenticatorApiErrorMessage(it)

        UtilsGUI.showSnackBar(this, mainLinear, getString(errorMessage),2)
        progressDialog?.dismiss()
    }

    /**
     * Success continues directly. The two-factor branch hides the spinner and defers to
     * TwoFactorValidationActivity, whose result re-enters through mapDataAndProcessLogin. Any
     * other subtype is ignored and leaves the dialog as it is.
     */
    fun handleLoginResponseData(loginDataResponse: LoginDataResponse) {
        when (loginDataResponse) {
            is LoginDataResponse.LoginSuccessResponse -> {
                mapDataAndProcessLogin(loginDataResponse)
            }

            is LoginDataResponse.LoginTwoFactorData -> {
                progressDialog?.dismiss()

                val intent =
                    Intent(
                        this,
                        TwoFactorValidationActivity::class.java
                    )
                twoFactorValidationActivityResult.launch(intent)
            }

            else -> {
            }
        }
    }

    /**
     * The Int received is the user id. The typed credentials go along so the unverified-account
     * screen can send them back for an automatic retry.
     */
    fun handleUnverifiedAccountResponse(it: Int) {
        progressDialog?.dismiss()

        val username = findViewById<EditText>(R.id.usernameEdit).text.toString()
        val password = findViewById<EditText>(R.id.passwordEdit).text.toString()

        val intent =
            Intent(
                this,
                UnverifiedAccountActivity::class.java
            )
        intent.putExtra("username", username)
        intent.putExtra("password", password)
        intent.putExtra("userId", it.toString())

        unverifiedAccountActivityResult.launch(intent)
    }

    /**
     * Flattens the API success object into ResponseLogin, copying the nested platforms,
     * permissions and roles; null platforms become an empty list. The dialog is shown again
     * because the two-factor path dismissed it.
     */
    private fun mapDataAndProcessLogin(it: LoginDataResponse.LoginSuccessResponse) {
        progressDialog?.show()

        responseLoginData =
            ResponseLogin(
                lastName = it.lastName,
                clientId = it.clientId,
                business = it.business,
                lastAccess = it.lastAccess,
                firstAccess = it.firstAccess,
                avatar = it.avatar,
                accessToken = it.accessToken,
                userId = it.userId,
                platforms =
                    it.platforms?.map {
                        PlatformsItem(
                            platformId = it.platformId,
                            description = it.description,
                            permissions = it.permissions.map {
                                PermissionsItem(
                                    category = it.category,
                                    value = it.value
                                )
                            },
                            roles = it.roles.map {
                                RolesItem(
                                    roleId = it.roleId,
                                    description = it.description
                                )
                            }
                        )
                    } ?: listOf(),
                statusId = it.statusId,
                name = it.name,
                mainGroupId = it.mainGroupId,
                email = it.email,
                username = it.username,
                commercialName = it.commercialName,
                useConditions = it.useConditions,
                refreshToken = it.refreshToken,
                firebaseToken = it.firebaseToken
            )

        // Continues with the ignition lookup, which asserts that responseLoginData.clientId is
        // non-null.
        getIgnitionFlagClient()
    }

    private fun checkPermissions() {
        // Runtime permissions are requested through Dexter only up to API 30; above that, nothing
        // is requested here and login setup proceeds.
        if (Build.VERSION.SDK_INT <= 30) {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.CAMERA
                )
                .withListener(
                    object : MultiplePermissionsListener {
                        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                            // Login setup is attempted whatever the report says;
                            // checkPermissionManager decides by reading the actual grants.
                            report?.let {
                                checkPermissionManager()
                            }
                        }

                        override fun onPermissionRationaleShouldBeShown(
                            permissions: MutableList<PermissionRequest>?,
                            token: PermissionToken?
                        ) {
                            // Continues the system request instead of showing an explanation, then
                            // re-checks the grants at once.
                            token!!.continuePermissionRequest()
                            checkPermissionManager()
                        }
                    }
                ).check()
        } else {
            checkPermissionManager()
        }
    }

    /**
     * Returns true and also runs setupLogin when fine location, coarse location and camera are
     * granted; storage and contacts are requested but not required here. On API 31 and above it
     * always returns true. Because it calls setupLogin, each login button tap also re-runs the
     * active-license and shared-session checks.
     */
    private fun checkPermissionManager(): Boolean {
        return if (Build.VERSION.SDK_INT <= 30) {
            if (ContextCompat
                    .checkSelfPermission(
                        baseContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat
                    .checkSelfPermission(
                        baseContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat
                    .checkSelfPermission(
                        baseContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                setupLogin()
                true
            } else {
                false
            }
        } else {
            setupLogin()
            true
        }
    }

    private fun setupProgressDialog() {
        progressDialog =
            LoadingEFLDialog(this)
    }

    private fun setupLogin() {
        // An active license in the local database skips login entirely and opens the main screen.
        if (LoginLicenseController.getActive() != null) {
            openNewMainActivity()
        } else {
            // validar si existe un login
            validateAutomateLogin()
        }
    }

    private fun validateAutomateLogin(){
        // The first provider wins. The second is read only when the first returns null or blank
        // text, and if both are empty the screen waits for a manual login.
        var fileData = getDataFileLoginFromApp("mx.com.cyvenix.app.alpha.provider")
        if (fileData.isNullOrBlank()){
            fileData = getDataFileLoginFromApp("mx.com.cyvenix.app.dvir.provider")
            if (fileData.isNullOrBlank()){
                return
            }
        }

        if (fileData!=null){
            // If decryption returns null, manual login stays in place.
            val appData = LoginFileController.decryptDataToLoginData(fileData)
            if (appData != null) {
                // Disables the button so a manual login cannot start while the shared session is
                // being processed.
                findViewById<Button>(R.id.button)?.isEnabled = false
                Toast.makeText(
                    this@LoginLicenseActivity,
                    "Se detectó una sesión activa...\nEspere un momento.",
                    Toast.LENGTH_LONG
                ).show()

                // Non-null asserted: a decrypted LoginAppsData without responseLogin throws here.
                responseLoginData = appData.responseLogin!!
                // The shared session carries no access token; its refresh token gets one on the first call.
                LocalPreferencesDataSource().refreshToken = responseLoginData.refreshToken ?: ""
                getIgnitionFlagClient()
            }
        }
    }

    /**
     * Returns true only when a provider for the authority is installed and its package has the
     * same signing certificate as this app. An unresolved authority yields false.
     */
    private fun isProviderSignedLikeThisApp(appContentProviderAuthority: String): Boolean {
        val providerInfo = packageManager.resolveContentProvider(appContentProviderAuthority, 0)
            ?: return false
        return packageManager.checkSignatures(packageName, providerInfo.packageName) ==
            PackageManager.SIGNATURE_MATCH
    }

    private fun getDataFileLoginFromApp(appContentProviderAuthority: String): String? {
        var loginData: String? = null
        try {
            if (!isProviderSignedLikeThisApp(appContentProviderAuthority)) {
                return null
            }
            // ContentResolver.openFile with a cancellation signal exists from API 29; older
            // versions use openFileDescriptor with the same read-only mode.
            val parcelFileDescriptor: ParcelFileDescriptor? = if (Build.VERSION.SDK_INT >= 29) {
                val uri = Uri.parse("content://$appContentProviderAuthority")
                contentResolver.openFile(uri, "r", null)
            } else {
                val uri = Uri.parse("content://$appContentProviderAuthority")
                contentResolver.openFileDescriptor(uri, "r")
            }

            parcelFileDescriptor?.let {
                val inputStream = FileInputStream(it.fileDescriptor)
                loginData = inputStream.readBytes().toString(Charsets.UTF_8)
                inputStream.close()
                it.close()
            }
        } catch (e: Exception) {
            Log.e("contentResolver","$appContentProviderAuthority ${e.message?:"null"}")
        }
        return loginData
    }

    /**
     * Missing ids become -1 before the driver lookup, and the dialog is shown after the listener
     * is registered.
     */
    private fun startLoginDriver() {
        setupFirebase(
            responseLoginData.clientId ?: -1,
            responseLoginData.userId ?: -1
        )
        progressDialog?.show()
    }

    private fun setupFirebase(
        clientId: Int,
        userId: Int
    ) {
        // One listener serves both lookups: getListDriver(6) here and, through finalLoginSuccess,
        // getLoginManager(8). The requestCode tells which reply arrived.
        fbDrivers =
            FBDriverControl(
                this,
                clientId,
                object : MyFireBaseResult {
                    override fun onErrorFB(
                        requestCode: Int,
                        error: String
                    ) {
                        createLog("ERROR", "FIREBASEAIUDA")
                    }

                    override fun onSuccessFB(
                        requestCode: Int,
                        data: Any,
                        dataSnapshot: DataSnapshot
                    ) {
                        when (requestCode) {
                            6 -> {
                                // Ids are compared as strings, so numeric types with the same
                                // digits match, for example 42 and 42L. The first match leaves
                                // through return, so the error below is not shown.
                                val listDriver = data as ArrayList<DriverFbDto>
                                listDriver.forEach { drivers ->
                                    if (drivers.userId.toString() == userId.toString()) {
                                        createLog("USUARIO ENCONTRADO COMO DRIVER", "LOGINFO")
                                        finalLoginSuccess(drivers, clientId, this)
                                        return
                                    }
                                }
                                // ERROR, ES USUARIO, NO DRIVER
                                showError("Usuario inválido. El usuario ingresado, no pertenece a la categoría de conductores.")
                            }
                            8 -> {
                                progressDialog!!.dismiss()
                                val loginManager = data as LoginManagerFbDto
                                // Only the status LOGGUED counts as an open session; a null or any
                                // other status registers this login straight away.
                                if(loginManager.status != null && loginManager.status == "LOGGUED")
                                    finalLoginIsOpenSession(loginManager, clientId)
                                else registerLogin(clientId)
                            }
                            else -> {
                            }
                        }
                    }

                    // An empty reply to request 8 means no session record exists, so the login is
                    // registered. Empty replies to other requests, such as the driver list, show
                    // "Sin datos" and stop.
                    override fun onEmptyFB(requestCode: Int) {
                        createLog("ENTRE A EMPTY AIUDA", "FIREBASEAIUDA")
                        progressDialog!!.dismiss()
                        when (requestCode) {
                            8 -> {
                                createLog("ENTRE A request fb_getlogin", "FIREBASEAIUDA")
                                registerLogin(clientId)
                            }
                            else -> {
                                UtilsGUI.showSnackBar(
                                    this@LoginLicenseActivity,
                                    mainLinear,
                                    "Sin datos",
                                    2
                                )

                                progressDialog?.dismiss()
                            }
                        }
                    }

                    override fun onCompleteFB(requestCode: Int) {
                        createLog("ONCOMPLETE", "FIREBASEAIUDA")
                    }
                }
            )
        fbDrivers!!.getListDriver(6)
    }

    /**
     * The open-session dialog is skipped only when the locally stored active driver has a
     * loginUUID equal to the server's uuid. A missing driver or a missing uuid always shows it,
     * and when the ids match nothing further runs here.
     */
    fun finalLoginIsOpenSession(login: LoginManagerFbDto, clientId: Int) {
        progressDialog?.dismiss()
        LoginDriverController.getActive()?.let {
            it.loginUUID?.let { uuid ->
                if(uuid != login.uuid)  showOpenSession(clientId)
            }?:run{
                showOpenSession(clientId)
            }
        } ?: run {
            showOpenSession(clientId)
        }
    }

    /**
     * Only result 1 from the dialog continues with registerLogin; any other result leaves the user
     * on this screen.
     */
    private fun showOpenSession(clientId: Int) {
        OptionsDialog(
            that,
            "Sesión abierta",
            "Existe una sesión abierta en otro dispositivo. Se cerrará la sesión.\n\n¿Desea continuar?",
            "Aceptar",
            "Cancelar",
            object : MySelectDialogOption {
                override fun onSelectOptionDialog(
                    requestCode: Int,
                    result: Int
                ) {
                    when (result) {
                        1 -> {
                            registerLogin(clientId)
                        }
                    }
                }
            },
            0
        ).showDialog()
    }

    /**
     * Without accepted use conditions, this opens PoliciesActivity with request code 14, and
     * onActivityResult then marks them accepted and calls back here. Otherwise it saves the
     * session file, the license and the driver in that order, then opens the main screen. A failed
     * session-file save shows an error but does not stop login.
     */
    fun registerLogin(clientId: Int) {
        try {
            that.lifecycleScope.launch {
                val hasUserAcceptedPolicies =
                    responseLoginData.useConditions == true

                if (hasUserAcceptedPolicies.not()) {
                    val userId = responseLoginData.userId ?: -1

                    val pairs: Array<Pair<String, Int>> = arrayOf("userId" to userId)
                    // Passes the user id, or -1 when missing, as the userId extra through Anko's
                    // helper.
                    that.startActivityForResult<PoliciesActivity>(14, *pairs)
                } else {
                    val isAutomaticLoggedCreated = saveAutomateLogin()
                    if (isAutomaticLoggedCreated.not()) {
                        showError("No se permite crear la cuenta para inicio de sesión automático.")
                    }

                    // processClientLogin runs before saveLogin, so when the driver has a userId,
                    // the value saveLogin stores in Hawk replaces the client's value.
                    processClientLogin()
                    saveLogin(clientId)
                    openNewMainActivity()
                }
            }
        } catch (ex: Exception) {
            showError("Ocurrió un error al iniciar sesión. Inténtalo de nuevo más tarde")
        }
    }

    /**
     * Wraps responseLoginData in LoginAppsData and returns LoginFileController's success flag for
     * the write.
     */
    private fun saveAutomateLogin(): Boolean {
        val loginActiveData = LoginAppsData()
        loginActiveData.responseLogin = responseLoginData
        return LoginFileController.saveUserData(this, loginActiveData)
    }

    /**
     * Builds the local driver record from driverFb, which finalLoginSuccess sets; driverId and
     * name are asserted non-null. A fresh random UUID identifies this session, and
     * finalLoginIsOpenSession later compares the stored copy with the server's value.
     */
    private fun saveLogin(clientId: Int) {
        val driver =
            LoginDriver(
                driverIdApp = driverFb!!.driverId!!,
                userId = driverFb!!.userId ?: 0,
                driverKey = driverFb!!.driverKey,
                name = driverFb!!.name!!,
                lastName = driverFb!!.lastName,
                license = driverFb!!.licenseNumber,
                licenseExpirationDate = driverFb!!.licenseValidity,
                timeZone = "America/Mexico_City",
                nfc = driverFb!!.nfc,
                loginUUID = UUID.randomUUID().toString()
            )

        LoginDriverController.saveLogin(driver)
        registerDriverOnFB(driver, clientId)

        // Stored only when the driver has a userId, converted to Int.
        driverFb?.userId?.let {
            Hawk.put("userId", it.toInt())
        }
    }

    /**
     * Registers the driver under the current-travel, logbook and week-summary controls, then marks
     * the login manager LOGGUED with the current ISO 8601 time and the new UUID. fbLogin must
     * already exist, which finalLoginSuccess ensures on this path.
     */
    private fun registerDriverOnFB(
        driver: LoginDriver,
        clientId: Int
    ) {
        val driverFB =
            DriverFbDto(
                lastName = driver.lastName,
                name = driver.name,
                licenseNumber = driver.license,
                licenseValidity = driver.licenseExpirationDate,
                driverKey = driver.driverKey
            )

        fbCurrent = FBCurrentTravelControlVM(this, clientId, driver.driverId, null)
        fbCurrent?.registerDriver(driverFB)

        fbLogbook = FBLogbookControlVM(this, clientId, driver.driverId, null)
        fbLogbook?.registerDriver(driverFB)

        fbWeek = FBWeekSummaryControlVM(this, clientId, driver.driverId, null)
        fbWeek?.registerDriver(driverFB)

        fbLogin!!.updateLoginManager(
            LoginManagerFbDto(
                "LOGGUED",
                UtilsGUI.getDateISO8601(driver.timeZone),
                driver.loginUUID
            ),
            driver.timeZone
        )
    }

    /**
     * Stores the matched driver and requests its login-manager record with code 8. It reuses the
     * driver-list listener, so the reply lands in the same onSuccessFB or onEmptyFB.
     */
    fun finalLoginSuccess(
        dvr: DriverFbDto,
        clientId: Int,
        listener: MyFireBaseResult
    ) {
        driverFb = dvr
        fbLogin =
            FBLoginManagerControl(that, clientId, driverFb!!.driverId!!.toInt(), listener)
        fbLogin!!.getLoginManager(8, "America/Mexico_City")
    }

    private fun setupButtons() {
        button.setOnClickListener {
            if (checkPermissionManager()) {
                startLoginProcess(
                    usernameEdit.text.toString(),
                    passwordEdit.text.toString()
                )
            } else {
                val toastLogin = Toast.makeText(
                    this,
                    "Es necesario aceptar todos los permisos para que la aplicación funcione correctamente.",
                    Toast.LENGTH_LONG
                )
                toastLogin.show()
            }
        }
        login_issues_button.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    ResetPasswordActivity::class.java
                )
            )
        }
    }

    /**
     * Shows the spinner. The view-model observers decide the next step and dismiss the spinner on
     * errors.
     */
    private fun startLoginProcess(
        userName: String,
        password: String
    ) {
        progressDialog?.show()
        loginViewModel.licenseAuth(userName, password)
    }

    /**
     * Resets responseIgnitionData to a default before the request, so a failed or non-200 reply
     * still gives processClientLogin an object. Both outcomes continue to the driver lookup, so
     * the ignition flag never blocks login.
     */
    private fun getIgnitionFlagClient() {
        val ignitionApiService = IgnitionApiService()

        responseIgnitionData = ResponseIgnition()
        val clientId = responseLoginData.clientId!!

        ignitionApiService.getIgnition(clientId).enqueue(
            object : Callback<ResponseIgnition> {
                override fun onFailure(
                    call: Call<ResponseIgnition>,
                    t: Throwable
                ) {
                    t.message?.let {
                        createerrorLog(this, it)
                    }
                    processDriverLogin()
                }

                override fun onResponse(
                    call: Call<ResponseIgnition>,
                    response: Response<ResponseIgnition>
                ) {
                    if (response.code() == 200) {
                        // A 200 reply with an empty body also falls back to the default.
                        responseIgnitionData = response.body() ?: ResponseIgnition()
                    } else {
                        createerrorLog(this, response.toString())
                    }
                    processDriverLogin()
                }
            }
        )
    }

    private fun processDriverLogin() {
        startLoginDriver()
    }

    /**
     * Saves the license with autoHos copied into hasIgnition. setupLogin finds this record on
     * later launches and skips the login screen.
     */
    private fun processClientLogin() {
        val client: LoginLicense =
            LoginLicense(
                responseLoginData
            )
        client.hasIgnition = responseIgnitionData.autoHos
        LoginLicenseController.saveLogin(client)
        Hawk.put("userId", client.userId)
        Hawk.put("busines", responseLoginData.business)

        AnalyticsTracker.trackLoginEvent(this, client.userId, "API")
    }

    /**
     * On success only request 14 is handled. Any non-OK result, including a declined policy
     * screen, just hides the spinner.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                14 -> {
                    responseLoginData.useConditions = true
                    registerLogin(responseLoginData.clientId ?: -1)
                }
            }
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Uses the application context for the snackbar and always hides the spinner.
     */
    fun showError(message: String) {
        UtilsGUI.showSnackBar(applicationContext, mainLinear, message, 2)
        progressDialog?.dismiss()
    }

    /**
     * Clears the task so back navigation cannot return to the login screen.
     */
    private fun openNewMainActivity() {
        startActivity(
            Intent(
                this,
                HosMainActivity::class.java
            )
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        finish()
    }

    /**
     * UtilsGUI.compareVersions decides whether the update snackbar with the store link appears; a
     * null remote version is compared as an empty string, and failures are only logged.
     */
    private fun getVersion(version: String) {
        val versionApiService = VersionApiService()

        versionApiService.getVersion().enqueue(object : Callback<AppsVersionItem> {
            override fun onFailure(call: Call<AppsVersionItem>, t: Throwable) {
                t.message?.let { createLog(it, "LOGIN_ERROR") }
            }

            override fun onResponse(
                call: Call<AppsVersionItem>,
                response: Response<AppsVersionItem>
            ) {
                createLog(response, "VERSION_OK")

                if (response.body() != null) {
                    if (UtilsGUI.compareVersions(version, response.body()!!.version ?: "")) {
                        UtilsGUI
                            .createVersionSnack(
                                mainLinear,
                                this@LoginLicenseActivity,
                                response.body()!!.storeAndroid
                            )
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
