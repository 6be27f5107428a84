/*
 * Shared access point to the app's SQLite file piano.db. openDatabase opens or creates it and
 * keeps the handle, and tableExists queries sqlite_master through that handle, so openDatabase
 * must run first.
 */
package com.lorritix.dsbrowser.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorritix.dsbrowser.app.DsBrowserApp;

public class DbManager {

	private SQLiteDatabase database;
	private static DbManager instance;
	
	public static DbManager getInstance(){
		if (instance==null){
			instance=new DbManager();
		}
		return instance;
		
	}
	/**判断表是否存在
	 * @param tableName
	 * @return
	 */
	public boolean tableExists(String tableName) { 
		boolean isTableExists=false;
		if (tableName==null)
			return false;
		Cursor cursor=null;
		// count(*) always returns one row; a value above zero means a table of that name exists.
		String sql="select count(*) as c from Sqlite_master  where type ='table' and name =? ";
		// Errors are swallowed, so a failed query, such as one made before openDatabase, reads as
		// table missing.
		try { 
			cursor =database.rawQuery(sql, new String[]{tableName.trim()});
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count>0){
					isTableExists = true;
				}
			}
		} catch (Exception ex) { 
			
		} finally {
			if (cursor!=null)
				cursor.close();
		}
		return isTableExists; 
	}
	
	public SQLiteDatabase openDatabase() {
    	database=DsBrowserApp.getInstance().openOrCreateDatabase("piano.db",
    			Context.MODE_PRIVATE, null);
    	
    	return database;
	}
    
}
