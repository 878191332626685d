/*
 * Koin definition that returns the Retrofit built by createWebServiceLoginAuthenticatorApi from
 * one dependency resolved by type.
 */
package mx.com.cyvenix.app.hos.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val RetrofitDefinition: Scope.(DefinitionParameters) -> Retrofit = {
    createWebServiceLoginAuthenticatorApi(get())
}
