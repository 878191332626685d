/*
 * Sealed result wrapper: a value, a thrown error, or loading.
 */
package mx.com.cyvenix.app.hos.utils

sealed class Response<out T>{
    data class Success<out T>(val data: T):Response<T>()
    data class Error<out T>(val error: Throwable):Response<T>()
    object Loading:Response<Nothing>()
}
