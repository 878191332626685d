/*
 * Wraps a PubNub client bound to one channel: publish sends any content asynchronously and reports
 * the outcome to the MyPubNubListener, handing back the original content along with the status.
 */
package mx.com.cyvenix.app.hos.pubnub

import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import mx.com.cyvenix.app.hos.views.interface_.MyPubNubListener

class PubnubControl(private val channel: String, val callback: MyPubNubListener) {
    private val pnConfiguration: PNConfiguration = PNConfiguration()
    private val pubNub: PubNub = PubNub(pnConfiguration)

    init {
        setupPubNub()
    }

    private fun setupPubNub() {
        pnConfiguration.subscribeKey = "YOUR_SUBSCRIBE_KEY"
        pnConfiguration.publishKey = "YOUR_PUBLISH_KEY"
    }

    fun publish(content: Any){
        // The response arrives asynchronously; status.isError alone decides which listener method
        // gets it, and the content is passed back so the listener can tell which message the
        // result concerns.
        pubNub.publish().message(content).channel(channel).async(object : PNCallback<PNPublishResult> {
            override fun onResponse(result: PNPublishResult?, status: PNStatus) {
                if (!status!!.isError) {
                    System.out.println("Devolviendo exito")
                    callback.onResponseSuccess(result, status, content)
                } else {
                    System.out.println("Devolviendo error")
                    callback.onResponseError(status, content)
                }
            }
        })
    }
}
