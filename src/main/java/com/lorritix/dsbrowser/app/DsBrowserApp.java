/*
 * Application that hands itself to AppLoader once its base context is attached, then stores itself
 * and its Resources in static fields that AppPrefs, DbManager and DsBrowserService read.
 */
package com.lorritix.dsbrowser.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import stub.app.loader.AppLoader;

public class DsBrowserApp extends Application  {

	public static Resources resources;
	public static DsBrowserApp instance;
	
	
	public static DsBrowserApp getInstance(){
		return instance;
	} 

	@Override 
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);
		AppLoader.attach(this);
	}
	
	@Override
	public void onCreate() {
		instance = this;
		resources = this.getResources();
		
		super.onCreate();
	}
}
