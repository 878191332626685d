package mx.com.cyvenix.app.hos.views.interface_

/**
 * Week result; data may be null.
 */
interface MyWeekListener {
    fun onResult(requestCode: Int, result: Int, data: Any?)
}
