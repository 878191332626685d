/*
 * Koin definition that creates a MustLogoutObserver through its no-argument constructor.
 */
package mx.com.cyvenix.app.hos.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MustLogoutObserverDefinition: Scope.(DefinitionParameters) -> MustLogoutObserver = {
    MustLogoutObserver()
}
