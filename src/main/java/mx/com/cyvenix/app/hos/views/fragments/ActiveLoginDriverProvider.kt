/*
 * Returns the active LoginDriver from LoginDriverController on each call, passing through null
 * when there is none.
 */
package mx.com.cyvenix.app.hos.views.fragments

import mx.com.cyvenix.app.hos.database.controller.LoginDriverController
import mx.com.cyvenix.app.hos.database.entities.LoginDriver

internal object ActiveLoginDriverProvider: Function0<LoginDriver?> {
    override operator fun invoke(): LoginDriver? = LoginDriverController.getActive()
}
