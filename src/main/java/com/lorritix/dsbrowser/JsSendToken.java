package com.lorritix.dsbrowser;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.db.AppPrefs;

public class JsSendToken {
	private Context context;
	
	public JsSendToken(Context context){
		this.context = context;
	}
	
	@JavascriptInterface
	public String getImei(){
		return DeviceInfo.getInstance(context).getDeviceId()+"|"+AppPrefs.getInstance().getToken();
	}
	
	@JavascriptInterface
	public void sendToken(String token){
		AppPrefs.getInstance().setToken(token);
	}
}
