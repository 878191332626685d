/*
 * Returns the active LoginVehicle from LoginVehicleController on each call, passing through null
 * when there is none.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.database.controller.LoginVehicleController
import mx.com.cyvenix.app.hos.database.entities.LoginVehicle

internal object ActiveLoginVehicleProvider: Function0<LoginVehicle?> {
    override operator fun invoke(): LoginVehicle? = LoginVehicleController.getActive()
}
