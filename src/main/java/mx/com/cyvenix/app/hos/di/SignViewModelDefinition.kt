/*
 * Acts as a Koin definition function that builds a SignViewModel from two dependencies resolved in
 * the calling scope.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.repositories.TravelBaseRepository
import mx.com.cyvenix.app.hos.viewmodel.SignViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SignViewModelDefinition : (Scope, DefinitionParameters) -> SignViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignViewModel {
        // Both arguments are looked up by type in the scope, and the passed parameters are
        // ignored.
        return SignViewModel(scope.get<TravelBaseRepository>(), scope.get<SpeedingObserver>())
    }
}
