/*
 * Reads and writes uuid and sign pairs in the Firmas table through a T_DAO; saveTravel empties the
 * table and saves one new pair, and lookups go by id, by uuid or by the newest id.
 */
package mx.com.cyvenix.app.hos.database.controller

import android.content.ContentValues

import mx.com.cyvenix.app.hos.database.dao.T_DAO
import mx.com.cyvenix.app.hos.database.entities.SignData

class SignDataController {

    companion object {

        private val table = "Firmas"

        private val campos = arrayOf(
            "id",
            "uuid",
            "sign"
        )

        private var db = T_DAO(SignData::class.java,table)

        private fun setContentValues(sign: SignData): ContentValues {
            val values = ContentValues()
            values.put("uuid",sign.uuid)
            values.put("sign",sign.sign)
            return values
        }

        fun save(c: SignData): Int {
            return db.save(setContentValues(c))
        }

        fun saveTravel(travel: SignData): Int {
            //Se sobreescribe la firma existente
            deleteAll()
            return save(travel)
        }

        fun get(id:Int): SignData {
            return db.getBy(campos, "id = ?", arrayOf(""+id))  as SignData
        }
        fun getByName(name: String): SignData{
            // Se escapan las comillas simples para no romper la consulta
            val safeName = name.replace("'", "''")
            // Because the cast is non-null, a null result from getRaw throws here.
            return db.getRaw("select * from $table where uuid like '$safeName'",arrayOf())  as SignData
        }

        fun getActive(): SignData?{
            return db.getRaw("select * from $table where id in (select max(id) as id from $table)",arrayOf())  as SignData?
        }

        fun deleteAll():Boolean{
            return db.deleteAll()
        }

    }
}
