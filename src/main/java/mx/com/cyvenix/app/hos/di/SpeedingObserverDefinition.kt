/*
 * Koin definition that creates a SpeedingObserver through its no-argument constructor.
 */
package mx.com.cyvenix.app.hos.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val SpeedingObserverDefinition: Scope.(DefinitionParameters) -> SpeedingObserver = {
    SpeedingObserver()
}
