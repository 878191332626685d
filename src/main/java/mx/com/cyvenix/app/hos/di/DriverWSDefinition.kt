/*
 * Builds a DriverWS through provideDataDriver from the "dataDriverService" dependency, a different
 * source from the one DriverImageDefinition uses.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.api.DriverWS
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val DriverWSDefinition: Scope.(DefinitionParameters) -> DriverWS = {
    provideDataDriver(get(named("dataDriverService")))
}
