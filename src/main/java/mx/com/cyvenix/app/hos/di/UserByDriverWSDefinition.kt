/*
 * Koin definition that returns a UserByDriverWS from provideDataOperator, passing it the
 * dependency registered under the "dataOperatorService" qualifier.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.api.UserByDriverWS
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val UserByDriverWSDefinition: Scope.(DefinitionParameters) -> UserByDriverWS = {
    provideDataOperator(get(named("dataOperatorService")))
}
