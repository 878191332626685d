/*
 * Runs the app's main screen: a bottom navigation bar switches between a vehicle fragment, a
 * binnacle list and a weekly table, and it also reacts to speed, session and version signals. On
 * creation it asks for location permission, wires the navigation listener, loads the active
 * driver, license and vehicle from local controllers and schedules background work. Selecting a
 * tab, in code or by touch, runs the listener, which checks that a vehicle is assigned and then
 * calls showFragment. The chosen tab is kept in lastItemBNV and in Hawk under "litemBNV", so it
 * can be restored on resume and on the next start. Remote login state, a must-logout observer and
 * a mandatory-update check can each end the session through logout.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.messaging.FirebaseMessaging
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mx.com.cyvenix.app.fuel.api.pojos.AppsVersionItem
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.alarm.AlarmHos
import mx.com.cyvenix.app.hos.api.service.VersionApiService
import mx.com.cyvenix.app.hos.constants.Constants
import mx.com.cyvenix.app.hos.database.DBConnection
import mx.com.cyvenix.app.hos.database.controller.ActionNotificationController
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.database.entities.ActionNotification
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.database.entities.LoginVehicle
import mx.com.cyvenix.app.hos.di.MustLogoutObserver
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.FBLoginManagerControl
import mx.com.cyvenix.app.hos.firebase.FirebasePersistance
import mx.com.cyvenix.app.hos.firebase.dtos.LoginManagerFbDto
import mx.com.cyvenix.app.hos.login.LoginFileController
import mx.com.cyvenix.app.hos.repositories.ProfileRepository
import mx.com.cyvenix.app.hos.services.StartServiceBackground
import mx.com.cyvenix.app.hos.services.push.FCMHandler
import mx.com.cyvenix.app.hos.utils.RankingSubmission
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.dialogs.OptionsDialog
import mx.com.cyvenix.app.hos.views.dialogs.SpeedingDialog
import mx.com.cyvenix.app.hos.views.fragments.BinnacleCurrentBinnacleListFragment
import mx.com.cyvenix.app.hos.views.fragments.BinnacleVehicleFragment
import mx.com.cyvenix.app.hos.views.fragments.WeekHosTableFragment
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MyFragmentCallback
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption
import mx.com.cyvenix.app.hos.workmanagers.LogbookMigration
import mx.com.cyvenix.app.hos.workmanagers.UserMustLogoutTask
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Activity that also receives fragment callbacks (onCallBackFromFragment) and Firebase login
 * results (onSuccessFB and its siblings), passing itself to FBLoginManagerControl as the result
 * listener.
 */
class HosMainActivity: AppCompatActivity(), MyFragmentCallback, MyFireBaseResult {

    private val vmTravel: TravelViewModel by inject()
    /**
     * Created only when validateDriver runs with updateViewModelData true, so it stays null after
     * a configuration change alone; onDestroy unsubscribes it only if it exists.
     */
    private var fbLogin: FBLoginManagerControl? = null
    /**
     * Active driver and license, reloaded from their controllers by validateDriver; logout and
     * closeSession do nothing while either is null.
     */
    private var driver: LoginDriver? = null
    private var license: LoginLicense? = null

    private val mustLogoutObserver: MustLogoutObserver by inject()
    /**
     * Fragment currently placed in R.id.mainFragment; showFragment compares its tag so that
     * tapping the same tab again skips a new transaction.
     */
    private var lastFragment: Fragment? = null
    private var vehicle: LoginVehicle? = null
    /**
     * Tab to restore in onResume; it starts on the vehicle tab and is overwritten by the listener,
     * by validateDriver and by fragment callbacks.
     */
    private var lastItemBNV = R.id.menu_vehicule
    val profileRepository: ProfileRepository by inject()

    /**
     * The order matters: setupBottomNavigation must install the listener before validateDriver
     * sets selectedItemId, because that assignment is what runs the listener and shows the first
     * fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hos_main)

        UtilsGUI.changeColorActionBar(this, ContextCompat.getColor(this, R.color.black))

        // The result is not acted on; whatever the user answers, setup continues.
        checkLocationPermissions()
        setupBottomNavigation()
        setSupportActionBar(findViewById(R.id.toolbar))
        // Cancels any pending AlarmHos alarm each time the activity is created.
        AlarmHos.cancelAlarm(this)
        validateDriver(true)

        // Schedules the periodic logout check; the unique-work name keeps later calls from
        // stacking copies.
        setUpWorkManager()

        // Get current version and check if it's deprecated
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            getVersion(version)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The speeding dialog is shown only while speed is above 1.5 and the Hawk flag "loc_app"
        // is true. For example, vel 2.0 with the flag set shows it, and vel 1.0 dismisses it. The
        // isShowing checks keep repeated updates from opening a second dialog or dismissing one
        // that is not open.
        vmTravel.getSpeedingObserver().observe(this){

            if(it!=null) createLog(it, "CheckLastLocation12")

            var isOnDutyDriving: Boolean = (it.vel > 1.5 && Hawk.get<Boolean>("loc_app",false))
            if (isOnDutyDriving) {
                if (!speeding.isShowing) speeding.show()
            } else {
                if(speeding.isShowing) speeding.dismiss()
            }
        }

        // Any emission with mustLogout true ends the session at once through logout.
        mustLogoutObserver.observe(this) {
            if(it.mustLogout){
                logout()
            }
        }
        // Enqueues a fresh one-time LogbookMigration job on every creation, with no unique name.
        startMigration()

    }

    /**
     * Closes the session through the repository, and only when that returns true does it delete
     * the local user data and finish every activity in the task. With no driver or license loaded
     * it returns without doing anything.
     */
    fun logout(){
        if(license != null && driver != null){
            if(license != null && profileRepository.closeSession(driver!!, license!!)) {
                closeLoginFile()
            }
        }
    }

    /**
     * Starts the license login screen as a new task and clears the current task, so back cannot
     * return here.
     */
    private fun openLicenseActivity() {
        val intent = Intent(applicationContext, LoginLicenseActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Called from the navigation listener, so each tab selection queues one UserMustLogoutTask run
     * in addition to the periodic one.
     */
    private fun onTimeWorkManagerRequest() {
        val compressionWork = OneTimeWorkRequest.Builder(
            UserMustLogoutTask::class.java
        ).build()

        WorkManager.getInstance(applicationContext).enqueue(compressionWork)
    }

    private fun startMigration() {
        val workRequest = OneTimeWorkRequestBuilder<LogbookMigration>().build()
        WorkManager.getInstance(this).enqueue(workRequest)
    }

    /**
     * Requests fine and coarse location together. When Android wants a rationale, the token is
     * continued straight away, which shows the system prompt again without any custom explanation.
     */
    private fun checkLocationPermissions() {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                    token!!.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Reloads the driver, license and vehicle and restores the tab, but passes false so the view
     * model and Firebase listener are not set up a second time.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        validateDriver(false)
    }

    /**
     * Both branches only start or stop the hours-of-service background service; nothing is stored
     * here.
     */
    private fun setupService(start: Boolean) {
        // si emepzo horas de servicio inicio servicio en segundo plano
        if (start) StartServiceBackground.startServiceHos(this)
        // si finalizo el shift detenemos el servicio de horas de servicio
        else StartServiceBackground.stopServiceHos(this)
    }

    /**
     * Periodic work cannot run more often than every 15 minutes, which matches the interval here.
     * KEEP leaves an already scheduled "MUST_LOGOUT" job in place, so recreating the activity does
     * not reset its timing. The first run waits 15 seconds.
     */
    private fun setUpWorkManager() {
        val userValidationFrequency: Long = 15 // In Minutes
        val initialValidationDelay: Long = 15 // In Seconds

        val userValidation = PeriodicWorkRequestBuilder<UserMustLogoutTask>(
            userValidationFrequency, TimeUnit.MINUTES)
            .setInitialDelay(initialValidationDelay, TimeUnit.SECONDS)
            .addTag("MUST_LOGOUT")
            .build()
        val workManager = WorkManager.getInstance(this)
        workManager.enqueueUniquePeriodicWork("MUST_LOGOUT", ExistingPeriodicWorkPolicy.KEEP, userValidation)
        // observeForever has no lifecycle owner, so this observer stays registered after the
        // activity is destroyed. It only logs whether the state is terminal.
        workManager.getWorkInfoByIdLiveData(userValidation.id).observeForever {
            if (it != null) {
                val status = it.state.isFinished
                createLog("Status changed to $status", "userValidationLOG")
            }
        }
    }

    /**
     * Loads the active driver and license and, if both exist, restores the UI and subscriptions.
     * When the launch intent carries "intent_open_current_travel", the request is saved as an
     * ActionNotification and the extras are cleared, so a later call, such as from
     * onConfigurationChanged, does not save it again.
     */
    private fun validateDriver(updateViewModelData: Boolean) {
        val openCurrent = intent.hasExtra("intent_open_current_travel")
        if(openCurrent){
            FirebasePersistance.getDatabase()
            DBConnection.createReference(this)
            ActionNotificationController.save(ActionNotification(openCurrent))
            intent.replaceExtras(Bundle());
        }
        license = LoginLicenseController.getActive()
        driver = LoginDriverController.getActive()

        if(driver != null && license != null) {

            FCMHandler().enableFCM()

            if(updateViewModelData) {
                // These non-null assertions require the active driver to have a timeZone and a
                // date; if either is null, startup throws here.
                vmTravel.setClientAndDriverConnection(license!!.clientId, driver!!.driverId, driver!!.timeZone!!)
                fbLogin = FBLoginManagerControl(this, license!!.clientId, driver!!.driverId, this)
                // Starts listening for remote login state; the results come back through
                // onSuccessFB.
                fbLogin!!.getLoginManager(8, driver!!.timeZone!!)
            }
            val loginDay: Long = UtilsGUI.getDateISO8601AsMillis(driver!!.date!!)
            val currentDay = UtilsGUI.getDateISO8601AsMillis(UtilsGUI.getDateISO8601(driver!!.timeZone!!))
            // The welcome snackbar appears only right after login, when the driver's stored date
            // is less than 2000 ms behind the current time in the driver's zone. For example, a
            // login at 10:00:00.000 checked at 10:00:01.500 gives 1500 and shows it, while any
            // later check gives a larger gap and does not.
            if ((currentDay - loginDay) < 2000L) {
                val coordinatorLayout: ConstraintLayout = findViewById(R.id.coordinator)
                UtilsGUI.showSnackBar(this, coordinatorLayout,"Bienvenido " + driver!!.name + " " + driver!!.lastName, 0)
            }
            vehicle = LoginVehicleController.getActive()
            // Without a vehicle, only the vehicle tab is reachable, because the listener refuses
            // the binnacle and week tabs until one is assigned.
            if (vehicle == null) {
                val navigationBottomView: BottomNavigationView = findViewById(R.id.navigationView)
                navigationBottomView.selectedItemId = R.id.menu_vehicule

            }else{

                // A saved "open current travel" request sends the user to the binnacle tab and
                // persists that choice. Otherwise the tab stored in Hawk is restored, falling back
                // to lastItemBNV.
                val an = ActionNotificationController.getActive()
                if(an != null && an.openCurrent){
                    lastItemBNV = R.id.menu_binnacles
                    Hawk.put("litemBNV", R.id.menu_binnacles)
                    val navigationBottomView: BottomNavigationView = this.findViewById(R.id.navigationView)
                    navigationBottomView.selectedItemId = lastItemBNV

                }else {
                    val navigationBottomView: BottomNavigationView = this.findViewById(R.id.navigationView)
                    navigationBottomView.selectedItemId = Hawk.get("litemBNV",lastItemBNV)
                }

            }

            // Subscribes to a per-user topic using the driver's userId, or the license's userId
            // when the driver's is 0. The completion listener logs on success and on failure
            // alike.
            driver?.let{ drv ->
                if(drv.userId != 0){
                    FirebaseMessaging.getInstance().subscribeToTopic("apps.7.users.${drv.userId}")
                        .addOnCompleteListener {
                            createLog("Firebase Mesaging topic: apps.7.users.${drv.userId} listen !!", "FirebaseMessagingTopic")
                        }
                } else license?.let { usr ->
                    FirebaseMessaging.getInstance().subscribeToTopic("apps.7.users.${usr.userId}")
                        .addOnCompleteListener {
                            createLog("Firebase Mesaging topic: apps.7.users.${usr.userId} listen !!", "FirebaseMessagingTopic")
                        }
                }
            }
        }
    }

    /**
     * The listener's return value decides whether the tapped item becomes selected: true selects
     * it, false keeps the previous tab. The binnacle and week tabs return false with a snackbar
     * while no vehicle is assigned. The logout item opens ProfileActivity rather than logging out.
     * The options item opens a popup; it returns true but does not change lastItemBNV, so onResume
     * puts the previous tab back.
     */
    private fun setupBottomNavigation() {

        val navigationBottomView: BottomNavigationView = findViewById(R.id.navigationView)
        navigationBottomView.setOnNavigationItemSelectedListener {
            onTimeWorkManagerRequest()
            when (it.itemId) {
                R.id.menu_vehicule -> {
                    RankingSubmission.SubmitRanking(1090)
                    lastItemBNV = R.id.menu_vehicule
                    Hawk.put("litemBNV", R.id.menu_vehicule)
                    showFragment(0)
                }
                R.id.menu_binnacles -> {
                    if(vehicle != null){
                        RankingSubmission.SubmitRanking(1091)
                        lastItemBNV = R.id.menu_binnacles
                        Hawk.put("litemBNV", R.id.menu_binnacles)
                        showFragment(1)
                    }else{
                        val coordinatorLayout: ConstraintLayout = findViewById(R.id.coordinator)
                        UtilsGUI.showSnackBar(this, coordinatorLayout, "Debes asignarte a un vehículo.", 2)
                        return@setOnNavigationItemSelectedListener false
                    }
                }
                R.id.menu_week -> {
                    if(vehicle != null){
                        lastItemBNV = it.itemId
                        Hawk.put("litemBNV", R.id.menu_week)
                        showFragment(2)
                    }else{
                        val coordinatorLayout: ConstraintLayout = findViewById(R.id.coordinator)
                        UtilsGUI.showSnackBar(this, coordinatorLayout,"Debes asignarte a un vehículo.", 2)
                        return@setOnNavigationItemSelectedListener false
                    }
                }
                R.id.menu_logout -> {
                    RankingSubmission.SubmitRanking(1092)
                    UtilsGUI.startActivity(this, ProfileActivity::class.java, null, false)
                }
                R.id.menu_options -> {

                    // The alpha item launches one companion package and every other item launches
                    // the other. getLaunchIntentForPackage returns null when the package is not
                    // installed, so startActivity throws. The catch then shows a toast and a
                    // dialog offering the Play Store page.
                    val popupMenu = PopupMenu(this, this.findViewById(R.id.menu_options)).apply {
                        setOnMenuItemClickListener { item ->
                            if(item.itemId == R.id.alpha){
                                try{
                                    startActivity(packageManager.getLaunchIntentForPackage("mx.com.cyvenix.alphadriver"))
                                }catch (e:Exception){
                                    //Error dialog
                                    Toast.makeText(this@HosMainActivity,"La aplicación no se encuentra instalada en el dispositivo.", Toast.LENGTH_LONG).show()
                                    val alertDialog = AlertDialog.Builder(this@HosMainActivity)
                                    alertDialog.setTitle("Alpha Driver")
                                    alertDialog.setMessage("¿Desea ir a Play Store para descargar la aplicación?")
                                    alertDialog.setPositiveButton("Si"
                                    ) { _, _ ->
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + "mx.com.cyvenix.alphadriver")
                                        // Restricting the intent to the Play Store package keeps
                                        // the link from opening in a browser.
                                        intent.setPackage("com.android.vending")
                                        startActivity(intent)
                                    }
                                    alertDialog.setNegativeButton("No", null)
                                    alertDialog.show()
                                }
                            }else{
                                try {
                                    startActivity(packageManager.getLaunchIntentForPackage("mx.com.cyvenix.app.dvir"))
                                }catch (e:Exception){
                                    //Error dialog
                                    val alertDialog = AlertDialog.Builder(this@HosMainActivity)
                                    Toast.makeText(this@HosMainActivity,"La aplicación no se encuentra instalada en el dispositivo.", Toast.LENGTH_LONG).show()
                                    alertDialog.setTitle("Inspección vehicular")
                                    alertDialog.setMessage("¿Desea ir a Play Store para descargar la aplicación?")
                                    alertDialog.setPositiveButton("Si"
                                    ) { dialog, which ->
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + "mx.com.cyvenix.app.dvir")
                                        intent.setPackage("com.android.vending")
                                        startActivity(intent)
                                    }
                                    alertDialog.setNegativeButton("No", null)
                                    alertDialog.show()
                                }
                            }

                            true
                        }
                        menuInflater.inflate(R.menu.menu_options_main, menu)
                    }

                    // Force the popup to show the item icons
                    try {
                        val field = PopupMenu::class.java.getDeclaredField("mPopup")
                        field.isAccessible = true
                        val menuPopupHelper = field[popupMenu]
                        menuPopupHelper.javaClass
                            .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                            .invoke(menuPopupHelper, true)
                    } catch (e: Exception) {
                        Log.e("Main", "Error showing menu icons.", e)
                    } finally {
                        popupMenu.show()
                    }

                }
                else -> return@setOnNavigationItemSelectedListener false
            }
            true
        }
    }

    /**
     * Maps position 0, 1 and 2 to the fragments tagged "vehicle", "binnacles" and "week_summary".
     * It reuses a fragment that the manager already holds under that tag and creates one only if
     * none is found. No transaction runs when lastFragment already carries the requested tag or
     * when the position is out of range. tag is assigned only on paths that set newFragment true,
     * so the lateinit read below is always initialised.
     */
    private fun showFragment(position: Int) {

        var newFragment: Boolean = true
        lateinit var tag: String

        if(position == 0){
            if(lastFragment == null || lastFragment?.tag != "vehicle") {
                lastFragment = supportFragmentManager.findFragmentByTag("vehicle")
                if(lastFragment == null) lastFragment = BinnacleVehicleFragment.newInstance()
                tag = "vehicle"
                newFragment = true
            }else newFragment = false
        }else if(position == 1){
            if(lastFragment == null || lastFragment?.tag != "binnacles") {
                lastFragment = supportFragmentManager.findFragmentByTag("binnacles")
                if(lastFragment == null) lastFragment = BinnacleCurrentBinnacleListFragment.newInstance()
                tag = "binnacles"
                newFragment = true
            }else newFragment = false
        }
        else if(position == 2){
            if(lastFragment == null || lastFragment?.tag != "week_summary") {
                lastFragment = supportFragmentManager.findFragmentByTag("week_summary")
                if(lastFragment == null) lastFragment = WeekHosTableFragment.newInstance()
                tag = "week_summary"
                newFragment = true
            }else newFragment = false
        }
        else newFragment = false

        if(newFragment){
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.mainFragment, lastFragment!!,tag)
            // Each switch is pushed onto the back stack, but onBackPressed below does not call
            // super, so the back key never pops these entries.
            ft.addToBackStack(null)
            ft.commit()
        }

    }

    /**
     * Back never navigates here; it asks for confirmation, and the activity finishes only when the
     * dialog reports code 1, which is the code passed in, together with response 1.
     */
    override fun onBackPressed() {
        val optionsDialog = OptionsDialog(this, "Horas de servicio",
            "¿Desea salir de la aplicación?","Aceptar", "Cancelar",
            object : MySelectDialogOption {
                override fun onSelectOptionDialog(code: Int, response: Int) {
                    if(code == 1){
                        if(response == 1){
                            finish()
                        }
                    }
                }
            }, 1)

        optionsDialog.showDialog()
    }

    /**
     * Reassigning the saved tab runs the listener again; showFragment turns this into a no-op when
     * that fragment is already shown.
     */
    override fun onResume() {
        val navigationBottomView: BottomNavigationView = findViewById(R.id.navigationView)
        navigationBottomView.selectedItemId = lastItemBNV
        super.onResume()
    }

    /**
     * Created on first use by the speed observer and reused afterwards, so there is at most one
     * dialog.
     */
    private val speeding: SpeedingDialog by lazy { SpeedingDialog(this) }

    /**
     * Closes the session like logout, but optionally keeps the user data and then opens the
     * license screen with the "closed_session" extra. Nothing happens if either entity is missing
     * or the repository reports failure.
     */
    private fun closeSession(deleteData: Boolean){
        val profileRepository: ProfileRepository by inject()
        var isClosed: Boolean = false
        if(driver != null && license != null){
            isClosed = profileRepository.closeSession(driver!!,  license!!)
            if (isClosed){
                if(deleteData) closeLoginFile()
                val extras: MutableMap<String, String> = mutableMapOf()
                extras.put("closed_session", "closed_session")
                UtilsGUI.startActivity(this, LoginLicenseActivity::class.java, extras, true, true)
            }
        }
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task after the stored
     * user data is deleted.
     */
    private fun closeLoginFile(){
        if(license != null){
            LoginFileController.deleteUserData(this)
            finishAffinity()
        }
    }

    /**
     * Broadcasts BROADCAST_CLOSE_HOS, using the constant as both the action and the extra, then
     * blocks the calling thread for 100 ms before returning to logout.
     */
    private fun closeBinnacleActivity() {
        val intent = Intent(Constants.BROADCAST_CLOSE_HOS)
        intent.putExtra(Constants.BROADCAST_CLOSE_HOS, Constants.BROADCAST_CLOSE_HOS)
        sendBroadcast(intent)
        Thread.sleep(100)
    }

    /**
     * Handles codes sent by the fragments; unknown codes are ignored.
     */
    override fun onCallBackFromFragment(type: Int, extras: TravelTreatment?) {
        when(type){
            3 -> {
                // Drops the vehicle, which locks the binnacle and week tabs again, and stops the
                // service.
                vehicle = null
                setupService(false)
                StartServiceBackground.stopServiceHos(this)
            }
            2 -> {
                setupService(true)
                // The vehicle is reloaded before the tab is selected, so the listener's vehicle
                // check passes and the binnacle fragment opens.
                vehicle = LoginVehicleController.getActive()
                val navigationBottomView: BottomNavigationView = findViewById(R.id.navigationView)
                navigationBottomView.selectedItemId = R.id.menu_binnacles
            }
            10 -> {
                // Clearing lastFragment makes the next showFragment(0) run a replace transaction
                // even if the vehicle fragment is the one on screen.
                lastFragment = null
                val navigationBottomView: BottomNavigationView = findViewById(R.id.navigationView)
                navigationBottomView.selectedItemId = R.id.menu_vehicule
            }
            15 -> {
                // Codes 15 and 14 call showFragment directly, so they skip the listener and its
                // vehicle check, and only the saved tab is updated.
                lastItemBNV = R.id.menu_week
                Hawk.put("litemBNV", R.id.menu_week)
                showFragment(2)
            }
            14 -> {
                lastItemBNV = R.id.menu_binnacles
                Hawk.put("litemBNV", R.id.menu_binnacles)
                showFragment(1)
            }
            11 -> {
                setupService(true)
            }
        }
    }

    /**
     * The DTO is cast without a check, so any other type throws here. A "LOGGUED" state whose uuid
     * differs from the local driver's loginUUID closes the open binnacle screen and logs out. For
     * example, local "A" against remote "B" logs out, while an equal uuid, or a local null, leaves
     * the session alone.
     */
    override fun onSuccessFB(requestCode: Int, firebaseDto: Any, snapshot: DataSnapshot) {
        val fbLogin = firebaseDto as LoginManagerFbDto
        if(fbLogin.status != null && fbLogin.status == "LOGGUED"){
            val driver = LoginDriverController.getActive()
            if(driver != null && driver.loginUUID != null && driver.loginUUID != fbLogin.uuid){
                closeBinnacleActivity()
                logout()
            }
        }
    }

    override fun onErrorFB(requestCode: Int, error: String) {}

    override fun onCompleteFB(requestCode: Int) {}

    override fun onEmptyFB(requestCode: Int) {}

    /**
     * Stops the Firebase login listener, if one was created, and closes the travel view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        fbLogin?.unsubscribe()
        vmTravel.close()
    }

    /**
     * Checks the installed version asynchronously; a failed call or an empty body changes nothing.
     * When UtilsGUI.compareVersions returns true for the installed version and the remote one (a
     * null remote version is passed as ""), an update snackbar linked to storeAndroid is shown. If
     * the update is mandatory, a coroutine also waits 2 s, shows a warning, waits another 4 s and
     * then calls logout.
     */
    fun getVersion(version: String) {

        VersionApiService().getVersion().enqueue(object : Callback<AppsVersionItem> {
            override fun onResponse(
                call: Call<AppsVersionItem>,
                response: Response<AppsVersionItem>,
            ) {
                if (response.body() != null) {
                    if (UtilsGUI.compareVersions(version, response.body()!!.version.orEmpty())) {
                        // Force logout when the update is mandatory
                        if (response.body()?.isMandatory == true) {
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(2000)
                                val coordinatorLayout: ConstraintLayout = findViewById(R.id.coordinator)
                                UtilsGUI.showSnackBar(this@HosMainActivity, coordinatorLayout , "Actualización obligatoria: Se cerrara la sesión",  2)
                                delay(4000)
                                withContext(Dispatchers.IO) {
                                    logout()
                                }
                            }
                        }
                        val coordinatorLayout: ConstraintLayout = findViewById(R.id.coordinator)
                        UtilsGUI.createVersionSnack(coordinatorLayout, this@HosMainActivity, response.body()!!.storeAndroid)
                    }
                }
            }


            override fun onFailure(call: Call<AppsVersionItem>, t: Throwable) {

            }
        })
    }


}
