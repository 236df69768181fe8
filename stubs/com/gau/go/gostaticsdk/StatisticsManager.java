/*
 * Stand-in for the statistics SDK, which no registry serves. Written from this library's calls
 * alone: instead of uploading, it writes each call it receives as one line to android.util.Log
 * under the tag StatisticsManager.
 */
package com.gau.go.gostaticsdk;

import android.content.Context;
import android.util.Log;

import com.gau.go.gostaticsdk.beans.OptionBean;

import java.util.Arrays;

public class StatisticsManager {
	private static final String TAG = "StatisticsManager";
	private static StatisticsManager sInstance = null;

	public static StatisticsManager getInstance(Context context) {
		if(null == sInstance) {
			sInstance = new StatisticsManager();
		}
		return sInstance;
	}

	public void enableLog(boolean enable) {
		Log.i(TAG, "enableLog=" + enable);
	}

	public void uploadStaticData(int logId, int funId, String data, Object callback) {
		uploadStaticDataForOptions(logId, funId, data, callback, new OptionBean[0]);
	}

	public void uploadStaticDataForOptions(int logId, int funId, String data, Object callback, OptionBean[] options) {
		Log.i(TAG, "logId=" + logId + " funId=" + funId + " data=" + data + " options=" + Arrays.toString(options));
	}

	public void uploadRequestUrl(String url) {
		Log.i(TAG, "requestUrl=" + url);
	}
}
