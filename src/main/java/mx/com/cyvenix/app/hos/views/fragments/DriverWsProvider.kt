/*
 * Resolves a DriverWS from the Koin root scope on every call, reaching Koin through the given
 * component callbacks rather than holding an instance.
 */
package mx.com.cyvenix.app.hos.views.fragments

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.qualifier.Qualifier

import mx.com.cyvenix.app.hos.api.DriverWS

internal class DriverWsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val function: (() -> ParametersHolder)? = null): Function0<DriverWS> {
    /**
     * With the default null qualifier and supplier, the unnamed DriverWS definition is fetched
     * with no parameters.
     */
    override operator fun invoke()
            = callbacks.getKoin().rootScope.get<DriverWS>(DriverWS::class, qualifier, function)
}
