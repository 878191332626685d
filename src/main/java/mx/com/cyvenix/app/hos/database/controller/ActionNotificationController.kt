/*
 * Stores and reads ActionNotification rows through a T_DAO bound to that table; only openCurrent
 * is written, and the row with the highest id is taken as the current one.
 */
package mx.com.cyvenix.app.hos.database.controller

import android.content.ContentValues

import mx.com.cyvenix.app.hos.database.dao.T_DAO
import mx.com.cyvenix.app.hos.database.entities.ActionNotification

class ActionNotificationController {

    companion object {

        private val table = "ActionNotification"

        private val campos = arrayOf(
            "id",
            "openCurrent"
        )

        private var db = T_DAO(ActionNotification::class.java,table)

        private fun setContentValues(action: ActionNotification): ContentValues {
            val values = ContentValues()
            values.put("openCurrent",action.openCurrent)
            return values
        }

        fun save(c: ActionNotification): Int {
            return db.save(setContentValues(c))
        }

        fun get(id:Int):ActionNotification{
            return db.getBy(campos, "id = ?", arrayOf(""+id)) as ActionNotification
        }

        fun getActive(): ActionNotification?{
            // The subquery picks the highest id, so with ids 2 and 9 the row with id 9 comes back;
            // on an empty table max(id) is NULL and nothing matches.
            return db.getRaw("select * from "+table+" where id in (select max(id) as id from $table)",
                arrayOf())  as ActionNotification?
        }

        fun deleteAll():Boolean{
            return db.deleteAll()
        }

    }
}
