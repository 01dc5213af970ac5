/*
 * Builds the version-check URL from ConstantValue parts, passes it to Fetch_Wifi.sendGet and
 * prints the returned string.
 */
package com.android.community.network;

import android.test.AndroidTestCase;

public class Test extends AndroidTestCase {

	public void testUpdate(){
		
		String url = ConstantValue.BASEURI + ConstantValue.UPDATE + ConstantValue.DEVICE_TYPE_ANDROID;  
		String response = Fetch_Wifi.sendGet(url);
		
		System.out.println(response);
	}
	
}
