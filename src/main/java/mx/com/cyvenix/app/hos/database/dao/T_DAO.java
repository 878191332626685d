/*
 * Generic SQLite access for one table: each instance pairs an entity class with a table name, and
 * every method takes the database from DBConnection.getReference(), so
 * DBConnection.createReference must have run first. Writes take ContentValues. Reads run a query
 * and turn rows into entities through newT, which calls the class's public constructor taking a
 * Cursor. An SQLiteException does not propagate; it becomes -1, false, null or a list holding only
 * the rows read so far.
 */
package mx.com.cyvenix.app.hos.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mx.com.cyvenix.app.hos.database.DBConnection;

public class T_DAO<T> {

	/**
	 * Public and also changeable through setTable, so one instance can point at different tables
	 * over time.
	 */
	public String table;
	
	private Class<T> clazz ;
	
	public T_DAO(Class<T> clazz, String table) {
		this.clazz = clazz;
		this.table = table;
	}
	
	/* Basic Queries*/
	
	public int save(ContentValues contentValues){
		SQLiteDatabase database = DBConnection.getReference().getWritableDatabase();
		
		long result;
		
		try{
			// insertOrThrow returns the new row id. The long is narrowed to int on return, and any
			// SQLiteException, such as a NOT NULL violation, gives -1.
			result = database.insertOrThrow(this.table, null, contentValues);
		}catch(SQLiteException e){
			return -1;
		}
		
		return (int)result;
	}
	
	/**
	 * Matches on an assetId column, so it only suits tables that have one; of the tables
	 * DBConnection creates, only LoginVehicle does. True means no exception was thrown, even when
	 * zero rows matched, because the updated-row count is ignored.
	 */
	public Boolean update(ContentValues contentValue, int assetId) {
		SQLiteDatabase database = DBConnection.getReference().getWritableDatabase();
		
		try{
			database.update(this.table, contentValue, "assetId = ?", new String[]{""+assetId});
		}catch(SQLiteException e){
			return false;
		}
		
		return true;
	}
	
	public Boolean updateBy(ContentValues contentValue, String where, String[] whereArgs) {
		SQLiteDatabase database = DBConnection.getReference().getWritableDatabase();
		
		try{
			database.update(this.table, contentValue, where, whereArgs);
		}catch(SQLiteException e){
			return false;
		}
		
		return true;
	}
	
	public Boolean updateAll(ContentValues contentValue) {
		SQLiteDatabase database = DBConnection.getReference().getWritableDatabase();
		
		try{
			database.update(this.table, contentValue, null, null);
		}catch(SQLiteException e){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same assetId match as update, with the same rule: true even if nothing was deleted.
	 */
	public Boolean delete(int assetId) {
		SQLiteDatabase database = DBConnection.getReference().getWritableDatabase();
		
		try{
			database.delete(this.table, "assetId = ?", new String[]{""+assetId});
		}catch(SQLiteException e){
			return false;
		}
		
		return true;
	}
	
	public Boolean deleteBy(String where, String[] whereArgs) {
		SQLiteDatabase database = DBConnection.getReference().getWritableDatabase();
		
		try{
			database.delete(this.table, where, whereArgs);
		}catch(SQLiteException e){
			return false;
		}
		
		return true;
	}
	
	public Boolean deleteAll() {
		SQLiteDatabase database = DBConnection.getReference().getWritableDatabase();
		
		try{
			// A null where clause deletes every row in the table.
			database.delete(this.table, null, null);
		}catch(SQLiteException e){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Only the first matching row is used. The result is null for no match, for a query error and
	 * for a failed construction alike, so callers cannot tell these cases apart.
	 */
	public T get(String[] columns, int assetId) {
		SQLiteDatabase database = DBConnection.getReference().getReadableDatabase();
		
		Cursor cursor = null;
		
		T t;
		
		try{
			cursor = database.query(this.table, columns, "assetId = ?", new String[]{""+assetId}, null, null, null);
			
			// moveToFirst is false on an empty cursor, which is the "no row" case.
			if(cursor.moveToFirst()){
				try {
					t = newT(cursor);
				} catch (Exception e) {
					return null;
				}
			}else{
			    return null;
			}
		}catch(SQLiteException e){
		    return null;
		} finally{
		    // Runs on every path, including the early returns above, so the cursor is always
		    // closed.
		    if(cursor != null) cursor.close();
		}
		
		return t;
	}
	
	public T getBy(String[] columns, String where, String[] whereArgs) {
		SQLiteDatabase database = DBConnection.getReference().getReadableDatabase();
		
		Cursor cursor = null;
		
		T t;
		
		try{
			cursor = database.query(this.table, columns, where, whereArgs, null, null, null);
			
			if(cursor.moveToFirst()){
				try {
					t = newT(cursor);
				} catch (Exception e) {
					return null;
				}
			}else{
			    return null;
			}
		}catch(SQLiteException e){
		    return null;
		} finally{
		    if(cursor != null) cursor.close();
		}
		
		return t;
	}

	/**
	 * Returns an empty list, never null, when nothing matches or the query fails. If the
	 * constructor throws, newT returns null and that null is still added. If the Cursor
	 * constructor is missing, the row is skipped.
	 */
	public List<T> getList(String[] columns, String where, String[] whereArgs, String orderBy) {
		SQLiteDatabase database = DBConnection.getReference().getReadableDatabase();

		Cursor cursor = null;

		List<T> list = new ArrayList<T>(0);

		try {
			cursor = database.query(this.table, columns, where, whereArgs, null, null, orderBy);

			if (cursor.moveToFirst()) {
				do{
					try {
						list.add(newT(cursor));
					} catch (Exception e) {
					}
				}while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
		} finally {
			if (cursor != null) cursor.close();
		}

		return list;
	}
	
	public T getRaw(String sql, String[] whereArgs){
		SQLiteDatabase database = DBConnection.getReference().getReadableDatabase();
		
		Cursor cursor = null;
		
		T t;
		
		try{
			// This overload's third argument is a CancellationSignal; null means the query cannot
			// be cancelled.
			cursor = database.rawQuery(sql, whereArgs, null);
			
			if(cursor.moveToFirst()){
				try {
					t = newT(cursor);
				} catch (Exception e) {
					return null;
				}
			}else{
			    return null;
			}
		}catch(SQLiteException e){
		    return null;
		} finally{
		    if(cursor != null) cursor.close();
		}
		
		return t;
	}
	
	/**
	 * Reads column 0 of the first row, as in a SELECT COUNT(*) query. It returns -1 for no row or
	 * an error, which a query that really yields -1 also returns.
	 */
	public int getIntRaw(String sql, String[] whereArgs){
		SQLiteDatabase database = DBConnection.getReference().getReadableDatabase();
		
		Cursor cursor = null;
		
		int result;
		
		try{
			cursor = database.rawQuery(sql, whereArgs, null);
			
			if(cursor.moveToFirst()){
				try {
					result = cursor.getInt(0);
				} catch (Exception e) {
					return -1;
				}
			}else{
			    return -1;
			}
		}catch(SQLiteException e){
		    return -1;
		} finally{
		    if(cursor != null) cursor.close();
		}
		
		return result;
	}
	
	public String getStringRaw(String sql, String[] whereArgs){
		SQLiteDatabase database = DBConnection.getReference().getReadableDatabase();
		
		Cursor cursor = null;
		
		String result;
		
		try{
			cursor = database.rawQuery(sql, whereArgs, null);
			
			if(cursor.moveToFirst()){
				try {
					// Returns null for no row, for an error, and also when column 0 holds SQL
					// NULL.
					result = cursor.getString(0);
				} catch (Exception e) {
					return null;
				}
			}else{
			    return null;
			}
		}catch(SQLiteException e){
		    return null;
		} finally{
		    if(cursor != null) cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Same per-row handling as getList, but takes caller-written SQL with ? placeholders filled
	 * from whereArgs.
	 */
	public List<T> getListRaw(String sql, String[] whereArgs) {
		SQLiteDatabase database = DBConnection.getReference().getReadableDatabase();
		
		Cursor cursor = null;
		
		List<T> list = new ArrayList<T>(0);
		
		try{
			cursor = database.rawQuery(sql, whereArgs, null);
			
			if(cursor.moveToFirst()){
				do{
					try {
						list.add(newT(cursor));
					} catch (Exception e) {
					}
				}while(cursor.moveToNext());
			}
		}catch(SQLiteException e){
		} finally{
		    if(cursor != null) cursor.close();
		}
		
		return list;
	}
	
	/* Private Methods*/
	
	// Builds an entity through its public (Cursor) constructor
	private T newT(Cursor cursor) throws NoSuchMethodException {
		try {
			// getConstructor only finds a public constructor taking Cursor. NoSuchMethodException
			// goes to the caller, and the other reflection failures listed below fall through to
			// the null return.
			return clazz.getConstructor(Cursor.class).newInstance(cursor);
		} catch (IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
		}
		return null;
	}
	
	/* Utils */
	
	public void setTable(String table) {
		this.table = table;
	}
	
	@SuppressWarnings("unused")
	private void getLogError(ContentValues values){
		// Builds a text of the form table->key=value, with pairs appended without separators. For
		// example, table LoginVehicle with number "12" gives LoginVehicle->number=12.
		StringBuffer query = new StringBuffer();
		
		query.append(this.table);
		query.append("->");
		
		for(Map.Entry<String, Object> entry : values.valueSet()){
			query.append(entry.getKey().toString());
			query.append("=");
			
			if(entry.getValue() instanceof String == true){
				query.append(entry.getValue().toString());
			}else if(entry.getValue() instanceof Integer == true){
				query.append(Integer.parseInt(entry.getValue().toString()));
			}else if(entry.getValue() instanceof Double == true){
				// Double and BigDecimal values are reparsed with Float.parseFloat, so they are
				// printed at float precision.
				query.append(Float.parseFloat(entry.getValue().toString()));
			}else if(entry.getValue() instanceof Boolean == true){
				query.append(Boolean.valueOf(entry.getValue().toString()));
			}else if(entry.getValue() instanceof Long == true){
				query.append(((Long)entry.getValue()).longValue());
			}else if(entry.getValue() instanceof BigDecimal == true){
				query.append(Float.parseFloat(entry.getValue().toString()));
			}else if(entry.getValue() == null){
				query.append("null");
			}else if(entry.getValue() instanceof Serializable == true){
				query.append((Serializable)entry.getValue());
			}else{
				query.append(entry.getValue().toString());
			}
		}
	}
	
}
