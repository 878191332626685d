/*
 * Each delivered broadcast builds a fresh HosBackgroundController on the application context and
 * calls mainHOS on it.
 */
package mx.com.cyvenix.app.hos.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import mx.com.cyvenix.app.hos.hos.HosBackgroundController

/**
 * Receives requests to restart the HOS processor background process.
 */
class HosRestartBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?){
        // The intent is not inspected, so any action reaching this receiver triggers the restart.
        val hosBackgroundController = HosBackgroundController(context!!.applicationContext)
        hosBackgroundController.mainHOS(true, null)
    }
}
