/*
 * Opens the app's SQLite database file through SQLiteOpenHelper and keeps one shared instance in a
 * static field, so data-access code can reach it without a Context. createReference must run
 * before any getReference call, because getReference only returns what was last stored there.
 * onCreate builds the six tables the first time the file is created.
 */
package mx.com.cyvenix.app.hos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBConnection extends SQLiteOpenHelper {

    /**
     * Shared instance read by the DAO layer; it is null until createReference runs and is replaced
     * on every later call.
     */
    private static DBConnection ref;

    public DBConnection(Context context) {
        // Database file "hos.db", the default cursor factory (null) and schema version 5.
        // SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when the
        // stored version is lower than this one.
        super(context, "hos.db", null, 5);
    }

    /**
     * Each call builds a new helper and overwrites the shared field; an earlier instance is not
     * closed here.
     */
    public static DBConnection createReference(Context context){
        ref = new DBConnection(context);
        return ref;
    }

    /**
     * Returns null before createReference has run, and T_DAO calls getWritableDatabase or
     * getReadableDatabase on the result without a null check.
     */
    public static DBConnection getReference(){
        return ref;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Table names are double-quoted and
        // columns backticked, and every table gets an autoincrementing integer id as its primary
        // key.
        db.execSQL("CREATE TABLE \"LoginLicense\" ( " +
                "`id` INTEGER NOT NULL " +
                "PRIMARY KEY AUTOINCREMENT, " +
                "`date` TEXT NOT NULL, " +
                "`name` TEXT, " +
                "`lastName` TEXT, " +
                "`clientId` INTEGER NOT NULL, " +
                "`userId` INTEGER, " +
                "`username` TEXT NOT NULL, " +
                "`commercialName` TEXT NOT NULL, " +
                "`hasIgnition` INTEGER) ");
        db.execSQL("CREATE TABLE \"LoginDriver\" ( " +
                "`id` INTEGER NOT NULL " +
                "PRIMARY KEY AUTOINCREMENT, " +
                "`date` TEXT NOT NULL,  " +
                "`driverId` INTEGER NOT NULL,  " +
                "`userId` INTEGER NOT NULL,  " +
                "`name` TEXT NOT NULL,  " +
                "`lastName` TEXT,  " +
                "`license` TEXT,  " +
                "`licenseExpirationDate` TEXT,  " +
                "`timeZone` TEXT NOT NULL,  " +
                "`nfc` TEXT,  " +
                "`loginUUID` TEXT) ");

        db.execSQL("CREATE TABLE \"LoginVehicle\" ( " +
                "`id` INTEGER NOT NULL " +
                "PRIMARY KEY AUTOINCREMENT, " +
                "`assetId` INTEGER NOT NULL,  " +
                "`defaultDriverId` INTEGER NOT NULL,  " +
                "`date` TEXT NOT NULL,  " +
                "`number` TEXT NOT NULL,  " +
                "`brand` TEXT ,  " +
                "`model` TEXT ,  " +
                "`plates` TEXT )");

        db.execSQL("CREATE TABLE \"TravelContinueStatus\" ( " +
                "`id` INTEGER NOT NULL " +
                "PRIMARY KEY AUTOINCREMENT, " +
                "`lastTimeSC` INTEGER NOT NULL,  " +
                "`lastTimeSSC` INTEGER NOT NULL,  " +
                "`lastTimeED` INTEGER NOT NULL,  " +
                "`applyRuleRestObligatory` INTEGER NOT NULL,  " +
                "`timeRestObligatory` INTEGER NOT NULL)");

        db.execSQL("CREATE TABLE \"ActionNotification\" ( " +
                "`id` INTEGER NOT NULL " +
                "PRIMARY KEY AUTOINCREMENT, " +
                "`openCurrent` INTEGER NOT NULL)");

        db.execSQL("CREATE TABLE \"Firmas\" ( " +
                "`id` INTEGER NOT NULL " +
                "PRIMARY KEY AUTOINCREMENT, " +
                "`uuid` TEXT NOT NULL,  " +
                "`sign` TEXT NOT NULL)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
