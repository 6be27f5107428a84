/*
 * JavaScript bridge that lets pages whose URL starts with the API server string read the device id
 * joined with the stored token and store a new token. Both methods run a plain string prefix check
 * on pageUrl first.
 */
package com.lorritix.dsbrowser;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lorritix.dsbrowser.app.DeviceInfo;
import com.lorritix.dsbrowser.db.AppPrefs;
import com.lorritix.dsbrowser.task.ApiTask;

public class JsSendToken {
	private Context context;
	/**当前页面的地址，页面开始加载时由PageWebViewClient设置**/
	public volatile String pageUrl = "";
	
	public JsSendToken(Context context){
		this.context = context;
	}
	
	/**只对API服务器的页面开放**/
	private boolean fromApiServer(){
		return pageUrl.startsWith(ApiTask.server());
	}
	
	@JavascriptInterface
	public String getImei(){
		// Pages from other origins get null, so scripts calling this must handle a null return.
		if (!fromApiServer())
			return null;
		// Result has the form deviceId + "|" + token.
		return DeviceInfo.getInstance(context).getDeviceId()+"|"+AppPrefs.getInstance().getToken();
	}
	
	@JavascriptInterface
	public void sendToken(String token){
		if (fromApiServer())
			AppPrefs.getInstance().setToken(token);
	}
}
