/*
 * Singleton wrapper over one private SharedPreferences file named after the package. It persists a
 * token, a uuid, and first-login and start-state flags, and each setter writes synchronously with
 * commit.
 */
package com.lorritix.dsbrowser.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorritix.dsbrowser.app.DsBrowserApp;

public class AppPrefs {

	private static AppPrefs instance = null;
	private String packageName ="" ;
	/**
	 * Read when the instance is created, so the first getInstance call must come after
	 * DsBrowserApp.onCreate has set its static instance.
	 */
	private Context context=DsBrowserApp.getInstance();
	private SharedPreferences preferences;
	
	private AppPrefs ( ) {
		
		packageName = context.getPackageName();
		preferences = context.getSharedPreferences( packageName, Context.MODE_PRIVATE );
	}
	
	public static AppPrefs getInstance() {
		if( instance == null ){
			instance = new AppPrefs();
		}
		return instance;
	}
	
	/**
	 * 保存token
	 * 
	 * @param token
	 */
	public void setToken( String token ) {
		SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        // commit finishes the write before returning.
        editor.commit();
        
	}

	/**
	 * 保存首次登陆状态
	 * 
	 * @param is
	 */
	public void setFirstLogin( boolean is ) {
		SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstLogin", is);
        editor.commit();
	}
	
	/**
	 * 获取token
	 * @return token
	 */
	public String getToken() {
		
		return preferences.getString( "token", "" );
		
	}
	

	/**
	 * 保存uuid
	 * 
	 * @param uuid
	 */
	public void setUuid( String uuid ) {
		SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uuid", uuid);
        editor.commit();
	}
	
	/**
	 * 保存启动状态
	 * 
	 * @param state
	 */
	public void setStartState( boolean state ) {
		SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("startState", state);
        editor.commit();
	}
	public boolean isFirstLogin() {
		// Both flags read true until a setter has stored a value.
		return preferences.getBoolean("firstLogin", true);
	}
	
	public boolean isStartState() {
		return preferences.getBoolean("startState", true);
	}
	
	/**
	 * 获取uuid
	 * @return uuid
	 */
	public String getUuid() {		
		// A null default means no uuid is stored yet, and DeviceInfo.getDeviceId uses that to
		// decide whether to generate one.
		return preferences.getString( "uuid", null );
		
	}
}
