/*
 * Koin definition that constructs ProfileRepository from five dependencies in constructor order:
 * the first resolved by type, the rest by the qualifiers "data-operator", "UserAvatarFiles",
 * "driver-image" and "login-auth".
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.repositories.ProfileRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val ProfileRepositoryDefinition: Scope.(DefinitionParameters) -> ProfileRepository = {
    ProfileRepository(get(),get(named("data-operator")),get(named("UserAvatarFiles")),get(named("driver-image")),get(named("login-auth")))
}
