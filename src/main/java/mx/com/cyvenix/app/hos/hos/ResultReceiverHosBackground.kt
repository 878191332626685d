/*
 * Passes results delivered to this ResultReceiver on the given Handler's thread on to one
 * registered MyCallbackService. onReceiveResult ignores resultCode, reads request_code, action and
 * a serialized data map from the bundle, and forwards them.
 */
package mx.com.cyvenix.app.hos.hos

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class ResultReceiverHosBackground(handler: Handler) : ResultReceiver(handler) {

    private var callback: MyCallbackService? = null

    fun setCallback(_callback: MyCallbackService) {
        callback = _callback
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // A null bundle, or a call before setCallback, forwards nothing.
        if (resultData != null) {
            val requestCode = resultData.getInt("request_code")
            val action = resultData.getInt("action")

            // the map's values can be of any type
            @Suppress("UNCHECKED_CAST")
            val data = resultData.getSerializable("data") as HashMap<String, Any>?
            callback?.onReceive(requestCode, action, data)
        }
    }

    interface MyCallbackService {
        fun onReceive(requestCode: Int, action: Int, data: HashMap<String, Any>?)
    }

}
