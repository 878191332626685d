/*
 * Koin definition that creates RestorePasswordViewModel, resolving its single constructor
 * dependency by type with no qualifier.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.viewmodel.RestorePasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val RestorePasswordViewModelDefinition: Scope.(DefinitionParameters) -> RestorePasswordViewModel = {
    RestorePasswordViewModel(
        get()
    )
}
