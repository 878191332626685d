/*
 * A LiveData subclass that delivers HosServiceInfo values to its observers.
 */
package mx.com.cyvenix.app.hos.di

import androidx.lifecycle.MutableLiveData

class HosServiceObserver: MutableLiveData<HosServiceInfo>()
