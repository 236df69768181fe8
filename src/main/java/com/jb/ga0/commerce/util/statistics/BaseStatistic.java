/*
 * Holds the shared pieces used by the numbered statistic classes: the separator, a null-tolerant
 * field appender, and uploadStatisticData. uploadStatisticData passes the finished record to the
 * StatisticsManager instance for the context and picks the manager call from an optional policy. A
 * location-tagged upload and a request-URL upload use the same manager.
 */
package com.jb.ga0.commerce.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.gau.go.gostaticsdk.beans.OptionBean;
import com.jb.ga0.commerce.util.LogUtils;
import com.jb.ga0.commerce.util.io.StringUtils;

public abstract class BaseStatistic {
	protected static final String SEPARATOR = "||";
	protected static final String LOG_TAG = "CommerceStatistic";
	
	public enum SatisticsUploadPolicy {
		default_policy, immediately_always, immediately_care_switch
	}

    /**
     * Writing "" for null keeps each column in its slot between separators. The return value is
     * the buffer returned by append, which allows chaining.
     */
    public static StringBuffer appendStatisticField(StringBuffer buffer, String field) {
        if (field == null) {
            field = "";
        }

        return buffer.append(field);
    }
	
	/**
	 * Only the first policy argument is checked, and any others are ignored. With no policy or
	 * with default_policy, the plain uploadStaticData call is used. The other two policies differ
	 * only in the first OptionBean argument, 3 or 0.
	 */
	protected static void uploadStatisticData(Context context, int logId, int funId, StringBuffer buffer, SatisticsUploadPolicy...uploadPolicys) {
		// When logging is on, this also calls enableLog(true) on the manager and prints the record
		// before the upload.
		if (LogUtils.isShowLog()) {
			StatisticsManager.getInstance(context).enableLog(true);	
			LogUtils.d(LOG_TAG, "logId:" + logId + ", funId:" + funId + "-->" + StringUtils.toString(buffer));
		}
		if (uploadPolicys.length > 0 && uploadPolicys[0] == SatisticsUploadPolicy.immediately_always) {
			StatisticsManager.getInstance(context)
			.uploadStaticDataForOptions(
					logId, funId, StringUtils.toString(buffer), null,
					new OptionBean[]{new OptionBean(
							3,
							true)});
		} else if (uploadPolicys.length > 0 && uploadPolicys[0] == SatisticsUploadPolicy.immediately_care_switch) {
			StatisticsManager.getInstance(context)
			.uploadStaticDataForOptions(
					logId, funId, StringUtils.toString(buffer), null,
					new OptionBean[]{new OptionBean(
							0,
							true)});
		} else {
			StatisticsManager.getInstance(context).uploadStaticData(logId, funId, StringUtils.toString(buffer), null);
		}
	}
	
	/**
	 * Always uses uploadStaticDataForOptions with the location in an OptionBean built from 1, and
	 * it logs nothing.
	 */
	protected static void uploadStatisticDataWithLocation(Context context, int logId, int funId, StringBuffer buffer, String location) {
		StatisticsManager.getInstance(context)
    	.uploadStaticDataForOptions(logId,
    			funId, StringUtils.toString(buffer), null,
				new OptionBean[]{new OptionBean(
						1,
						location)});
	}
	
	public static void uploadRequestUrl(Context context, String url) {
		// Skips the upload when context is null or url is null or empty, as TextUtils.isEmpty
		// reports.
		if(context != null && !TextUtils.isEmpty(url)) {
			StatisticsManager.getInstance(context).uploadRequestUrl(url);
		}
	}
}
