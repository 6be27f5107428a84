package com.lorritix.dsbrowser;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.db.AppPrefs;

public class JsSendToken {
	private Context context;
	/**当前页面的地址，页面开始加载时由PageWebViewClient设置**/
	public volatile String pageUrl = "";
	
	public JsSendToken(Context context){
		this.context = context;
	}
	
	/**只对API服务器（与ApiTask同一地址）的页面开放**/
	private boolean fromApiServer(){
		return pageUrl.startsWith(System.getProperty("dsbrowser.api", "http://api.browser.example/"));
	}
	
	@JavascriptInterface
	public String getImei(){
		if (!fromApiServer())
			return null;
		return DeviceInfo.getInstance(context).getDeviceId()+"|"+AppPrefs.getInstance().getToken();
	}
	
	@JavascriptInterface
	public void sendToken(String token){
		if (fromApiServer())
			AppPrefs.getInstance().setToken(token);
	}
}
