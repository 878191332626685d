/*
 * Returns the active LoginLicense from LoginLicenseController on each call, passing through null
 * when there is none.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.database.controller.LoginLicenseController
import mx.com.cyvenix.app.hos.database.entities.LoginLicense

internal object ActiveLoginLicenseProvider: Function0<LoginLicense?> {
    override operator fun invoke(): LoginLicense? = LoginLicenseController.getActive()
}
