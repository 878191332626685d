/*
 * Callback that returns a request code, an integer result and a non-null untyped payload.
 */
package mx.com.cyvenix.app.hos.views.interface_

/**
 * Week result.
 */
interface MyWeekListener {
    fun onResult(requestCode: Int, result: Int, data: Any)
}
