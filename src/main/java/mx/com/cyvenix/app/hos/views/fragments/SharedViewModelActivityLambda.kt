/*
 * Returns the fragment's host activity as the ViewModelStoreOwner; the cast throws if the fragment
 * has no activity.
 */
package mx.com.cyvenix.app.hos.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class SharedViewModelActivityLambda(private val fragment: Fragment) : ()-> ViewModelStoreOwner{
    override fun invoke(): ViewModelStoreOwner = fragment.activity as ViewModelStoreOwner
}
