/*
 * Koin definition that creates a new LocalPreferencesDataSource with no arguments, so it needs no
 * other dependency resolved first.
 */
package mx.com.cyvenix.app.hos.di

import mx.com.cyvenix.app.hos.services.sharedPreferences.LocalPreferencesDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LocalPreferencesDataSourceDefinition:Scope.(DefinitionParameters) -> LocalPreferencesDataSource = {
    LocalPreferencesDataSource()
}
