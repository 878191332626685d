/*
 * Displays a PDF whose title, remote address and bundled asset path come from intent extras, and
 * lets the user share it. onCreate builds the toolbar first and then starts the load. The load
 * shows a loading dialog and has DownloadFiles fetch the document into the legal_docs directory in
 * the background. Its callback then renders the stored copy or the asset on the main thread and
 * dismisses the dialog. The share button looks up that same stored file by name.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.pdfview.PDFView
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.utils.DownloadFiles
import mx.com.cyvenix.app.hos.utils.getFileFromDirectorys
import mx.com.cyvenix.app.hos.utils.shareFiles
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread

class PdfViewerActivity : AppCompatActivity() {

    //    #region init Dialog
    private val loading by lazy { LoadingEFLDialog(this) }
//    #endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)

        setUpViews()
        setUpPdfViewer()
    }

    private fun setUpViews() {
        val toolbarLyt = findViewById<View>(R.id.pdfViewer_toolbar)

        toolbarLyt.findViewById<TextView>(R.id.title_toolbar).text = pdfTitle
        toolbarLyt.findViewById<ImageView>(R.id.img_left).setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_backarrow)
        )
        // Reveals the right-hand toolbar slot, which holds the share icon wired below.
        toolbarLyt.findViewById<LinearLayout>(R.id.lyt_img_right).visibility = View.VISIBLE

        val backBtn = toolbarLyt.findViewById<LinearLayout>(R.id.img_back)
        backBtn.onClick { onBackPressed() }

        val shareBtn = toolbarLyt.findViewById<ImageView>(R.id.img_right)

        // Shares the downloaded copy of the document, if it exists
        shareBtn.onClick {
                // The file name is the title plus .pdf, matching the name passed to getFile; when
                // no stored file is found, the tap does nothing.
                val file = this@PdfViewerActivity.getFileFromDirectorys(pdfTitle + ".pdf", "legal_docs")
                if (file != null) {
                    val arrayFile = arrayListOf(file)
                    this@PdfViewerActivity.shareFiles(arrayFile , "$pdfTitle.pdf")
                }
        }

    }

    private fun setUpPdfViewer() {
        loading.show()
        // The download runs off the main thread, so every view change and the dialog dismissal
        // below are wrapped in uiThread.
        doAsync {
            val pdfContent = DownloadFiles(this@PdfViewerActivity)
            // Once getFile calls back, the stored copy is looked up again by name, and that lookup
            // decides between file and asset.
            pdfContent.getFile(remoteUrl, "legal_docs", pdfTitle + ".pdf") { path ->
                // Falls back to the bundled asset when no downloaded file is available
                val file = this@PdfViewerActivity.getFileFromDirectorys(pdfTitle + ".pdf", "legal_docs")
                if (file != null) {
                    uiThread {
                        findViewById<PDFView>(R.id.pdf_viewer).fromFile(file)
                        findViewById<PDFView>(R.id.pdf_viewer).show()
                        loading.dismiss()
                    }
                } else {
                    uiThread {
                        findViewById<PDFView>(R.id.pdf_viewer).fromAsset(localUrl ?: "")
                        findViewById<PDFView>(R.id.pdf_viewer).show()
                        loading.dismiss()
                    }
                }

            }

        }
    }

    /**
     * These computed getters re-read the intent on every access and are nullable, since
     * getStringExtra returns null for a missing key.
     */
    private val pdfTitle get() = intent.getStringExtra("title_pdf")
    private val remoteUrl get() = intent.getStringExtra("remote_url")
    internal val localUrl get() = intent.getStringExtra("local_url")

}
