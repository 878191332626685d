/*
 * Koin definition that constructs AuthenticatorApiRepository from the dependency qualified
 * "login-authenticator-api" plus a second dependency resolved by its parameter type alone.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.repositories.AuthenticatorApiRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val AuthenticatorApiRepositoryDefinition: Scope.(DefinitionParameters) -> AuthenticatorApiRepository = {
    AuthenticatorApiRepository(
        get(named("login-authenticator-api")),
        get()
    )
}
