/*
 * Records visited pages in history_tab, using the same url, title and date layout and the same
 * HashMap exchange format as the bookmark table. save looks the url up and inserts or updates,
 * query returns up to 50 rows newest first, and delete removes one url or clears everything.
 */
package com.lorritix.dsbrowser.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryDao {
	private SQLiteDatabase database;
	private String tableName="history_tab";
	private String urlColumn="url";
	
	public HistoryDao(){
		// Each new DAO reopens the database through DbManager, replacing its stored handle, before
		// checking for the table.
		database=DbManager.getInstance().openDatabase();
		if (!DbManager.getInstance().tableExists(tableName)){
			String sql="create table "+tableName+" ("+urlColumn+" varchar(300), title varchar(100),date varchar(100));";
			database.execSQL(sql);
		}
	}
	
	public void close(){
		database.close();
	}
	/**
	 *save
	 * 
	 */ 
	public void save(HashMap itemObject){
		// A url that is already recorded has its title and date refreshed instead of getting a
		// second row.
		List items=this.query((String)itemObject.get("url"));
		if (items.size()==0){
			ContentValues values=new ContentValues();
			values.put("url",(String)itemObject.get("url"));
			values.put("title",(String)itemObject.get("title"));
			values.put("date",(String)itemObject.get("date"));
			database.insert(tableName, null, values);
		}else{
			this.update(itemObject);
		}			
	}
	/**
	 * 删除
	 * @param id
	 */
	public boolean delete(String id){
		// An empty id clears the whole table; a null id throws NullPointerException here.
		if (id.equals("")){			
			return database.delete(tableName,"",null)>0?true:false;
		}
		String where=urlColumn+"=?";
		return database.delete(tableName,where,new String[]{id})>0?true:false;
	}
	/**
	 * 查询
	 * @param id
	 * @return
	 */
	public List query(String id){

			List items=new ArrayList();
			try{
				String where="";
				String[] whereArgs=null;
				// An empty id leaves the filter blank, so all rows are read; a null id throws
				// inside the try and gives an empty list.
				if (!id.equals("")){
					where=urlColumn+"=?";
					whereArgs=new String[]{id};
				}
				// Rows come newest first by the date text and are capped at 50.
				Cursor cursor=database.query(false,tableName, new String[] { "url","title","date" },
								where,whereArgs,
								null, null, "date DESC", "50");
				while (cursor.moveToNext()) {
					HashMap itemObject = new HashMap();
					itemObject.put("url", cursor.getString(cursor.getColumnIndex("url")));
					itemObject.put("title", cursor.getString(cursor.getColumnIndex("title")));
					itemObject.put("date", cursor.getString(cursor.getColumnIndex("date")));
					items.add(itemObject);
				}
				cursor.close();
		 }catch(Exception ex){
			}
		 return items;
		}
	/**
	 * update
	 * @param itemObject
	 * @return
	 */
	 public boolean update(HashMap itemObject) {
	        ContentValues values = new ContentValues();
			values.put("url",(String)itemObject.get("url"));
			values.put("title",(String)itemObject.get("title"));
			values.put("date",(String)itemObject.get("date"));
			String where=urlColumn+"=?";			
	        // The map's url is both the match key and the new value, so in effect update rewrites
	        // only title and date.
	        return database.update(tableName, values, where, new String[]{String.valueOf(itemObject.get("url"))})>0?true:false;	        
	 }
}
