/*
 * Callback that reports an integer result and a URI string for an uploaded image.
 */
package mx.com.cyvenix.app.hos.views.interface_

interface MyImageUploadedFB {
    fun onImageUploaded(result: Int, uri: String)
}
