/*
 * Koin definition that yields an AuthenticatorApiWS from provideLoginAuthenticatorApi, passing it
 * the dependency Koin finds under the "loginAuthenticatorApiService" qualifier.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.retrofitWS.AuthenticatorApiWS
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val AuthenticatorApiWSDefinition: Scope.(DefinitionParameters) -> AuthenticatorApiWS = {
    provideLoginAuthenticatorApi(get(named("loginAuthenticatorApiService")))
}
