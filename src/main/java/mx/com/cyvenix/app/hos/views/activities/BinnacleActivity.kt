/*
 * Hosts a trip's logbook screens: a bottom navigation bar swaps four fragments in one container,
 * and each fragment is built from the trip read from the launching intent. A new trip can only use
 * the info tab until a fragment reports through onCallBackFromFragment that it was saved.
 * setupBottomNavigation must run before a tab is selected, because selecting an item shows its
 * fragment only through that listener. The activity also watches speed updates from the view model
 * and keeps a speeding dialog open while the vehicle moves.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import mx.com.cyvenix.app.hos.R
import mx.com.cyvenix.app.hos.dtos.TravelTreatment
import mx.com.cyvenix.app.hos.services.StartServiceBackground
import mx.com.cyvenix.app.hos.utils.RankingSubmission
import mx.com.cyvenix.app.hos.utils.UtilsGUI
import mx.com.cyvenix.app.hos.utils.createLog
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import mx.com.cyvenix.app.hos.views.dialogs.MessageDialog
import mx.com.cyvenix.app.hos.views.dialogs.SpeedingDialog
import mx.com.cyvenix.app.hos.views.fragments.BinnacleFormFragment
import mx.com.cyvenix.app.hos.views.fragments.BinnacleHosTabsFragment
import mx.com.cyvenix.app.hos.views.fragments.BinnacleSummaryDailyTabsFragment
import mx.com.cyvenix.app.hos.views.fragments.BinnacleSummaryFragment
import mx.com.cyvenix.app.hos.views.interface_.MyFragmentCallback
import org.koin.android.ext.android.inject

class BinnacleActivity : AppCompatActivity(), MyFragmentCallback {
    /**
     * The fragment last chosen for the container; its tag is compared so that picking the tab
     * already shown does nothing, and updateTravelView clears it to force a rebuild.
     */
    private var lastFragment: Fragment? = null
    private val vmTravel: TravelViewModel by inject()
    /**
     * Created on first access, which is the first speed update, since isShowing is read on every
     * update.
     */
    private val speeding: SpeedingDialog by lazy {
        SpeedingDialog(this) }

    private var travelTreatment: TravelTreatment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binnacle)

        UtilsGUI.Factory.changeColorActionBar(this, ContextCompat.getColor(this, R.color.gray_dark))
        val mainContent = findViewById<ConstraintLayout>(R.id.coordinator)
        UtilsGUI.Factory.hideKeyboard(this, mainContent)

        // The listener has to exist before selectedItemId is set below, or the first tab would
        // show no fragment.
        setupBottomNavigation()
        if(intent.hasExtra("driver_travel_treatment")) {
            // Obtener el viaje y elegir la pestaña inicial
            travelTreatment = intent.getSerializableExtra("driver_travel_treatment") as TravelTreatment

            // A new trip opens on the info tab because the other tabs refuse unsaved trips; a
            // saved trip opens on the hos tab.
            if(travelTreatment!!.isNew) {
                findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_info
            } else {
                findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_hos
            }
        } else {
            // finish() does not end onCreate, so the speed observer below is still registered.
            finish()
        }

        vmTravel.speedingObserver.let {
            it.observe(this) {speed ->
                speed?.let {
                    createLog(speed,"CheckLastLocation12")
                }
                // Example: vel 2.0 with the "loc_app" flag true shows the dialog; vel 1.0
                // dismisses it if open; the isShowing checks keep it from being shown or dismissed
                // twice.
                if (speed.vel > 1.5 && Hawk.get("loc_app", false)) {
                    if (!speeding.isShowing)
                        speeding.show()
                } else if (speeding.isShowing)
                    speeding.dismiss()
            } }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Both the up arrow and back lead to resultActivity with code 2.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    private fun setupBottomNavigation() {
        // Returning false keeps the previous item selected, so a blocked tab never appears chosen.
        findViewById<BottomNavigationView>(R.id.navigationView).setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menu_summary -> {
                    if (travelTreatment!!.isNew) {
                        MessageDialog(this, "Viaje actual", "Debes guardar el viaje primeramente.",
                            titleButtonOk = "Aceptar", danger = true, cancelable = false, listener = null, requestCode = -1).showDialog()
                        return@setOnNavigationItemSelectedListener false
                    } else {
                        // Summary and charts submit a ranking code each time they are opened; the
                        // hos tab submits none.
                        RankingSubmission.SubmitRanking(1043)
                    }
                    showFragment(0)
                    true
                }
                R.id.menu_charts -> {
                    if (travelTreatment!!.isNew) {
                        MessageDialog(this, "Viaje actual", "Debes guardar el viaje primeramente.",
                            titleButtonOk = "Aceptar", danger = true, cancelable = false, listener = null, requestCode = -1).showDialog()
                        return@setOnNavigationItemSelectedListener false
                    } else {
                        RankingSubmission.SubmitRanking(1044)
                    }
                    showFragment(1)
                    true
                }
                R.id.menu_hos -> {
                    if (travelTreatment!!.isNew) {
                        MessageDialog(this, "Viaje actual", "Debes guardar el viaje primeramente.",
                            titleButtonOk = "Aceptar", danger = true, cancelable = false, listener = null, requestCode = -1).showDialog()
                        return@setOnNavigationItemSelectedListener false
                    }
                    showFragment(2)
                    true
                }
                R.id.menu_info -> {
                    showFragment(3)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Maps a tab index to a fragment and tag, then replaces the container unless validate was
     * cleared. Tabs 0 and 3 reuse a fragment already registered under their tag; tabs 1 and 2
     * remove every fragment, clear the back stack and build a fresh one.
     */
    private fun showFragment(i: Int) {
        var validate = true
        // Case 2 never sets the tag, so the hos fragment is stored under this default.
        var tag = "hos"
        when (i) {
            0 -> {
                if(lastFragment != null && lastFragment!!.tag == "general") {
                    validate = false
                } else {
                    lastFragment = supportFragmentManager.findFragmentByTag("general")
                    if (lastFragment == null) {
                        lastFragment = BinnacleSummaryFragment.newInstance(travelTreatment!!)
                    }
                    tag = "general"
                }
            }
            1 -> {
                if(lastFragment != null && lastFragment!!.tag == "summary") {
                    validate = false
                } else {
                    // Each removal is committed in its own transaction before the new tabbed
                    // fragment is created.
                    supportFragmentManager.fragments.forEach {
                        supportFragmentManager.beginTransaction().remove(it).commit()
                    }
                    supportFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
                    lastFragment = BinnacleSummaryDailyTabsFragment.newInstance(travelTreatment!!)
                    tag = "summary"
                }
            }
            2 -> {
                if(lastFragment != null && lastFragment!!.tag == "hos") {
                    validate = false
                } else {
                    supportFragmentManager.fragments.forEach {
                        supportFragmentManager.beginTransaction().remove(it).commit()
                    }
                    supportFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
                    lastFragment = BinnacleHosTabsFragment.newInstance(travelTreatment!!)
                }
            }
            3 -> {
                if(lastFragment != null && lastFragment!!.tag == "info") {
                    validate = false
                } else {
                    lastFragment = supportFragmentManager.findFragmentByTag("info")
                    if (lastFragment == null) {
                        lastFragment = BinnacleFormFragment.newInstance(travelTreatment!!)
                    }
                    tag = "info"
                }
            }
            else -> {
                // An unknown index leaves the screen unchanged.
                validate = false
                tag = "fragment"
            }
        }
        if(validate) {
            supportFragmentManager.beginTransaction().run {
                // The tag passed here is what the findFragmentByTag lookups and the lastFragment
                // tag checks match against later.
                replace(R.id.mainFragment, lastFragment!!, tag)
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * Back never pops the fragment back stack; it only returns result code 2 through
     * resultActivity.
     */
    override fun onBackPressed() {
        UtilsGUI.Factory.resultActivity(this, 2, null, null)
    }

    /**
     * Code 0 stores the saved trip and shows hos, 1 rebuilds hos, 5 selects the hos tab, 6
     * replaces the trip, selects hos and starts the background service, and 8 or 12 close the
     * activity; any other code is ignored.
     */
    override fun onCallBackFromFragment(code: Int, travelTreatment: TravelTreatment?) {
        when (code) {
            0 -> {
                // The trip just passed from the fragment replaces the stored one and is marked as
                // saved; the summary, charts and hos tabs only open once isNew is false.
                this.travelTreatment = travelTreatment
                this.travelTreatment!!.isNew = false
                // Calling showFragment directly leaves the bottom bar's selected item as it was.
                showFragment(2)
            }
            1 -> { updateTravelView() }
            5 -> {
                // Setting the item runs the navigation listener, including its isNew check.
                findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_hos
            }
            6 -> {
                // The trip is replaced before selecting the tab so the listener's isNew check and
                // the new fragment both use it.
                this.travelTreatment = travelTreatment
                findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.menu_hos
                StartServiceBackground.startServiceHos(this)
            }
            8, 12 -> {
                finish()
            }
        }
    }

    /**
     * With lastFragment null the tag check in case 2 fails, so the hos fragment is rebuilt even if
     * it is already shown.
     */
    fun updateTravelView() {
        lastFragment = null
        showFragment( 2)
    }
}
