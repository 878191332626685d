/*
 * Shows the active client's alert classifications as a list of rows, where each row opens the
 * notification list for that classification. onCreateView sets up the toolbar and the
 * RecyclerView, starts observing the view model's mediator LiveData, shows the loading dialog and
 * then requests the configuration. The observer turns the response into ItemConfig rows and hands
 * them to the adapter. A row click passes through the adapter callback to saveConfigurations,
 * which navigates with a title and classification id.
 */
package mx.com.cyvenix.app.hos.views.fragments.profileconfigurations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.alerts.AlertsClassificationResponse
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginLicense
import mx.com.cyvenix.app.hos.dtos.ItemConfig
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.dtos.TypesConfig
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.viewmodel.ConfigurationsViewModel
import mx.com.cyvenix.app.hos.views.adapter.ConfigurationsAdapter
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotifConfigFragment : Fragment() {

    private lateinit var viewFrag : View
    private val confVm: ConfigurationsViewModel by viewModel()
    /**
     * Read once when the fragment is constructed; if there is no active license, the request at
     * the end of onCreateView sends -1 as the client id.
     */
    private val clientInfo: LoginLicense? = LoginLicenseController.active
    /**
     * Lazy, so the dialog is built with viewFrag's context on first use; touching it before
     * onCreateView assigns viewFrag would throw.
     */
    private val loading by lazy { LoadingEFLDialog(viewFrag.context) }
    private var listConfig : ArrayList<ItemConfig> = arrayListOf()
    private val argsFragment : NotifConfigFragmentArgs by navArgs()
    private lateinit var adapter: ConfigurationsAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        viewFrag = inflater.inflate(R.layout.fragment_notif_config, container, false)
        //change statusBar color
        val window: Window = requireActivity().window
        window.statusBarColor = viewFrag.context.getColor(R.color.gray_dark)

        AnalyticsTracker.trackScreenView(viewFrag.context, "Alert Notifications")
        setUpButtons()
        // The adapter must be assigned here, before any observer callback calls adapter.addItems
        // on the lateinit field.
        setUpAdapter()

        confVm.mediatorLiveData.observe(viewLifecycleOwner, { data ->
            if (data is RespVmGral){
                // Only responses with request code 1 are handled; any other code is ignored, and
                // the loading dialog stays open.
                if (data.requestCode == 1) {
                    // A new list for each response, so rows from an earlier response are not
                    // carried into this one.
                    listConfig = arrayListOf()
                    if (data.status == 1) {
                        (data.data as AlertsClassificationResponse).alertClassificationCatalog?.forEach {
                            // The label is lowercased and prefixed, so a name "Velocidad" becomes
                            // "Alertas de velocidad" and a null name gives "Alertas de ". The
                            // second field is left empty and every row shows an arrow.
                            listConfig.add(
                                ItemConfig(
                                    it?.alertClassificationId,
                                    "Alertas de " + (it?.alertClassificationName ?: "").lowercase(Locale.ROOT),
                                    "",
                                    TypesConfig.ARROW
                                )
                            )
                        }

                        adapter.addItems(listConfig)

                    } else {
                        // On a non-1 status, listConfig is still the empty list created above.
                        adapter.addItems(listConfig)
                    }

                    loading.dismiss()
                }
            }
        })
        loading.show()
        // The loading dialog is shown before the request so the response handler can dismiss it.
        confVm.getAlertsConfiguration(clientInfo?.clientId ?: -1)

        return viewFrag
    }

    private fun setUpAdapter() {
        val layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        // Row clicks do not save anything; they only trigger navigation through
        // saveConfigurations.
        adapter = ConfigurationsAdapter { saveConfigurations(it) }
        viewFrag.findViewById<RecyclerView>(R.id.rcv_notif_config).layoutManager = layoutManager
        viewFrag.findViewById<RecyclerView>(R.id.rcv_notif_config).adapter = adapter
    }

    private fun setUpButtons() {
        viewFrag.findViewById<TextView>(R.id.toolbar_title).text = argsFragment.title
        viewFrag.findViewById<LinearLayout>(R.id.img_back).onClick{
            requireActivity().onBackPressed()
        }
    }

    private fun saveConfigurations(item : ItemConfig){
        // The bundle keys "title" and "classificationId" must match the destination's arguments.
        // The id may be null if the catalog entry was null.
        findNavController().navigate(
            R.id.action_notifConfigFragment_to_alertNotificationsListFragment,
            bundleOf("title" to item.name, "classificationId" to item.id)
        )
    }
}
