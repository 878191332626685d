/*
 * Koin definition that produces an IAuth through provideLoginAuth, passing it the dependency
 * registered under "loginService".
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.api.IAuth
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val IAuthDefinition: Scope.(DefinitionParameters) -> IAuth = {
    provideLoginAuth(get(named("loginService")))
}
