/*
 * MutableLiveData subclass for Speed values; setValue or postValue delivers each value to active
 * observers.
 */
package mx.com.cyvenix.app.hos.di

import androidx.lifecycle.MutableLiveData

class SpeedingObserver : MutableLiveData<Speed>()
