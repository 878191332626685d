/*
 * Koin definition that constructs TravelBaseRepository with one dependency Koin resolves by its
 * parameter type.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.repositories.TravelBaseRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val TravelBaseRepositoryDefinition: Scope.(DefinitionParameters)-> TravelBaseRepository = {
    TravelBaseRepository(get())
}
