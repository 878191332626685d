/*
 * Shows a general settings list. onCreateView inflates the layout, tints the status bar, logs a
 * screen view, builds the items, wires the back button and attaches the adapter. The adapter
 * callback either stores a switch state in Hawk under a key chosen by the item id, or navigates to
 * the item's action.
 */
package mx.com.cyvenix.app.hos.views.fragments.profileconfigurations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.hawk.Hawk
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.ItemConfig
import mx.com.cyvenix.app.hos.dtos.TypesConfig
import mx.com.cyvenix.app.hos.utils.AnalyticsTracker
import mx.com.cyvenix.app.hos.views.adapter.ConfigurationsAdapter
import org.jetbrains.anko.sdk27.coroutines.onClick

class GConfigFragment : Fragment() {
    /**
     * Assigned in onCreateView before any helper runs, and every helper reads it.
     */
    private lateinit var viewFrag:View

    private lateinit var listConfig:ArrayList<ItemConfig>
    private lateinit var adapter: ConfigurationsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewFrag = inflater.inflate(R.layout.fragment_g_config, container, false)
        requireActivity().window.statusBarColor = viewFrag.context.getColor(R.color.gray_dark)
        AnalyticsTracker.trackScreenView(viewFrag.context, "General Configurations")
        // Must run before setUpAdapter, which passes listConfig to addItems; reversing the order
        // throws UninitializedPropertyAccessException.
        setUpListConfig()
        setUpButtons()
        setUpAdapter()
        return viewFrag
    }

    private fun setUpButtons() {
        // Finishes the whole activity instead of popping one fragment.
        viewFrag.findViewById<LinearLayout>(R.id.img_back).onClick {
            requireActivity().finish()
        }
    }

    private fun setUpAdapter() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = ConfigurationsAdapter {
            // Ids 1 and 2 persist the checked state, id 3 navigates, and any other id is ignored.
            when(it.id) {
                1 -> {
                    Hawk.put("messages_notif", it.checked)
                }
                2 -> {
                    Hawk.put("loc_app", it.checked)
                }
                3 -> {
                    // The !! throws if the item has no fragment action; the "title" key matches
                    // the argument that GConfigFragmentDirections puts in its bundle.
                    findNavController().navigate(it.fragment!!, bundleOf("title" to it.name))
                }
            }
        }
        viewFrag.findViewById<RecyclerView>(R.id.rcv_prof_gconfig).apply {
            this.layoutManager = layoutManager
            this.adapter = this@GConfigFragment.adapter
        }
        adapter.addItems(listConfig)
    }

    private fun setUpListConfig() {
        listConfig = ArrayList()
        // The switch starts from Hawk "loc_app", default false, which is the same key the id 2
        // callback writes, so the setting is kept between visits.
        listConfig.add(ItemConfig(2, "Bloquear aplicación", "Al rebasar los 5km/h", TypesConfig.SWITCH,
            Hawk.get("loc_app", false), fragment = R.id.action_GConfigFragment_to_notifConfigFragment))
        listConfig.add(ItemConfig(3, "Notificaciones de la app", type = TypesConfig.ARROW, fragment = R.id.action_GConfigFragment_to_notifConfigFragment))
    }

}
