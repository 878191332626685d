/*
 * Shows the signed-in driver's profile screen and lets the driver change or remove the profile
 * picture, start phone or email validation and end the session. onCreate reads the active license
 * and driver, starts a Firebase login watcher, then asks the injected ProfileViewModel for the
 * driver's data. Every view-model reply comes back through one mediatorData observer that branches
 * on the reply type and its request code. A new picture goes from camera or gallery to UCrop, then
 * to a delete of the current image, then to an upload, and each step is started from the result of
 * the one before it. The avatar is tracked under the Hawk key "UserAvatar" and falls back to a
 * generated initials image when the picture cannot be loaded, while a file-level extension wraps a
 * Picasso load in a success-or-failure callback.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import com.google.firebase.database.DataSnapshot
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.orhanobut.hawk.Hawk
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.UsersByDriver
import mx.com.cyvenix.app.hos.constants.Constants
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.firebase.FBLoginManagerControl
import mx.com.cyvenix.app.hos.firebase.dtos.LoginManagerFbDto
import mx.com.cyvenix.app.hos.login.LoginFileController
import mx.com.cyvenix.app.hos.repositories.ProfileRepository
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.AvatarUtils
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.utils.loadAvatarWithoutCache
import mx.com.cyvenix.app.hos.viewmodel.ProfileViewModel
import mx.com.cyvenix.app.hos.viewmodel.ResponseProfile
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.OptionsDialog
import mx.com.cyvenix.app.hos.views.fragments.bottomsheets.BottomImageChooser
import mx.com.cyvenix.app.hos.views.interface_.MyFireBaseResult
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.textColor
import org.koin.android.ext.android.inject

/**
 * Implements the listeners for OptionsDialog choices and for the Firebase login-manager read
 * started in onCreate, so both report back into this activity.
 */
class ProfileActivity : AppCompatActivity(), MySelectDialogOption, MyFireBaseResult {
    /**
     * Set only when a ResponseProfile with status 1 arrives; the phone and email click handlers
     * check isInitialized before reading it, so taps before the first successful reply do nothing.
     */
    private lateinit var profileDriverData: UsersByDriver

    /**
     * Compares the login UUID stored in Firebase with the one saved for the active local driver.
     * When status is "LOGGUED" and the local UUID is set but differs, it broadcasts the close
     * request and then ends the local session; a missing status or a null local UUID leaves the
     * screen as it is.
     */
    override fun onSuccessFB(requestCode: Int, obj: Any, snapshot: DataSnapshot) {
        // The cast throws a ClassCastException if obj is any other type, so this callback depends
        // on receiving this DTO.
        val data = obj as LoginManagerFbDto
        data?.run {
            if (data?.status != null) {
                if (data!!.status == "LOGGUED") {
                    /* Verify if login is correct */
                    val driver = LoginDriverController.getActive()
                    // Example: a local loginUUID "A" against a Firebase uuid "B" closes the
                    // session, while "A" against "A", or a null local value, does nothing.
                    if (driver?.loginUUID != null && driver.loginUUID != data!!.uuid) {
                        // The broadcast goes out first; closeSession then removes the login data
                        // and finishes the task's activities only if the repository reports
                        // success.
                        closeBinnacleActivity()
                        closeSession()
                    }
                }
            }
        }
    }

    private fun closeBinnacleActivity() {
        // The same constant serves as the action, the extra key and the extra value.
        var intent = Intent(Constants.BROADCAST_CLOSE_HOS)
        intent.putExtra(Constants.BROADCAST_CLOSE_HOS, Constants.BROADCAST_CLOSE_HOS)
        sendBroadcast(intent)
        // Blocks the calling thread for 100 ms before returning; Firebase Realtime Database
        // delivers its callbacks on the main thread, so here that is the UI thread.
        Thread.sleep(100)
    }


    /**
     * The error, empty and complete callbacks do nothing, so only a successful read can close the
     * session.
     */
    override fun onErrorFB(requestCode: Int, error: String) {
    }

    override fun onEmptyFB(requestCode: Int) {
    }

    override fun onCompleteFB(requestCode: Int) {
    }

    /**
     * Shown in onCreate and before each image delete; dismissed by a profile reply, a failed
     * avatar load, a failed upload, or a successful reload with dismissLoading set.
     */
    internal lateinit var progress: LoadingEFLDialog
    internal var driver: LoginDriver? = null
    /**
     * Koin's inject is lazy, so the instance is resolved on first access in onCreate.
     */
    private val vm: ProfileViewModel by inject()
    private val profileRepository: ProfileRepository by inject()
    /**
     * Source for the crop step: either the file Uri of the camera's temp file or the Uri returned
     * by the gallery picker.
     */
    private var outputFileUri: Uri? = null
    private var license: LoginLicense? = null
    /**
     * True after the last avatar load succeeded, false after it fell back to the initials image;
     * handed to BottomImageChooser when the picture options open.
     */
    internal var haveAvatar = true
    /**
     * Holds the cropped image Uri across the delete call so the request code 3 reply can upload
     * it.
     */
    private var resultUri: Uri? = null
    /**
     * Marks that the pending request code 3 reply comes from the delete option alone; when false,
     * that reply starts an upload of resultUri instead.
     */
    private var deleteImage: Boolean = false
    /**
     * Created in onCreate only when both an active driver and an active license exist.
     */
    private var fbLogin: FBLoginManagerControl? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_layout)

        AnalyticsTracker.trackScreenView(this, "Profile")
        progress = LoadingEFLDialog(this)
        // Shown before any data is requested; the observer dismisses it once the profile reply
        // arrives, whatever its status.
        progress.show()
        license = LoginLicenseController.getActive()
        driver = LoginDriverController.getActive()
        // The watcher is keyed by client id and driver id, so both records are required; timeZone
        // is dereferenced with !!, so a null time zone throws here.
        if (driver != null && license != null) {
            fbLogin = FBLoginManagerControl(this, license!!.clientId, driver!!.driverId, this)
            fbLogin!!.getLoginManager(8, driver!!.timeZone!!)
        }
        // Observed with this activity as lifecycle owner, so replies are delivered only while the
        // screen is started and the observer is dropped on destroy.
        vm.mediatorData.observe(this, Observer {
            when (it) {
                is ResponseProfile -> {
                    if (it.status == 1) {
                        profileDriverData = it.response
                        // Refreshes the picture only when the server's avatar differs from the
                        // cached value. Example: cached "a.png" and server "b.png" stores "b.png"
                        // and reloads bypassing the cache, while equal values keep the image shown
                        // by loadAvatar(false).
                        if (Hawk.get("UserAvatar", "") != profileDriverData.user?.avatar) {
                            Hawk.put("UserAvatar", profileDriverData.user?.avatar)
                            loadAvatar(true)
                        }
                        setUpTextViews(profileDriverData)
                    }
                    progress.dismiss()
                }
                is RespVmGral -> {
                    // Request code 3 is the reply to deleteCurrentProfileImage and 4 the reply to
                    // updateDriverImage; other codes fall through untouched.
                    when (it.requestCode) {
                        3 -> {
                            // Either branch runs whatever the delete reply's status is:
                            // delete-only clears the flag and reloads the avatar, while a
                            // replacement uploads the cropped resultUri, which produces the code 4
                            // reply.
                            if (deleteImage) {
                                deleteImage = false
                                loadAvatar(true, true)
                            } else {
                                it.createLog("imageDeleted")
                                // Missing license or driver ids are sent as -1.
                                vm.updateDriverImage(license?.clientId ?: -1, driver?.driverId
                                        ?: -1, resultUri)
                            }
                        }
                        4 -> {
                            // On success the reply's data becomes the cached avatar value and the
                            // image reloads without cache, with dismissLoading letting that reload
                            // close the dialog; on failure the dialog is closed here directly.
                            if (it.status == 1) {
                                Hawk.put("UserAvatar", it.data)
                                loadAvatar(true, true)
                                val toast = Toast.makeText(this,
                                        "La imagen de perfil se ha actualizado exitosamente", Toast.LENGTH_LONG)
                                toast.show()
                            } else {
                                val toast = Toast.makeText(this,
                                        "No fue posible actualizar la imagen intentalo de nuevo más tarde", Toast.LENGTH_LONG)
                                toast.show()
                                progress.dismiss()
                            }
                        }
                    }
                }
            }
        })
        /* Show avatar from cache*/
        loadAvatar(false)
        /* Show driver name properly*/
        findViewById<TextView>(R.id.txt_nameOp).text = "${driver?.name} ${driver?.lastName}"
        // Example: with "busines" stored as "Norte" the label reads "Operador-Norte", and with
        // nothing stored it reads "Operador".
        findViewById<TextView>(R.id.txt_emp).text = if (Hawk.get<String>("busines", "") == "") "Operador" else "Operador-${Hawk.get<String>("busines", "")}"
        /* Set up buttons*/
        setUpButtons()
        /* Get data */
        (driver?.userId ?: "Que sera que sera").createLog("DriverUserID")

        // Starts the profile request whose ResponseProfile reply fills the text views; a missing
        // driver sends -1.
        vm.getInfoFromDriver(driver?.userId ?: -1)
    }

    /**
     * isUpdate chooses a load that skips the image cache, used once the server value has changed.
     * dismissLoading lets a successful load close the progress dialog and show a toast; only the
     * delete and upload replies pass it. Both branches build the URL from the client and driver
     * ids, using -1 for a missing one.
     */
    private fun loadAvatar(isUpdate: Boolean, dismissLoading: Boolean = false) {
        val imgVwThumbnail: ImageView = findViewById<CircleImageView>(R.id.img_user)
        if (isUpdate) {
            // On failure both branches draw a generated avatar from the driver's names, using "No"
            // and "Disponible" when they are null, set haveAvatar to false and close the progress
            // dialog.
            imgVwThumbnail.loadAvatarWithoutCache(UtilsGUI.Factory.getAvatarFromDriver(license?.clientId
                    ?: -1, driver?.driverId ?: -1)) {
                if (it) {
                    if (dismissLoading) {
                        Toast.makeText(this, "La imagen de perfil se ha actualizado exitosamente", Toast.LENGTH_LONG).show()
                        progress.dismiss()
                    }
                    haveAvatar = true
                } else {
                    AvatarUtils(driver?.name
                            ?: "No", driver?.lastName ?: "Disponible").getData { nameComposs, circleColor ->
                        findViewById<CircleImageView>(R.id.img_user).setImageBitmap(UtilsGUI.Factory.createCustomAvatar(this, circleColor, nameComposs))
                    }
                    haveAvatar = false
                    progress.dismiss()
                }
            }
        } else {
            // The receiver is an ImageView and the argument a String, so this call resolves to the
            // top-level ImageView.loadAvatar extension below, not to this member function of the
            // same name.
            imgVwThumbnail.loadAvatar(UtilsGUI.Factory.getAvatarFromDriver(license?.clientId
                    ?: -1, driver?.driverId ?: -1)) {
                if (it) {
                    if (dismissLoading) {
                        Toast.makeText(this, "La imagen de perfil se ha actualizado exitosamente", Toast.LENGTH_LONG).show()
                        progress.dismiss()
                    }
                    haveAvatar = true
                }
                else {
                    AvatarUtils(driver?.name
                            ?: "No", driver?.lastName ?: "Disponible").getData { nameComposs, circleColor ->
                        findViewById<CircleImageView>(R.id.img_user).setImageBitmap(UtilsGUI.Factory.createCustomAvatar(this, circleColor, nameComposs))
                    }
                    haveAvatar = false
                    progress.dismiss()
                }
            }
        }
    }

    /**
     * Fills the profile fields from the server reply, showing "No disponible" or an empty string
     * for missing values, then tints the email and phone badges by their verified flags.
     */
    private fun setUpTextViews(value: UsersByDriver) {
        findViewById<TextView>(R.id.profilebussiness).text = value.user?.bussiness ?: "No disponible"
        findViewById<TextView>(R.id.profilecharge).text = value.user?.charge ?: ""
        findViewById<TextView>(R.id.profileprofile).text = value.user?.configuration?.profile ?: "No disponible"
        // A missing status becomes -1 and, like any code other than 0, 1 or 2, shows an empty
        // label.
        findViewById<TextView>(R.id.profilestatus).text = when (value.user?.statusId ?: -1) {
            0 -> "Deshabilitado"
            1 -> "Habilitado"
            2 -> "Bloqueado"
            else -> ""
        }
        findViewById<TextView>(R.id.profileemail).text = value.user?.email ?: ""
        findViewById<TextView>(R.id.profilepphone).text = value.user?.phone ?: ""
        findViewById<TextView>(R.id.profileemail).text = value.user?.email ?: ""
        findViewById<TextView>(R.id.profilepphone).text = value.user?.phone ?: ""

        // Returns the tint for a validation badge; the view argument is not read.
        val selectBack: (View, Boolean) -> ColorStateList = { view, valid: Boolean ->
            if (valid) {
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.backValid))
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.backInvalid))
            }
        }

        // Sets the badge text and its color together, so the label and the color always follow the
        // same flag.
        val colorText: (TextView, Boolean) -> Unit = { view, valid: Boolean ->
            if (valid) {
                view.text = "VALIDADO"
                view.textColor = ContextCompat.getColor(this, R.color.colorValid)
            } else {
                view.text = "NO VALIDADO"
                view.textColor = ContextCompat.getColor(this, R.color.detalle_rojo)
            }
        }
        // "== true" turns a null configuration or flag into false, so an unknown state shows as
        // not validated.
        val isEmailValid = value.user?.configuration?.verifiedEmail == true
        val isPhoneValid = value.user?.configuration?.verifiedPhone == true
        findViewById<LinearLayout>(R.id.email_lyt_valid).run {
            visibility = View.VISIBLE
            backgroundTintList = selectBack(this, isEmailValid)
        }
        findViewById<LinearLayout>(R.id.phone_lyt_valid).run {
            visibility = View.VISIBLE
            backgroundTintList = selectBack(this, isPhoneValid)
        }
        findViewById<TextView>(R.id.email_txt_valid).apply {
            colorText(this, isEmailValid)
        }
        findViewById<TextView>(R.id.phone_txt_valid).apply {
            colorText(this, isPhoneValid)
        }
    }

    private fun setUpButtons() {
        findViewById<LinearLayout>(R.id.img_back).setOnClickListener {//Finish current activity
            onBackPressed()
        }

        // Request code 2 ties the answer to onSelectOptionDialog, where result 1 means the accept
        // button.
        findViewById<TextView>(R.id.txt_closeSession).setOnClickListener {//Show the dialog to end session.
            val alertDialogController = OptionsDialog(this, "Cerrar sesión", "¿Deseas cerrar sesión?", "Aceptar",
                    "Cancelar", this, 2)
            alertDialogController.showDialog()
        }
        findViewById<RelativeLayout>(R.id.prof_img).setOnClickListener {//Open bottomSheet to select from gallery or camera
            showPictureDialog()
        }

        // The phone and email flows both use request code 13, and onActivityResult reloads the
        // profile when one returns result code 1. startFlow 0 selects phone; 1 selects email and
        // also passes the current address.
        findViewById<LinearLayout>(R.id.phone_number).onClick {
            if (::profileDriverData.isInitialized) {
                val isvalidPhone = profileDriverData.user?.configuration?.verifiedPhone == true
                if (!isvalidPhone) {
                    // Empezar con flujo de validación de telefono.
                    startActivityForResult<ValidationActivity>(13, "startFlow" to 0)
                } else {
                    Toast.makeText(this@ProfileActivity, "Tu número ya se encuentra validado.", Toast.LENGTH_LONG).show()
                }
            }
        }

        findViewById<LinearLayout>(R.id.email).onClick {
            if (::profileDriverData.isInitialized) {
                val isvalidEmail = profileDriverData.user?.configuration?.verifiedEmail == true
                if (!isvalidEmail) {

                    // Empezar con flujo de validación de email.
                    startActivityForResult<ValidationActivity>(13, "startFlow" to 1, "email" to profileDriverData.user?.email)
                } else {
                    Toast.makeText(this@ProfileActivity, "Tu email ya se encuentra validado.", Toast.LENGTH_LONG).show()
                }
            }
        }

        findViewById<LinearLayout>(R.id.prf_configurations).onClick {
            startActivity<ProfileConfigurations>()
        }

        findViewById<TextView>(R.id.txt_legal_aspects).onClick {
            startActivity<LegalAspectsActivity>()
        }
    }


    /**
     * Only request code 2 with result 1 acts: it removes the Firebase login-manager entry first,
     * then closes the local session.
     */
    override fun onSelectOptionDialog(requestCode: Int, result: Int) {
        when (requestCode) {
            2 -> {
                if (result == 1) {//If the user click the accept option then close session
                    fbLogin!!.removeLoginManager()
                    closeSession()
                }
            }
        }
    }

    /**
     * Yields true only when driver and license are both present and the repository reports
     * success. "== true" maps the null from a missing record to false, so a failed or skipped
     * close leaves the user data and activities in place.
     */
    private fun closeSession() {
        val isSuccess = driver?.let {
            license?.run {
                profileRepository.closeSession(it, this)
            }
        } == true

        if (isSuccess) {
            closeLoginFile()
        }
    }

    /**
     * Deletes the stored user data and finishes every activity in this task.
     */
    private fun closeLoginFile() {
        if (license != null) {
            LoginFileController.deleteUserData(this)
            finishAffinity()
        }
    }

    /**
     * Chooser options: 0 takes a photo, 1 picks from the gallery and 3 deletes the current
     * picture; other values do nothing.
     */
    private fun showPictureDialog() {
        BottomImageChooser(haveAvatar) {
            when (it) {
                0 -> {
                    // An exception from the camera launch leads to a CAMERA permission request
                    // through Dexter, and the photo is retried only when that permission was
                    // granted.
                    try {
                        takePhotoFromCamera()
                    } catch (e: Exception) {
                        Dexter.withActivity(this)
                                .withPermissions(
                                        Manifest.permission.CAMERA)
                                .withListener(object : MultiplePermissionsListener {
                                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                        // Only CAMERA is requested, so any granted response means
                                        // the camera permission was given; otherwise a snackbar
                                        // asks for it.
                                        if (report.grantedPermissionResponses.size > 0) {
                                            takePhotoFromCamera()
                                        } else {
                                            UtilsGUI.Factory.showSnackBar(this@ProfileActivity, findViewById<LinearLayout>(R.id.mainLinear), "Debe conceder el permiso de cámara para continuar.", 2)
                                        }
                                    }

                                    // Continues the request without showing a custom rationale
                                    // first.
                                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                                        token.continuePermissionRequest()
                                    }
                                }).check()
                    }
                }
                1 -> choosePhotoFromGallary()
                3 -> {
                    // The flag is set before the delete so the code 3 reply reloads the avatar
                    // instead of uploading.
                    deleteImage = true
                    progress.show()
                    vm.deleteCurrentProfileImage(license?.clientId
                            ?: -1, driver?.driverId ?: -1)
                }

            }
        }.show(supportFragmentManager, "ImageChooser")
    }

    private fun choosePhotoFromGallary() {
        // The picked image returns under request code 1, with its Uri in the result intent's data.
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, 1)
    }

    /**
     * The camera writes into the file created here, passed as a FileProvider content Uri. The
     * authority must match a provider declared for this package or getUriForFile throws. The
     * result arrives under request code 0 and does not carry the image in its data.
     */
    internal fun takePhotoFromCamera() {
        val fr = createImageFile()

        val authority = "${packageName}.fileprovider"
        val photoURI = FileProvider.getUriForFile(this,
                authority, fr)

        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(camera, 0)
    }

    /**
     * createTempFile puts random digits between prefix and suffix, giving names of the form
     * IMG_INCIDENCE, timestamp, "_", digits, ".png" inside app-private filesDir.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_INCIDENCE" + timeStamp + "_"
        val storageDir = filesDir
        val image = File.createTempFile(
                imageFileName, /* prefix */
                ".png", /* suffix */
                storageDir      /* directory */
        )

        outputFileUri = Uri.fromFile(image)
        return image
    }

    /**
     * Request codes: 0 is the camera, 1 the gallery, 69 UCrop's crop result and 13 the validation
     * screen; result code -1 equals RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)

        when (requestCode) {
            0 -> {
                try {
                    // The camera result carries no image data because the output went to the temp
                    // file, so cropping reads the outputFileUri set by createImageFile.
                    if (resultCode == -1) {
                        cropImage()
                    } else {
                        val toast = Toast.makeText(this, "Se cancelo la selección", Toast.LENGTH_LONG)
                        toast.show()
                    }
                } catch (e: Exception) {
                    e.createLog("CropError")
                    val toast = Toast.makeText(this, "Ha ocurrido un error al seleccionar la imagen.", Toast.LENGTH_LONG)
                    toast.show()
                }
            }
            1 -> {
                try {
                    if (resultCode == -1) {
                        // A null data Uri skips the crop without any message.
                        outputFileUri = imageReturnedIntent?.data
                        outputFileUri?.run {
                            cropImage(true)
                        }
                    } else {
                        val toast = Toast.makeText(this, "Se cancelo la selección", Toast.LENGTH_LONG)
                        toast.show()
                    }
                } catch (e: Exception) {
                    e.createLog("CropError")
                    val toast = Toast.makeText(this, "Ha ocurrido un error al seleccionar la imagen.", Toast.LENGTH_LONG)
                    toast.show()
                }
            }
            // UCrop's start(this) reports back under its own request code 69, so this case must
            // match that library value.
            69 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        try {
                            // Keeps the cropped Uri and deletes the current image first; the code
                            // 3 reply then uploads resultUri.
                            resultUri = UCrop.getOutput(imageReturnedIntent!!)
                            progress.show()
                            vm.deleteCurrentProfileImage(license?.clientId
                                    ?: -1, driver?.driverId ?: -1)
                        } catch (e: Exception) {
                            e.createLog("CropError")
                            val toast = Toast.makeText(this, "Ha ocurrido un error al seleccionar la imagen.", Toast.LENGTH_LONG)
                            toast.show()
                        }
                    }
                    UCrop.RESULT_ERROR -> {
                        try {
                            val cropError = UCrop.getError(imageReturnedIntent!!)

                            val toast = Toast.makeText(this, cropError?.message ?: "", Toast.LENGTH_LONG)
                            toast.show()
                            cropError?.message?.createLog("ErrorInGettingImage")

                        } catch (e: Exception) {
                            e.createLog("CropError")
                            val toast = Toast.makeText(this, "Ha ocurrido un error al seleccionar la imagen.", Toast.LENGTH_LONG)
                            toast.show()
                        }
                    }
                }
            }
            13 -> {
                try {
                    // Result code 1 from the validation screen triggers a fresh profile fetch; any
                    // other code leaves the screen as it is.
                    if (resultCode == 1) {
                        vm.getInfoFromDriver(driver?.userId ?: -1)
                    }
                } catch (e: Exception) {
                    e.createLog("CropError")
                    val toast = Toast.makeText(this, "Ha ocurrido un error al seleccionar la imagen.", Toast.LENGTH_LONG)
                    toast.show()
                }
            }
        }
    }

    /**
     * Camera sources are rebuilt as file Uris from the temp file path, while gallery Uris are
     * passed as returned. The output goes to filesDir under the current time in milliseconds plus
     * ".png".
     */
    private fun cropImage(isGallery: Boolean = false) {
        val srcUri: Uri? = if (!isGallery) {
            Uri.fromFile(File(outputFileUri?.path ?: ""))
        } else {
            outputFileUri
        }
        val options = UCrop.Options().apply {
            setCircleDimmedLayer(true)
            setStatusBarColor(ContextCompat.getColor(this@ProfileActivity, R.color.black))
            setToolbarColor(ContextCompat.getColor(this@ProfileActivity, R.color.gray))
        }
        val destinationFileName = filesDir.absolutePath + "/" + Calendar.getInstance().timeInMillis + ".png"
        // A 16:16 ratio gives a square crop; with the 1024 cap a larger crop is scaled down to
        // 1024 by 1024 and a smaller one keeps its size.
        UCrop.of(srcUri!!, Uri.fromFile(File(destinationFileName)))
                .withAspectRatio(16f, 16f)
                .withOptions(options)
                .withMaxResultSize(1024, 1024)
                .start(this)
    }
}

// Load image with Picasso and report the result through the callback
fun ImageView.loadAvatar(url: String, callback: (Boolean) -> Unit) {
    // Picasso runs these callbacks on the main thread, so callers may touch views inside them;
    // true means success, and any load error gives false with the exception discarded.
    Picasso.get().load(url).into(this, object : Callback {
        override fun onSuccess() {
            callback.invoke(true)
        }

        override fun onError(e: Exception?) {
            callback.invoke(false)
        }
    })
}
