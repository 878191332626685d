/*
 * Holds the schema settings for the local SQLite store: the version number, the file name and one
 * CREATE TABLE statement for each of the six tables that the controller classes read and write.
 * Each statement's column names are the same strings that the controllers pass as ContentValues
 * keys and list in their campos arrays, so a column renamed here must be renamed there as well.
 */
package mx.com.cyvenix.app.hos.database

class Database {
    companion object {
        const val DB_VERSION = 5
        const val DB_NAME = "hos.db"

        //SENTENCIAS PARA CREAR LAS TABLAS

        const val QUERY_CREATE_TABLE_LICENSE =
            "CREATE TABLE \"LoginLicense\" (" +
            " `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            " `date` TEXT NOT NULL," +
            " `name` TEXT," +
            " `lastName` TEXT," +
            " `clientId` INTEGER NOT NULL," +
            " `userId` INTEGER," +
            " `username` TEXT NOT NULL," +
            " `commercialName` TEXT NOT NULL," +
            " `hasIgnition` INTEGER) " ;

        const val QUERY_CREATE_TABLE_USER =
            "CREATE TABLE \"LoginDriver\" (" +
            " `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            " `date` TEXT NOT NULL, " +
            " `driverId` INTEGER NOT NULL, " +
            " `userId` INTEGER NOT NULL, " +
            " `name` TEXT NOT NULL, " +
            " `lastName` TEXT, " +
            " `license` TEXT, " +
            " `licenseExpirationDate` TEXT, " +
            " `timeZone` TEXT NOT NULL, " +
            " `nfc` TEXT, " +
            " `loginUUID` TEXT) " ;

        const val QUERY_CREATE_TABLE_VEHICLE =
            "CREATE TABLE \"LoginVehicle\" (" +
            " `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            " `assetId` INTEGER NOT NULL, " +
            " `defaultDriverId` INTEGER NOT NULL, " +
            " `date` TEXT NOT NULL, " +
            " `number` TEXT NOT NULL, " +
            " `brand` TEXT , " +
            " `model` TEXT , " +
            " `plates` TEXT )";

        const val QUERY_CREATE_TABLE_STATUS_TRAVEL =
            "CREATE TABLE \"TravelContinueStatus\" (" +
            " `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            " `lastTimeSC` INTEGER NOT NULL, " +
            " `lastTimeSSC` INTEGER NOT NULL, " +
            " `lastTimeED` INTEGER NOT NULL, " +
            " `applyRuleRestObligatory` INTEGER NOT NULL, " +
            " `timeRestObligatory` INTEGER NOT NULL)" ;

        /**
         * The table name Firmas is the string that SignDataController uses as its table, so the
         * two must match.
         */
        const val QUERY_CREATE_TABLE_ACTION_SIGNS =
            "CREATE TABLE \"Firmas\" (" +
            " `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            " `uuid` TEXT NOT NULL, " +
            " `sign` TEXT NOT NULL)" ;

        const val QUERY_CREATE_TABLE_ACTION_NOTIFICATION =
            "CREATE TABLE \"ActionNotification\" (" +
            " `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            " `openCurrent` INTEGER NOT NULL)" ;
    }
}
