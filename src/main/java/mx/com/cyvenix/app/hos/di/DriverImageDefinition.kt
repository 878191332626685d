/*
 * Koin definition that returns a DriverWS from provideDriverImage, using the dependency qualified
 * "driverProfileService".
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.api.DriverWS
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val DriverImageDefinition: Scope.(DefinitionParameters) -> DriverWS = {
    provideDriverImage(get(named("driverProfileService")))
}
