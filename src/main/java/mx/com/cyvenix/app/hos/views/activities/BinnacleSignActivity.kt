/*
 * Collects a handwritten signature and a signer's name for a travel logbook, uploads the signature
 * as a PNG to Firebase Storage and records it on the travel. onCreate reads the TravelTreatment
 * extra and loads the active license and driver. For a travel that is not current, it also fetches
 * the logbook from the SignViewModel and shows any stored signature. As strokes are drawn, the pad
 * bitmap is copied into TravelViewModel.bitmpap, and the pad is refilled from that view model's
 * pods data. Confirming runs actionSigning, which checks ink and name and then uploads on a
 * background coroutine; once a download URL arrives, the travel gets a SignFbDto, a log entry and,
 * on first signing, an end date and status 2, and is written back to vmTravel.binnacle.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.orhanobut.hawk.Hawk
import com.williamww.silkysignature.views.SignaturePad

import java.io.ByteArrayOutputStream
import java.util.UUID

import kotlinx.android.synthetic.main.activity_signature.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.firebase.dtos.SignFbDto
import mx.com.cyvenix.app.hos.firebase.dtos.TravelFbDto
import mx.com.cyvenix.app.hos.hos.HosController
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.SignViewModel
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.SpeedingDialog

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BinnacleSignActivity : AppCompatActivity() {
    /**
     * Resolved from Koin's root scope rather than as an activity-scoped ViewModel; getBinnacle,
     * binnacle and the speeding and saved-on-list signals all go through it.
     */
    val vmTravel by lazy {
        getKoin().rootScope.get<SignViewModel>()
    }
    private val imageLoader = ImageLoader.getInstance()
    private val storage: FirebaseStorage = FirebaseStorage.getInstance()
    private val speeding by lazy { SpeedingDialog(this) }
    /**
     * Holds the pad's current bitmap in bitmpap and supplies the pods data that onCreate uses to
     * refill the pad.
     */
    private val podvm by lazy {
        getViewModel(TravelViewModel::class)
    }
    /**
     * client, driver and travel must all be non-null when uploadSign builds the storage path from
     * clientId, driverId and the travel's dateInit.
     */
    private var client: LoginLicense? = null
    var driver: LoginDriver? = null
    private var travel: TravelFbDto? = null
    var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature)
        AnalyticsTracker.trackScreenView(this, "Sign Logbook")
        UtilsGUI.changeColorActionBar(this, ContextCompat.getColor(this, R.color.gray_dark))
        // Without the extra, the code passes 2 to resultActivity and never wires the buttons or
        // creates the loading dialog.
        if (intent.hasExtra("driver_travel_treatment")) {
            val treatment = intent.getSerializableExtra("driver_travel_treatment") as TravelTreatment
            client = LoginLicenseController.getActive()
            driver = LoginDriverController.getActive()

            imageLoader.init(ImageLoaderConfiguration.createDefault(this))
            setupProgressDialog()
            setupToolbar()
            setupButtons()
            // Only a travel that is not current is loaded here; for a current one, travel stays
            // null and no saved-on-list observer is registered.
            if (!treatment.isCurrent) {
                travel = vmTravel.getBinnacle(treatment.travelKey)
                if (travel != null) {
                    updateInk()
                    // The flag is cleared before the result is sent, so a later true value does
                    // not send a second result 1.
                    vmTravel.getIsTravelSavedOnList().observe(this, Observer {
                        if (it) {
                            vmTravel.clearIsTravelSavedOnList()
                            UtilsGUI.resultActivity(this, 1, null, null)
                        }
                    })
                }
            }
        } else {
            UtilsGUI.resultActivity(this, 2, null, null)
        }
        // The dialog stays up only while speed is above 1.5 and the Hawk flag "loc_app" is true;
        // for example, vel 2.0 with the flag set keeps it shown, while vel 1.0 or a false flag
        // dismisses it.
        vmTravel.speedingObserver.observe(this, Observer {
            if (it != null) {
                createLog(it, "CheckLastLocation12")
            }
            if (it.vel > 1.5) {
                if (Hawk.get("loc_app", false)) {
                    if (!speeding.isShowing) {
                        speeding.show()
                    }
                    return@Observer
                }
            }
            if (speeding.isShowing) {
                speeding.dismiss()
            }
        })

        // Only a Bitmap in the first position is used; it replaces the pad content and hides the
        // stored image, and both orientation branches do the same.
        podvm.getTravelPodsData().observe(this, Observer { travelPodsExternal ->
            if (travelPodsExternal.isNotEmpty()) {
                if (travelPodsExternal[0] is Bitmap) {
                    val bitmap = travelPodsExternal[0] as Bitmap
                    when (resources?.configuration?.orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            signature_pad.signatureBitmap = bitmap
                            signature_image.visibility = View.GONE
                        }

                        else -> {
                            signature_pad.signatureBitmap = bitmap
                            signature_image.visibility = View.GONE
                        }
                    }
                }

            }
        })
        podvm.getSignBitmap()
    }

    private fun setupProgressDialog() {
        progressDialog = LoadingEFLDialog(this)
    }

    private fun setupToolbar() {
        println("TRAVEL STATUD : ${travel?.travelStatus}")
        // Status 2 gives the edit title; 1, null and every other value give the signing title.
        toolbar.findViewById<TextView>(R.id.weeSelector).text = when (travel?.travelStatus) {
            1 -> "Firmar bitácora"
            2 -> "Editar firma"
            else -> "Firmar bitácora"
        }

        toolbar.findViewById<ImageView>(R.id.arrow_back_button).visibility = View.GONE
        toolbar.findViewById<ImageView>(R.id.fit_close_button).visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Runs only when the travel already carries a sign. setText fires the TextWatcher from
     * setupButtons, so confirm ends up enabled whenever authorName is non-empty, despite the line
     * before it.
     */
    private fun updateInk() {
        travel!!.sign?.let {
            signature_image.visibility = View.VISIBLE
            signature_ok.isEnabled = false
            signature_name.setText(it.authorName)
            progressDialog?.show()
            // The image loads asynchronously; the progress dialog stays up until it completes or
            // fails, and a failure shows the cause's message.
            imageLoader.loadImage(it.url, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    signature_image.setImageBitmap(loadedImage)
                    progressDialog?.dismiss()
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    progressDialog?.dismiss()
                    UtilsGUI.showSnackBar(applicationContext, mainLinear, "${failReason!!.cause?.message}", 2)
                }
            })
        }
    }

    /**
     * Drops the pad bitmap held by podvm so it does not outlive this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        podvm.bitmpap = null
        finish()
    }

    /**
     * A pad with no strokes matches a white bitmap of the same size and config. Any
     * drawn pixel makes sameAs return false.
     */
    private fun isEmptyInk(bm: Bitmap): Boolean {
        val blank = Bitmap.createBitmap(bm.width, bm.height, bm.config).apply { eraseColor(android.graphics.Color.WHITE) }
        return bm.sameAs(blank)
    }

    /**
     * Resets to an empty, visible pad, hides the stored image, disables erase and confirm, and
     * clears podvm's bitmap so no cleared strokes are kept there.
     */
    private fun ereasing() {
        signature_image.visibility = View.GONE
        signature_pad.visibility = View.VISIBLE
        signature_image.setImageBitmap(null)
        signature_pad.clear()
        signature_erase.setImageResource(R.drawable.ic_erase_disabled)
        podvm.bitmpap = null
        signature_erase.isEnabled = false
        signature_ok.isEnabled = false
        podvm.bitmpap = null
    }

    private fun setupButtons() {
        signature_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Confirm depends only on the name here; ink is checked later in actionSigning.
                signature_ok.isEnabled = "$s".isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Requests the opposite of the current orientation; any value other than landscape,
        // including a null configuration, switches to landscape.
        orientation_sign.onClick {
            when (resources?.configuration?.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        cancel_button_sign.onClick {
            onBackPressed()
        }
        signature_pad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {

            }

            // Called after strokes: erase becomes active, confirm is enabled only if a name is
            // present, and the latest pad bitmap is kept in podvm.
            override fun onSigned() {
                signature_erase.setImageResource(R.drawable.ic_hos_erase)
                signature_erase.isEnabled = true
                signature_ok.isEnabled = signature_name.text.toString().isNotEmpty()
                podvm.bitmpap = signature_pad.signatureBitmap
            }

            override fun onClear() {
            }
        })

        signature_erase.setOnClickListener {
            ereasing()
        }

        signature_ok.setOnClickListener {
            actionSigning()
        }

    }

    private fun actionSigning() {
        // Ink is checked before the name, so a blank pad reports the missing signature even when
        // the name is also empty.
        if (isEmptyInk(signature_pad.signatureBitmap)) {
            UtilsGUI.showSnackBar(this, mainLinear, "Debe ingresar una firma.", 2)
        } else {
            if (signature_name.text.toString() == "") {
                UtilsGUI.showSnackBar(this, mainLinear, "Debe ingresar el nombre de una persona.", 2)
            } else {
                progressDialog?.show()
                // The progress dialog is shown on the caller's thread before the upload coroutine
                // starts on the IO dispatcher.
                GlobalScope.launch(Dispatchers.IO) {
                    uploadSign()
                }
            }
        }
    }

    suspend fun uploadSign() {
        // Clears the held bitmap first; the pad itself still has the strokes that are read below.
        podvm.bitmpap = null

        val baos = ByteArrayOutputStream()
        val bitmap = signature_pad.signatureBitmap
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        //Generate a UUID for Single Sign
        val randomUuid: UUID = UUID.randomUUID()
        // The same UUID names the file, ends the storage path and becomes the sign's id in
        // SignFbDto.
        val newLocalSignName = "$randomUuid.png"
        //Generate path for Firebase Storage
        val signLocation = "//hosSigns/client${client!!.clientId}/driver${driver!!.driverId}/${travel!!.information!!.dateInit}/$randomUuid.png"
        val imageRef = storage.getReference(signLocation)
        val metadata = StorageMetadata.Builder()
                .setCustomMetadata("text", "imagen")
                .build()
        //Send It
        val uploadTask = imageRef.putBytes(baos.toByteArray(), metadata)
        // The download URL is requested only after the bytes are stored, and its string becomes
        // the sign's url.
        uploadTask.addOnSuccessListener {
            imageRef.downloadUrl.addOnSuccessListener {
                // The fields are the local file name, the download URL, an ISO 8601 time in the
                // driver's zone (America/Mexico_City when the driver has none), the UUID and the
                // typed author name.
                travel!!.sign = SignFbDto(
                        newLocalSignName,
                        it.toString(),
                        UtilsGUI.getDateISO8601(driver?.timeZone ?: "America/Mexico_City"),
                        randomUuid.toString(),
                        signature_name.text.toString()
                )
                // For a first signing (for example, status 1), the code logs 8, stamps dateEnd and
                // sets status 2; re-signing a status-2 travel logs 9 and leaves dateEnd unchanged.
                if (travel!!.travelStatus != 2) {
                    HosController.addLogOnTravel(
                            travel!!,
                            8,
                            driver?.timeZone ?: "America/Mexico_City",
                            travel!!.sign!!.authorName,
                            0)
                    //FIN DEL VIAJE
                    travel!!.information!!.dateEnd = UtilsGUI.getDateISO8601(driver?.timeZone ?: "America/Mexico_City")
                    travel!!.travelStatus = 2
                } else {
                    HosController.addLogOnTravel(
                            travel!!,
                            9,
                            driver?.timeZone ?: "America/Mexico_City",
                            travel!!.sign!!.authorName,
                            0)
                }
                // Result 1 is sent only from the saved-on-list observer registered in onCreate,
                // not from here.
                vmTravel.binnacle = travel!!
            }
            imageRef.downloadUrl.addOnFailureListener {
                GlobalScope.launch(Dispatchers.IO) {
                    progressDialog?.dismiss()
                    UtilsGUI.showSnackBar(this@BinnacleSignActivity, mainLinear, "${it.message}", 2)
                }
            }

        }.addOnFailureListener {
            // On upload failure, the dialog is dismissed and the error message is shown on the
            // main dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                progressDialog?.dismiss()
                UtilsGUI.showSnackBar(this@BinnacleSignActivity, mainLinear, "${it.message}", 2)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // progressDialog may not have been created in onCreate, so a missing dialog is skipped.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

}
