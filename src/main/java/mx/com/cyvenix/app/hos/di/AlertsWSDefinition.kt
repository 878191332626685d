/*
 * Koin definition that builds an AlertsWS by passing the dependency registered under the
 * "alertsWebService" qualifier to provideAlerts.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.api.AlertsWS
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val AlertsWSDefinition: Scope.(DefinitionParameters) -> AlertsWS = {
    provideAlerts(get(named("alertsWebService")))
}
