/*
 * Provides a TravelViewModel on demand by resolving it from the Koin root scope of the given
 * component, passing along the optional qualifier and parameter supplier.
 */
package mx.com.cyvenix.app.hos.views.activities

import android.content.ComponentCallbacks
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TravelViewModelInjector(
        private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?
    ): Function0<TravelViewModel>{
    override fun invoke(): TravelViewModel {

        // Koin is looked up on every invoke, not at construction, so each call resolves again.
        val koin = callbacks.getKoin()
        return koin.rootScope.get(TravelViewModel::class, qualifier, function)
    }

}
