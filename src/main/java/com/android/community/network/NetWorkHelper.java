/*
 * Reports whether the device seems to have a usable connection. checkNetWork combines two
 * system-service checks and returns true if either passes. A private ping helper runs the system
 * ping command once against the service host and logs the outcome.
 */
package com.android.community.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;

/**
 * 检查网络是否可用
 */
public class NetWorkHelper {

	/**
	 * 检查网络是否可用
	 */
	public static boolean checkNetWork(Context context)
	{	
		// Because || short-circuits, the second check runs only when the scan of all networks
		// finds nothing connected.
		if(isNetworkAvailable(context)||isWifiEnabled(context))
		{
			return true;
		}
		return false;
	}	
	
	private static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, so this reports no network instead of throwing.
		if (connectivity == null)
		{
			return false;
		}
		
		// Any one CONNECTED entry of any network type is enough.
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null)
		{
			for (int i = 0; i < info.length; i++)
			{
				if (info[i].getState() == NetworkInfo.State.CONNECTED)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	private static boolean isWifiEnabled(Context context)
	{
		ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager mgrTel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns true if the active network is connected, or if the telephony network type is
		// UMTS, whatever that network's state.
		return ((mgrConn.getActiveNetworkInfo() != null && mgrConn.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED) || mgrTel.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS);
	}
	
	private static boolean ping(){  
        String result = null;  
        
        try {  
        	String ip = "i.community.example";// ping 的地址  
            // -c 1 sends one packet and -w 100 sets a deadline in seconds for the whole run.
            Process p = Runtime.getRuntime().exec("ping -c 1 -w 100 " + ip);//ping网址1次  
            // 读取ping的内容，可以不加  
            p.getInputStream();  
            //等待ping结束并取得返回码  
            int status = p.waitFor();  
            // Exit status 0 means a reply came back. Any other status, or an exception, leads to
            // false.
            if (status == 0) {  
                result = "successful~";  
                return true;  
            } else {  
                result = "failed~ cannot reach the IP address";  
            }  
        } catch (IOException e) {  
        	result = "failed~ IOException";  
        } catch (InterruptedException e) {  
        	result = "failed~ InterruptedException";  
        } finally {  
        	// The finally block runs on every path, including the early return, so each outcome is
        	// logged.
        	Log.i("网络可行否", "result = " + result); 
        }  
	    return false;
    } 
}
