/*
 * Acts as a Koin definition function that builds a TravelViewModel from the same two scope
 * dependencies the sign definition uses.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.repositories.TravelBaseRepository
import mx.com.cyvenix.app.hos.viewmodel.TravelViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TravelViewModelDefinition : (Scope, DefinitionParameters) -> TravelViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TravelViewModel {
        // The repository goes first and the speeding observer second, both resolved by type;
        // parameters are ignored.
        return TravelViewModel(scope.get<TravelBaseRepository>(), scope.get<SpeedingObserver>())
    }
}
