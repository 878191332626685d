package mx.com.cyvenix.app.hos.views.activities

import android.widget.ImageView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

// Load image with Picasso and report the result through the callback
fun ImageView.loadAvatar(url: String, callback: (Boolean) -> Unit) {
    // The callback gets true once the image is shown and false on any load failure; the exception
    // is not passed on.
    Picasso.get().load(url).into(this, object : Callback {
        override fun onSuccess() {
            callback.invoke(true)
        }

        override fun onError(e: Exception?) {
            callback.invoke(false)
        }
    })
}
