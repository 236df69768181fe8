/*
 * Answers connectivity questions from the active NetworkInfo: both public checks fetch it through
 * getActiveNetworkInfo and treat a null result as not connected.
 */
package com.jb.ga0.commerce.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from the ConnectivityManager.
 */
public class NetUtil {
	/**
	 * 网络是否可用
	 * @param context
	 * @return true when the active network is connected
	 */
	public static boolean isNetWorkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return null != info && info.isConnected();
	}

	/**
	 * 当前网络是否是wifi
	 * @param context
	 * @return true when the active network is connected and is Wi-Fi
	 */
	public static boolean isWifiEnable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A connected mobile network gives false here while isNetWorkAvailable still gives true.
		return null != info && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is mapped to null, so callers need only one null check.
		return null == manager ? null : manager.getActiveNetworkInfo();
	}
}
