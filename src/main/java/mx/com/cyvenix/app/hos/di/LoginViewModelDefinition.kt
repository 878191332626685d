/*
 * Koin definition that creates LoginViewModel with its one constructor dependency resolved by
 * type, without a qualifier.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.viewmodel.LoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LoginViewModelDefinition: Scope.(DefinitionParameters) -> LoginViewModel = {
    LoginViewModel(
        get()
    )
}
