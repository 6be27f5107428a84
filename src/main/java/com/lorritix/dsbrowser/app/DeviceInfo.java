/*
 * Collects device and app details for callers: phone model, OS version, app version name, a fixed
 * OS type code, and a device identifier that is worked out once and then persisted through
 * AppPrefs. getInstance caches one shared object built from the first context passed in. That
 * object keeps the telephony service and this package's PackageInfo for later calls.
 */
package com.lorritix.dsbrowser.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lorritix.dsbrowser.db.AppPrefs;

import java.util.UUID;

public class DeviceInfo {
	
	private static DeviceInfo instance;
    private Context context;
    private TelephonyManager telephonyManager;
    private PackageInfo packageInfo;
    
    /**
     * 构造方法
     * @param context 组件上下文
     */
    public DeviceInfo( Context context ) {
    	
    	this.context = context;
    	
    	telephonyManager = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
    	
    	PackageManager pm = context.getPackageManager();
    	
		try {
			// Flags 0 ask only for the basic package fields, which include versionName.
			packageInfo = pm.getPackageInfo( context.getPackageName(),0 );
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
     * 获取DeviceInfo对象实例
     * @param context 组件上下文
     * @return DeviceInfo对象实例
     */
    public static DeviceInfo getInstance( Context context ) {
    	
    	// The context given on the first call is the one kept; arguments to later calls are not
    	// used.
    	if ( instance == null ) {
    		instance = new DeviceInfo( context );
    	}
    	
    	return instance;
    }
    
    /**
     * 获取终端类型
     * @return 终端机型
     */
    public String getModel() {
    	return Build.MODEL;
    }
    
    /**
     * 获取操作系统类型
     * @return 操作系统类型
     */
    public String getOsType() {
    	return "1";
    }
    
    /**
     * 获取操作系统版本
     * @return 操作系统版本
     */
    public String getOsVersion() {
    	return Build.VERSION.RELEASE;
    }
    
    /**
     * 获取设备的唯一标示
     * @return 设备的唯一标示
     */
    public String getDeviceId() {
    	
    	// A stored value skips everything below, so once saved the identifier stays the same
    	// across calls and launches.
    	String uuid = AppPrefs.getInstance().getUuid();
    	
    	if(uuid == null){
        	// The telephony device ID is used as-is when present. The UUID branch runs only when
        	// it is null: it prefers a name-based UUID from ANDROID_ID, then one from the
        	// telephony ID, and otherwise keeps the random UUID made just below.
        	uuid = telephonyManager.getDeviceId();
        	UUID deviceUuid = UUID.randomUUID();
    		if ( uuid == null ) {
 			
    			final String androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    			try{
    				if(androidId != null){
    					deviceUuid = UUID.nameUUIDFromBytes( androidId.getBytes("utf8"));
    				}else if(telephonyManager.getDeviceId() != null){
    					deviceUuid = UUID.nameUUIDFromBytes( telephonyManager.getDeviceId().getBytes("utf8"));
    				}
    				uuid = deviceUuid.toString();
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}
    		// Whatever uuid holds is stored here, so a later call returns it straight from
    		// preferences.
    		AppPrefs.getInstance().setUuid(uuid);
    	}
    	
    	return uuid;
    }
    
    /**
     * 获取客户端版本
     * @return 客户端版本
     */
    public String getVersionName() {
    	return packageInfo.versionName;
    }

}
