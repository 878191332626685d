/*
 * Koin definition that constructs ConfigurationsRepository with the single dependency registered
 * under "alerts-configuration", and resolution fails if no definition carries that qualifier.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.repositories.ConfigurationsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val ConfigurationsRepositoryDefinition: Scope.(DefinitionParameters) -> ConfigurationsRepository = {
    ConfigurationsRepository(get(named("alerts-configuration")))
}
