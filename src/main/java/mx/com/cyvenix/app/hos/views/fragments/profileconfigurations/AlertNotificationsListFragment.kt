/*
 * Shows the alert notification settings of one classification, lets the user toggle each one and
 * saves them all at once. On view creation it subscribes to the view model's shared live data,
 * builds the toolbar and list, shows a loading dialog and asks for the list. Responses are told
 * apart by request code: 2 fills the adapter, 3 reports a save result. Toggles change the active
 * flag inside the fragment's own list, and the save button sends that whole list back.
 */
package mx.com.cyvenix.app.hos.views.fragments.profileconfigurations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.api.pojos.alerts.NotificationItemResponse
import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.dtos.RespVmGral
import mx.com.cyvenix.app.hos.viewmodel.ConfigurationsViewModel
import mx.com.cyvenix.app.hos.views.adapter.ConfNotificationListAdapter
import mx.com.cyvenix.app.hos.views.dialogs.LoadingEFLDialog
import mx.com.cyvenix.app.hos.views.dialogs.MessageDialog
import mx.com.cyvenix.app.hos.views.interface_.MySelectDialogOption

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlertNotificationsListFragment : Fragment() {

    private val confVm: ConfigurationsViewModel by viewModel()
    private lateinit var viewFrag: View
    /**
     * Read once when the fragment is constructed; when there is no active license or driver, the
     * requests below send -1 for the id instead.
     */
    private val clientInfo = LoginLicenseController.getActive()
    private val driver = LoginDriverController.getActive()
    /**
     * Lazy because viewFrag only exists after inflation; creating the dialog at construction would
     * hit the uninitialized lateinit view.
     */
    private val loading: LoadingEFLDialog by lazy { LoadingEFLDialog(viewFrag.context) }
    private val argsFragment: AlertNotificationsListFragmentArgs by navArgs()
    private lateinit var adapter: ConfNotificationListAdapter
    /**
     * Shared by the load response, the toggle callback and the save button, so all three work on
     * the same objects.
     */
    private var listNotificationAlerts = arrayListOf<NotificationItemResponse>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewFrag = inflater.inflate(R.layout.fragment_alert_notifications_list, container, false)
        // Runs before the early exit, so the status bar colour changes even when the screen leaves
        // at once.
        requireActivity().window.statusBarColor = viewFrag.context.getColor(R.color.gray_dark)

        // A classification id of -1 means no valid classification was passed; the screen leaves
        // without showing the loading dialog or sending the load request.
        if (argsFragment.classificationId == -1) {
            findNavController().popBackStack()
            return viewFrag
        }


        // Tied to viewLifecycleOwner, so responses stop arriving once the view is destroyed.
        confVm.mediatorLiveData
            .observe(viewLifecycleOwner, Observer {
                if (it is RespVmGral) {
                    // Request code 2 answers the list load; only status 1 counts as success.
                    if (it.requestCode == 2) {
                        if(it.status == 1){
                            // Replaces the field's list, so later toggles and the save button act
                            // on the loaded items rather than the empty starting list.
                            listNotificationAlerts = it.data as ArrayList<NotificationItemResponse>
                            adapter.addItems(listNotificationAlerts)
                        }else{
                            MessageDialog(viewFrag.context,
                                "Aviso",
                                "No fue posible cargar las configuraciones intentelo de nuevo más tarde.",
                                "Aceptar",
                                true,
                                false,
                                object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {

                                    }
                                },
                                -1).showDialog()
                        }

                        // Dismissed after either branch, so the dialog shown before the load
                        // request closes on success and failure alike.
                        loading.dismiss()
                    } else if (it.requestCode == 3) {
                        // For the save response only status 4 is treated as failure; every other
                        // status shows the success message.
                        if(it.status == 4){
                            MessageDialog(viewFrag.context,
                                "Aviso",
                                "No fue posible cargar las configuraciones intentelo de nuevo más tarde.",
                                "Aceptar",
                                true,
                                false,
                                object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {

                                    }
                                },
                                -1).showDialog()
                        }else{
                            MessageDialog(viewFrag.context,
                                "Aviso",
                                "Configuración actualizada.",
                                "Aceptar",
                                false,
                                false,
                                object : MySelectDialogOption {
                                    override fun onSelectOptionDialog(requestCode: Int, result: Int) {
                                        // The screen closes only after the user accepts the
                                        // success message.
                                        findNavController().popBackStack()
                                    }
                                },
                                -1).showDialog()
                        }

                        loading.dismiss()

                    }
                }
            })

        setUpToolbar()
        setUpAdapter()

        loading.show()
        // setUpAdapter has already run, so the adapter exists when the observer adds the loaded
        // items.
        confVm.getAlertsListConfiguration(
            clientInfo?.clientId ?: -1,
            driver?.userId ?: -1,
            argsFragment.classificationId
        )
        return viewFrag
    }

    private fun setUpToolbar() {
        viewFrag.findViewById<TextView>(R.id.toolbar_title).text = argsFragment.title
        viewFrag.findViewById<TextView>(R.id.button_cancel).onClick {
            findNavController().popBackStack()
        }
        viewFrag.findViewById<TextView>(R.id.button_save).onClick {

            loading.show()
            // Sends the entire list, unchanged items included; pressing save before the load
            // finishes sends the empty starting list.
            confVm.updateAlertConfigurations(clientInfo?.clientId?:-1, driver?.userId?:-1, listNotificationAlerts)

        }
    }

    private fun setUpAdapter() {
        val mgr = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        adapter = ConfNotificationListAdapter() {
            // Finds the tapped item through NotificationItemResponse equality; with no match
            // (index -1) nothing is toggled, but the list is still handed back to the adapter.
            val indexOf = listNotificationAlerts.indexOf(it)
            // A missing active flag counts as inactive before toggling
            if(indexOf!=-1) listNotificationAlerts.get(indexOf).active = !(listNotificationAlerts.get(indexOf).active ?: false)
             // Passes the full list again so the adapter shows the new flag.
             adapter.addItems(listNotificationAlerts)
        }

        viewFrag.findViewById<RecyclerView>(R.id.rcv_notif_list).adapter = adapter
        viewFrag.findViewById<RecyclerView>(R.id.rcv_notif_list).layoutManager = mgr
    }
}
