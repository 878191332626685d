/*
 * Opens "Términos y condiciones" from the profile's legal list and checks PdfViewerActivity. While
 * the docs server is running, the file is downloaded into the app's external documents folder,
 * shown, and shared through the app's FileProvider. Once the server is stopped, the copy bundled
 * in assets is shown and sharing starts nothing.
 */
package mx.com.cyvenix.app.hos.profile

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pdfview.PDFView
import java.io.File
import mx.com.cyvenix.app.hos.AppTest
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.views.activities.LegalAspectsActivity
import mx.com.cyvenix.app.hos.views.activities.PdfViewerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class LegalTest : AppTest() {

    @Before
    fun freshFileRoots() = forgetFileRoots()

    /** Opens "Términos y condiciones" from the legal list of the profile and waits until it is shown. */
    private fun openTerms(): PdfViewerActivity {
        val profile = openProfile()
        // The legal list lives in a fragment, so its RecyclerView is reached through the shown
        // fragment's view.
        click(profile.findViewById(R.id.txt_legal_aspects))
        val legal = started(LegalAspectsActivity::class.java)
        click(legal.shown(R.id.nav_legal_aspects).requireView().findViewById<RecyclerView>(R.id.rcv_legal_aspects).row("Términos y condiciones"))
        // The viewer loads the document asynchronously, so the test waits until loaded() holds
        // before returning.
        return started(PdfViewerActivity::class.java).also { waitUntil("the document") { loaded() } }
    }

    /** The document file the viewer was given. */
    private fun PdfViewerActivity.shownPdf(): File = ReflectionHelpers.getField(findViewById<PDFView>(R.id.pdf_viewer), "file")

    /**
     * The relative path is resolved against the module folder, where the test run starts.
     */
    private fun asset(name: String) = File("src/main/assets/docs/$name").readBytes()

    /**
     * The downloaded file is named after the document's title, inside legal_docs under the
     * documents folder.
     */
    private fun downloaded(ctx: android.content.Context) =
        File(ctx.getExternalFilesDir("${Environment.DIRECTORY_DOCUMENTS}/alphaDriver/legal_docs"), "Términos y condiciones.pdf")

    @Test
    fun theDocumentIsDownloadedShownAndShared() {
        val viewer = openTerms()
        assertEquals("Términos y condiciones", viewer.findViewById<View>(R.id.pdfViewer_toolbar).text(R.id.title_toolbar))
        val file = downloaded(viewer)
        // The downloaded bytes must equal the file the stub docs server serves.
        assertArrayEquals(File("stubs/data/docs/terms_and_conditions.pdf").readBytes(), file.readBytes())
        assertEquals(file, viewer.shownPdf())
        // Clears earlier starts, so the next started activity is the one the share button opens.
        shadowOf(viewer).clearNextStartedActivities()
        click(viewer.findViewById(R.id.img_right))
        val share = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // single() fails unless exactly one URI is shared.
        val uri = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("mx.com.cyvenix.app.hos.fileprovider", uri.authority)
        // Reading through the content resolver shows that the URI resolves to the downloaded file.
        assertArrayEquals(file.readBytes(), viewer.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun theBundledDocumentIsShownWhenTheDownloadFails() {
        // Stopping the docs server makes the download fail, so the viewer falls back to the
        // bundled asset.
        docs.stop()
        val viewer = openTerms()
        assertArrayEquals(asset("terms_and_conditions.pdf"), viewer.shownPdf().readBytes())
        shadowOf(viewer).clearNextStartedActivities()
        click(viewer.findViewById(R.id.img_right))
        // Nothing is started for the bundled copy, so sharing is not offered for it.
        assertNull(shadowOf(viewer).nextStartedActivity)
    }
}
