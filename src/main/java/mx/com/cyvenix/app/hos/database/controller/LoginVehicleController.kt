/*
 * Keeps the selected vehicle in the LoginVehicle table: setContentValues copies every field except
 * id, which SQLite assigns; saveVehicle clears the table before inserting so that one row stays;
 * and getActive or active returns the row with the highest id.
 */
package mx.com.cyvenix.app.hos.database.controller

import android.content.ContentValues

import mx.com.cyvenix.app.hos.database.dao.T_DAO
import mx.com.cyvenix.app.hos.database.entities.LoginVehicle

class LoginVehicleController {

    companion object {

        private val table = "LoginVehicle"

        private val campos = arrayOf(
            "id",
            "assetId",
            "defaultDriverId",
            "date",
            "number",
            "brand",
            "model",
            "plates"
        )

        private var db = T_DAO(LoginVehicle::class.java,table)

        private fun setContentValues(login: LoginVehicle): ContentValues {
            // assetId, defaultDriverId, date and number are NOT NULL in the schema, so a null in
            // any of them makes the insert fail; brand, model and plates may be null.
            val values = ContentValues()
            values.put("assetId",login.assetId)
            values.put("defaultDriverId",login.defaultDriverId)
            values.put("date",login.date)
            values.put("number",login.number)
            values.put("brand",login.brand)
            values.put("model",login.model)
            values.put("plates",login.plates)
            return values
        }

        fun save(c: LoginVehicle): Int {
            return db.save(setContentValues(c))
        }

        fun saveVehicle(c: LoginVehicle): Int {
            //Se sobreescribe el Login Vehicle existente
            db.deleteAll()
            return db.save(setContentValues(c))
        }

        fun get(id:Int): LoginVehicle{
            return db.get(campos, id)  as LoginVehicle
        }

        fun getActive(): LoginVehicle?{
            // With ids 4 and 11 stored, the subquery yields 11, and that row is returned.
            return db.getRaw("select * from $table where id in (select max(id) as id from $table)",arrayOf())  as LoginVehicle?
        }

        val active: LoginVehicle? @JvmName("active") get() = getActive()

        fun deleteAll():Boolean{
            return db.deleteAll()
        }

    }
}
