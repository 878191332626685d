/*
 * Exercises the profile screen against the live users array of server.data(), where user 1001 is
 * the one whose data the screen shows. The avatar tests pick an option of the image sheet, answer
 * the request the screen started, run the uCrop screen with that request's intent, and hand its
 * result back. They then poll until a toast appears and the server's user has an avatar name, and
 * deleting clears that name again. forgetFileRoots runs before each test.
 */
package mx.com.cyvenix.app.hos.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.yalantis.ucrop.UCropActivity
import java.io.ByteArrayOutputStream
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.ProfileActivity
import mx.com.cyvenix.app.hos.views.fragments.bottomsheets.BottomImageChooser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {

    @Before
    fun freshFileRoots() = forgetFileRoots()

    /**
     * Returns the live user object, so properties added here before opening the profile appear on
     * screen, and changes the app makes are seen afterwards.
     */
    private fun user() = server.data().getAsJsonArray("users").map { it.asJsonObject }.first { it.get("id").asInt == 1001 }

    /**
     * A JSON null avatar reads as null, the same as having no avatar property.
     */
    private fun avatar(): String? = user().get("avatar")?.takeUnless { it.isJsonNull }?.asString

    /**
     * A 40 by 30 bitmap of one solid color, encoded as PNG, gives the gallery and camera paths a
     * picture they can decode.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** Picks option [id] of the avatar sheet and returns the request the profile started. */
    private fun choose(profile: ProfileActivity, id: Int) = with(profile) {
        click(findViewById(R.id.prof_img))
        val sheet = supportFragmentManager.findFragmentByTag("ImageChooser") as BottomImageChooser
        clickForResult(this, sheet.requireView().findViewById(id))
    }

    /** Runs the crop screen the profile opened and hands its result back, then waits for the upload and the new avatar shown. */
    private fun cropAndUpload(profile: ProfileActivity) {
        val request = shadowOf(profile).nextStartedActivityForResult
        assertEquals(69, request.requestCode)
        // Builds UCropActivity from the profile's own request intent, so the crop uses the source
        // and destination the profile put there.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get()
        waitUntil("the crop") { crop.isFinishing }
        // The crop's result code and data are passed back to the profile explicitly, because
        // Robolectric does not deliver results between activities.
        shadowOf(profile).receiveResult(request.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        waitTicking("the upload") { ShadowToast.getTextOfLatestToast() != null && loaded() }
        assertEquals("La imagen de perfil se ha actualizado exitosamente", ShadowToast.getTextOfLatestToast())
        assertTrue(avatar() != null)
        waitTicking("the new avatar shown") { profile.haveAvatar }
    }

    @Test
    fun profileShowsTheUsersDataFromTheServer() {
        user().apply { addProperty("phone", "+525500001111"); addProperty("charge", "Jefe de patio") }
        val profile = openProfile()
        assertEquals("+525500001111", profile.text(R.id.profilepphone))
        assertEquals("Jefe de patio", profile.text(R.id.profilecharge))
        assertEquals("Habilitado", profile.text(R.id.profilestatus))
        assertEquals("VALIDADO", profile.text(R.id.email_txt_valid))
        assertEquals("NO VALIDADO", profile.text(R.id.phone_txt_valid))
    }

    @Test
    fun aGalleryPictureBecomesTheAvatarAndCanBeDeleted() {
        val profile = openProfile()
        val gallery = choose(profile, R.id.choose_picture)!!
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        // Registers the picked content URI so opening it yields the PNG bytes; the lambda makes a
        // fresh stream for each open.
        val picked = Uri.parse("content://media/external/images/media/7")
        val bytes = png()
        shadowOf(profile.contentResolver).registerInputStreamSupplier(picked) { bytes.inputStream() }
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picked))
        cropAndUpload(profile)

        // The delete option is chosen through the same sheet; the test waits for the server's
        // avatar to become null and then for the screen to stop showing it.
        choose(profile, R.id.delete_picture)
        waitTicking("the delete") { loaded() && avatar() == null }
        waitTicking("the initials shown") { !profile.haveAvatar }
    }

    @Test
    fun theImageSheetClosesWhenTheScreenIsRebuiltAndOpensAgainOnTap() {
        val profile = openProfile()
        click(profile.findViewById(R.id.prof_img))
        // Saves instance state while the sheet is open and builds a new screen from it; the sheet
        // must not come back, yet a new tap still opens it and starts the gallery request.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(profile, it) }
        val rebuilt = Robolectric.buildActivity(ProfileActivity::class.java, profile.intent).setup(state).get()
        idle()
        assertNull(rebuilt.supportFragmentManager.findFragmentByTag("ImageChooser"))
        assertEquals(Intent.ACTION_PICK, choose(rebuilt, R.id.choose_picture)!!.intent.action)
    }

    @Test
    fun aCameraPictureBecomesTheAvatar() {
        val profile = openProfile()
        val camera = choose(profile, R.id.take_picture)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera app writes the picture through the app's FileProvider, as the intent grants.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(profile.packageManager.resolveContentProvider("mx.com.cyvenix.app.hos.fileprovider", PackageManager.GET_META_DATA)!!)
        profile.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(png()) }
        // RESULT_OK with null data: the picture has to be read from the EXTRA_OUTPUT URI written
        // above, not from the result.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null)
        cropAndUpload(profile)
    }
}
