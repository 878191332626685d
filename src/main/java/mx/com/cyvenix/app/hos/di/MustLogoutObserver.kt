/*
 * A LiveData of MustLogout, registered in appModule as one shared single.
 */
package mx.com.cyvenix.app.hos.di

import androidx.lifecycle.MutableLiveData

class MustLogoutObserver: MutableLiveData<MustLogout>()
