/*
 * Process-wide event bus: publish sends any object to current subscribers, and listen filters that
 * stream down to one class.
 */
package mx.com.cyvenix.app.hos.rxkotlin

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxLocation {

    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any){
        publisher.onNext(event)
    }

    fun<T> listen(eventType: Class<T>): Observable<T>{
        return publisher.ofType(eventType)
    }

}
