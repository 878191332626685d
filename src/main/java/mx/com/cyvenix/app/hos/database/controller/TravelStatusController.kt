/*
 * Persists one travel status record in TravelContinueStatus: setContentValues copies the three
 * lastTime values and the two rest-rule values, saveTravel replaces whatever was stored, and
 * getActive reads the newest row back.
 */
package mx.com.cyvenix.app.hos.database.controller

import android.content.ContentValues

import mx.com.cyvenix.app.hos.database.dao.T_DAO
import mx.com.cyvenix.app.hos.database.entities.TravelStatus

class TravelStatusController {

    companion object {

        private val table = "TravelContinueStatus"

        private val campos = arrayOf(
            "id",
            "lastTimeSC",
            "lastTimeSSC",
            "lastTimeED",
            "applyRuleRestObligatory",
            "timeRestObligatory"
        )

        private var db = T_DAO(TravelStatus::class.java,table)

        private fun setContentValues(travel: TravelStatus): ContentValues {
            val values = ContentValues()
            // All five columns are NOT NULL INTEGER, so each field must hold a value for the
            // insert to succeed.
            values.put("lastTimeSC",travel.lastTimeSC)
            values.put("lastTimeSSC",travel.lastTimeSSC)
            values.put("lastTimeED",travel.lastTimeED)
            values.put("applyRuleRestObligatory",travel.applyRuleRestObligatory)
            values.put("timeRestObligatory",travel.timeRestObligatory)
            return values
        }

        fun save(c: TravelStatus): Int {
            return db.save(setContentValues(c))
        }

        fun saveTravel(travel: TravelStatus): Int {
            //Se sobreescribe el estado de viaje existente
            deleteAll()
            return save(travel)
        }

        fun get(id:Int): TravelStatus {
            // If getBy returns null, this non-null cast throws.
            return db.getBy(campos, "id = ?", arrayOf(""+id))  as TravelStatus
        }

        fun getActive(): TravelStatus?{
            return db.getRaw("select * from $table where id in (select max(id) as id from $table)",arrayOf())  as TravelStatus?
        }

        fun deleteAll():Boolean{
            return db.deleteAll()
        }

    }
}
