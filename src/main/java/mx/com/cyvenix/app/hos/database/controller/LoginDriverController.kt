/*
 * Keeps the logged-in driver in the LoginDriver table: setContentValues maps every field except id
 * onto its column, saveLogin replaces any earlier rows with the new one, and getActive or the
 * active property reads back the row with the highest id.
 */
package mx.com.cyvenix.app.hos.database.controller

import android.content.ContentValues

import mx.com.cyvenix.app.hos.database.dao.T_DAO
import mx.com.cyvenix.app.hos.database.entities.LoginDriver

class LoginDriverController {

    companion object {

        private val table = "LoginDriver"

        private val campos = arrayOf(
            "id",
            "date",
            "driverId",
            "userId",
            "name",
            "lastName",
            "license",
            "licenseExpirationDate",
            "timeZone",
            "nfc",
            "loginUUID"
        )

        private var db = T_DAO(LoginDriver::class.java,table)

        private fun setContentValues(login: LoginDriver): ContentValues {
            val values = ContentValues()
            values.put("date",login.date)
            values.put("driverId",login.driverId)
            values.put("userId",login.userId)
            values.put("name",login.name)
            values.put("lastName",login.lastName)
            values.put("license",login.license)
            values.put("licenseExpirationDate",login.licenseExpirationDate)
            values.put("timeZone",login.timeZone)
            values.put("nfc",login.nfc)
            values.put("loginUUID",login.loginUUID)
            return values
        }

        fun save(c: LoginDriver): Int {
            return db.save(setContentValues(c))
        }

        /**
         * Deleting first leaves only the row saved here, so getActive returns it afterwards.
         */
        fun saveLogin(c: LoginDriver): Int {
            //Se sobreescribe el Login Driver existente
            db.deleteAll()
            return db.save(setContentValues(c))
        }

        fun get(id:Int):LoginDriver{
            // If getBy returns null, this non-null cast throws instead of returning null.
            return db.getBy(campos, "id = ?", arrayOf(""+id))  as LoginDriver
        }

        fun getActive(): LoginDriver?{
            return db.getRaw("select * from $table where id in (select max(id) as id from $table)",arrayOf())  as LoginDriver?
        }

        /**
         * JvmName is needed because the getter would otherwise compile to getActive(), which
         * clashes with the function above; Java callers call active() instead.
         */
        val active: LoginDriver? @JvmName("active") get() = getActive()

        fun deleteAll():Boolean{
            return db.deleteAll()
        }

    }
}
