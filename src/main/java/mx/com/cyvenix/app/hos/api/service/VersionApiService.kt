/*
 * Exposes the Version interface's call on the services base URL, typed with the fuel package's
 * AppsVersionItem.
 */
package mx.com.cyvenix.app.hos.api.service

import mx.com.cyvenix.app.fuel.api.pojos.AppsVersionItem
import mx.com.cyvenix.app.hos.api.Version
import retrofit2.Call

class VersionApiService {

    private val api: Version = serviceApi(Version::class.java)

    fun getVersion(): Call<AppsVersionItem> = api.version()
}
