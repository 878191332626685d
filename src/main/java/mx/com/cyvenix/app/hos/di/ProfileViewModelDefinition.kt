/*
 * Acts as a Koin definition function, building a new ProfileViewModel each time Koin invokes it
 * with a scope.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.repositories.ProfileRepository
import mx.com.cyvenix.app.hos.viewmodel.ProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileViewModelDefinition : (Scope, DefinitionParameters) -> ProfileViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileViewModel {
        // The passed parameters go unused; the repository is resolved from the scope by type.
        return ProfileViewModel(scope.get<ProfileRepository>())
    }
}
