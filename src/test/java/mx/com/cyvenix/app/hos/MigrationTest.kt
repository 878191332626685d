/*
 * Checks the logbook migration that runs at login for driver 501. Of the two seeded travels, only
 * the one whose hasMigrated is false is copied into the logbook node, where it is marked migrated.
 * The migration_complete flag is then set in Hawk, and every entry in the old travels array ends
 * up flagged as migrated.
 */
package mx.com.cyvenix.app.hos

import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MigrationTest : HosFlow() {

    @Test
    fun loginMigratesTheOldLogbooksNotYetMigratedOnce() {
        // Only folio and hasMigrated differ between the two travels built from this template.
        fun travel(folio: String, migrated: Boolean) = """{"travelStatus":1,"hasMigrated":$migrated,
            "information":{"dateInit":"2024-05-06T08:00:00Z","origin":"A","destination":"B","folio":"$folio","version":2}}"""
        db.loadJson("""{"travels":[${travel("501-0007", false)},${travel("501-0003", true)}]}""", "/driverBinnacleTravel/client10/driver501")
        loginAsDriver()
        waitUntil("the migrated logbook") { db.toJson(logbookPath) != "null" }
        // single() fails if the already-migrated travel 501-0003 were copied as well, so exactly
        // one child is expected.
        val moved = node(logbookPath).asJsonObject.entrySet().single().value.asJsonObject
        assertEquals("501-0007", moved["information"].asJsonObject["folio"].asString)
        assertTrue(moved["hasMigrated"].asBoolean)
        waitUntil("the flag") { Hawk.get("migration_complete", false) }
        val old = node("/driverBinnacleTravel/client10/driver501/travels").asJsonArray
        assertTrue(old.all { it.asJsonObject["hasMigrated"].asBoolean })
    }
}
