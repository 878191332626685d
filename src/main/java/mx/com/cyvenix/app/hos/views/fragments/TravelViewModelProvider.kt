/*
 * Resolves a TravelViewModel from the Koin root scope on every call, reaching Koin through the
 * given component callbacks rather than holding an instance.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.qualifier.Qualifier

import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel

internal class TravelViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null): Function0<TravelViewModel> {
    /**
     * With the default null qualifier and supplier, the unnamed definition is fetched with no
     * parameters.
     */
    override operator fun invoke()
            = callbacks.getKoin().rootScope.get<TravelViewModel>(TravelViewModel::class, qualifier, function)
}
