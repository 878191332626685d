/*
 * Orders events by their dateInit values in ascending natural order.
 */
package mx.com.cyvenix.app.hos.hos

import mx.com.cyvenix.app.hos.firebase.dtos.EventFbDto

class ReValidateDateComparator : Comparator<EventFbDto> {
    override fun compare(a: EventFbDto, b: EventFbDto): Int =
        compareValues(a.dateInit, b.dateInit)
}
