/*
 * Keeps the logged-in license holder in the LoginLicense table through a T_DAO; saveLogin replaces
 * the stored row, and getActive or active reads back the row with the highest id.
 */
package mx.com.cyvenix.app.hos.database.controller

import android.content.ContentValues

import mx.com.cyvenix.app.hos.database.dao.T_DAO
import mx.com.cyvenix.app.hos.database.entities.LoginLicense

class LoginLicenseController {

    companion object {

        private val table = "LoginLicense"

        private val campos = arrayOf(
            "id",
            "date",
            "name",
            "lastName",
            "clientId",
            "userId",
            "username",
            "commercialName",
            "hasIgnition"
        )

        private var db = T_DAO(LoginLicense::class.java,table)

        private fun setContentValues(login: LoginLicense): ContentValues {
            val values = ContentValues()
            values.put("date",login.date)
            values.put("name",login.name)
            values.put("lastName",login.lastName)
            values.put("clientId",login.clientId)
            values.put("userId",login.userId)
            values.put("username",login.username)
            values.put("commercialName",login.commercialName)
            // The hasIgnition column is an INTEGER, so the Boolean is stored as 1 for true and 0
            // for false.
            values.put("hasIgnition", if(login.hasIgnition) 1 else 0)
            return values
        }

        fun save(c: LoginLicense): Int {
            return db.save(setContentValues(c))
        }

        fun saveLogin(c: LoginLicense): Int {
            //Se sobreescribe el Login License existente
            db.deleteAll()
            return db.save(setContentValues(c))
        }

        fun get(id:Int): LoginLicense{
            return db.get(campos, id)  as LoginLicense
        }

        fun getActive(): LoginLicense?{
            // On an empty table max(id) is NULL and no id matches; the nullable cast passes a null
            // result from getRaw through to the caller.
            return db.getRaw("select * from $table where id in (select max(id) as id from $table)",arrayOf())  as LoginLicense?
        }

        /**
         * Named active on the JVM so that its getter does not clash with getActive().
         */
        val active: LoginLicense? @JvmName("active") get() = getActive()

        fun deleteAll():Boolean{
            return db.deleteAll()
        }

    }
}
