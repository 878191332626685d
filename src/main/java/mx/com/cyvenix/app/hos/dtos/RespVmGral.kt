/*
 * Generic response holder whose defaults are status 4, data null, and -1 for code and requestCode.
 */
package mx.com.cyvenix.app.hos.dtos

data class RespVmGral(
    val status: Int = 4,
    val code: Int = -1,
    val data: Any? = null,
    val requestCode: Int = -1
)
