/*
 * Shows a fixed list of two legal documents and opens the tapped one in a PDF viewer. onCreateView
 * inflates the layout, fills listConfig, wires the toolbar and version label, then builds the
 * adapter from that list. Each row's id selects which document's title, remote address and local
 * path are passed to PdfViewerActivity.
 */
package mx.com.cyvenix.app.hos.views.fragments.legalaspectsgraph

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.ItemConfig
import mx.com.cyvenix.app.hos.dtos.TypesConfig
import mx.com.cyvenix.app.hos.utils.autoCleared
import mx.com.cyvenix.app.hos.views.activities.PdfViewerActivity
import mx.com.cyvenix.app.hos.views.adapter.ConfigurationsAdapter

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class LegalAspectsListFragment: Fragment() {

    private lateinit var adapter: ConfigurationsAdapter

    private var viewFrag: View by autoCleared()

    private var listConfig: ArrayList<ItemConfig> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewFrag = inflater.inflate(R.layout.fragment_legal_aspects_list, container, false)

        // The list must be filled before setUpAdapter, because the adapter receives listConfig
        // through addItems.
        setUpList()
        setUpViews()
        setUpAdapter()

        return viewFrag
    }

    private fun setUpViews() {
        val toolbar = viewFrag.findViewById<View>(R.id.legal_toolbar)
        // Back finishes the whole host activity rather than popping this fragment.
        toolbar.findViewById<LinearLayout>(R.id.img_back).onClick {
            requireActivity().finish()
        }
        toolbar.findViewById<TextView>(R.id.title_toolbar).text = viewFrag.context.getString(R.string.legal_aspects_title)
        val rvLegal = viewFrag.findViewById<RecyclerView>(R.id.rcv_legal_aspects)
        try {
            // The installed version name is put into the app_version string, which is then parsed
            // as HTML. If the package lookup fails, the label keeps whatever text the layout gives
            // it.
            val appInfo = viewFrag.context.packageManager.getPackageInfo(viewFrag.context.packageName, 0)
            viewFrag.findViewById<TextView>(R.id.txt_version).text = HtmlCompat.fromHtml(getString(R.string.app_version, appInfo.versionName), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun setUpAdapter(){
        val manager  = LinearLayoutManager(context, RecyclerView.VERTICAL, false)


        adapter = ConfigurationsAdapter {
            // The ids 1 and 2 match the items built in setUpList. A row with any other id does
            // nothing when tapped.
            if (it.id == 1) {
                // The extras carry the title, the remote URL and the local path of the PDF.
                requireActivity().startActivity<PdfViewerActivity>(
                    "title_pdf" to getString(R.string.terms_and_conditions),
                    "remote_url" to "https://docs.example/terms_and_conditions.pdf",
                    "local_url" to "docs/terms_and_conditions.pdf"
                )
            } else if (it.id == 2) {
                requireActivity().startActivity<PdfViewerActivity>(
                    "title_pdf" to getString(R.string.privacy_policy),
                    "remote_url" to "https://docs.example/privacy_policy.pdf",
                    "local_url" to "docs/privacy_policy.pdf"
                )
            }
        }.apply {
            // Inside apply, this is the new adapter, so the RecyclerView is bound to it before the
            // items are added.
            viewFrag.findViewById<RecyclerView>(R.id.rcv_legal_aspects).layoutManager = manager
            viewFrag.findViewById<RecyclerView>(R.id.rcv_legal_aspects).adapter = this
            addItems(listConfig)
        }
    }

    private fun setUpList() {
        listConfig.add(ItemConfig(1, getString(R.string.terms_and_conditions), type = TypesConfig.ARROW))
        listConfig.add(ItemConfig(2, getString(R.string.privacy_policy), type = TypesConfig.ARROW))
    }
}
