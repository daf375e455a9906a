/*
 * Reads the last cached location, preferring GPS over the network provider, and cuts a
 * coordinate's string form to four decimal places.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class DeviceInfoUtils {
    
    private static final String TAG = DeviceInfoUtils.class.getSimpleName();
    
    /**
     * 获取手机 最新的GPS位置
     * @param context
     * @return
     */
    public static Location getLocation(Context context) {
    	Location loc;
    	if (context == null) {
    		Log.d(TAG, "getLocation() is null");
    		loc = null;
        } else {
	        LocationManager locManger = (LocationManager) context
	                .getSystemService(Context.LOCATION_SERVICE);
	
	        // getLastKnownLocation returns a cached fix without requesting a new one and needs
	        // location permission; the result is null when neither provider has a fix.
	        loc = locManger
	                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        if (loc == null) {
	        	loc = locManger
	    	                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	        }
        }
        return loc;
    }
    
    /**
     * 格式化经纬度参数
     * @param num
     * @return
     */
    public static String convertFormat(double num) {
    	Log.d(TAG, "convertFormat() start num=" + num);
    	String tmp = String.valueOf(num);
    	
    	int index = tmp.indexOf(".");
    	String result;
    	// Cuts rather than rounds: the dot and four digits after it are kept, so 118.76549 becomes
    	// "118.7654", and shorter strings pass through unchanged.
    	if (index != 0 && tmp.length() > index + 5){
    		result = tmp.substring(0, index + 5);
    	} else {
    		result = tmp;
    	}
    	
    	Log.d(TAG, "convertFormat() start end=" + result);
    	
    	return result;
    }

}
