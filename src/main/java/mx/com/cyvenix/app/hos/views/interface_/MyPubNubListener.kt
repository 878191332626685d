/*
 * PubNub publish callbacks: error gets the status, success a possibly null result plus the status,
 * and both get contentParams back.
 */
package mx.com.cyvenix.app.hos.views.interface_

import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus

interface MyPubNubListener {
    fun onResponseError(status: PNStatus, contentParams: Any?)
    fun onResponseSuccess(result: PNPublishResult?, status: PNStatus, contentParams: Any?)
}
