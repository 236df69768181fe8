/*
 * Checks the statistics uploads by reading the log lines written by StatisticsManager, one per
 * call, in the form logId, funId, data and options. Records are fields joined by "||" with funId
 * first; 105 takes productId there instead. Uploads 104 and 105 add option 3=true, while 101 and
 * 103 add none. Further cases cover empty slots, the timestamp prefix, the request-URL guards, a
 * subclass using the protected upload helpers, and the echo switched on by CommerceLog at DEBUG.
 */
package com.jb.ga0.commerce.util.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	/** A caller's own log type, as a host app would write one. */
	static class Statistic200 extends BaseStatistic {
		static void upload(Context context, String field) {
			uploadStatisticData(context, 200, 9, new StringBuffer(field), SatisticsUploadPolicy.immediately_care_switch);
			// The expected lines map the care-switch policy to option 0=true and the location call
			// to option 1 carrying the given text.
			uploadStatisticDataWithLocation(context, 200, 9, new StringBuffer(field), "Shenzhen");
		}
	}

	private static List<String> logged(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	private static String lastSdkLine() {
		List<String> lines = logged("StatisticsManager");
		// Throws if nothing was logged under the tag; otherwise the last line is the latest upload
		// of this test.
		return lines.get(lines.size() - 1);
	}

	@Test
	public void recordsReachTheSdkWithTheirIdsAndOptions() {
		Base101Statistic.upload(mContext, false, new Base101Statistic.Statistic101Params().funId(7).sender("s")
				.operationCode("c").operationResult("1").entrance("e").tabCategory("t").position("p").associatedObj("a").remark("r"));
		// Field order after funId 7: sender, operation code, result, entrance, tab category,
		// position, associated object, remark.
		assertEquals("logId=101 funId=7 data=7||s||c||1||e||t||p||a||r options=[]", lastSdkLine());
		Base103Statistic.upload(mContext, false, new Base103Statistic.Statistic103Params().funId(8).sender("s")
				.operationCode("c").operationResult("1").entrance("e").tabCategory("t").position("p").associatedObj("a").advertId("ad").remark("r"));
		assertEquals("logId=103 funId=8 data=8||s||c||1||e||t||p||a||ad||r options=[]", lastSdkLine());
		Base104Statistic.upload(mContext, false, new Base104Statistic.Statistic104Params().funId(9).sender("s")
				.operationCode("c").operationResult("1").entrance("e").tabCategory("t").position("p").associatedObj("a").advertId("ad").remark("r"));
		// Same ten fields as 103, but the call also carries option 3=true.
		assertEquals("logId=104 funId=9 data=9||s||c||1||e||t||p||a||ad||r options=[3=true]", lastSdkLine());
		Base105Statistic.upload(mContext, false, new Base105Statistic.Statistic105Params().productId(10).sender("s")
				.operationCode("c").operationResult("1").entrance("e").tabCategory("t").position("p").associatedObj("a").advertId("ad").remark("r"));
		// productId 10 fills both the funId slot of the call and the first data field.
		assertEquals("logId=105 funId=10 data=10||s||c||1||e||t||p||a||ad||r options=[3=true]", lastSdkLine());
	}

	@Test
	public void nullFieldKeepsItsSlotAndGoKeyboardPutsTimestampFirst() {
		long before = System.currentTimeMillis();
		Base101Statistic.upload(mContext, true, new Base101Statistic.Statistic101Params().funId(7).sender("s"));
		// The third space-separated token is "data=..."; this split works only because no field
		// here contains a space.
		String data = lastSdkLine().split(" ")[2].substring("data=".length());
		// Limit -1 keeps trailing empty strings, which the count of ten relies on.
		String[] fields = data.split("\\|\\|", -1);
		assertEquals(10, fields.length);
		assertTrue(Long.parseLong(fields[0]) >= before);
		// Unset fields become empty strings that keep their slots. Here the timestamp is followed
		// by 7, s and seven empty fields: 3 + 7 = 10 fields.
		assertEquals("7||s||||||||||||||", data.substring(fields[0].length() + 2));
	}

	@Test
	public void requestUrlReachesTheSdkUnlessContextOrUrlIsMissing() {
		BaseStatistic.uploadRequestUrl(null, "http://a.example/1");
		BaseStatistic.uploadRequestUrl(mContext, "");
		BaseStatistic.uploadRequestUrl(mContext, null);
		BaseStatistic.uploadRequestUrl(mContext, "http://a.example/2");
		// A null context, an empty URL and a null URL each reach nothing, so only the fourth call
		// is logged.
		assertEquals("[requestUrl=http://a.example/2]", logged("StatisticsManager").toString());
	}

	@Test
	public void ownLogTypeSendsCareSwitchAndLocationOptions() {
		Statistic200.upload(mContext, "x||y");
		// funId 9 and the data pass through unchanged, and only the option differs between the two
		// calls.
		assertEquals("[logId=200 funId=9 data=x||y options=[0=true], logId=200 funId=9 data=x||y options=[1=Shenzhen]]",
				logged("StatisticsManager").toString());
	}

	@Test
	public void recordIsEchoedAndSdkLogSwitchedOnOnlyWithDebugLog() {
		Base104Statistic.upload(mContext, false, new Base104Statistic.Statistic104Params().funId(3));
		// With CommerceLog not loggable at DEBUG, no echo line is written.
		assertEquals(0, logged("CommerceStatistic").size());
		ShadowLog.setLoggable("CommerceLog", Log.DEBUG);
		Base104Statistic.upload(mContext, false, new Base104Statistic.Statistic104Params().funId(3));
		// The echo is "logId:104, funId:3-->" plus the data: 3 followed by nine empty fields, the
		// ten slots of a 104 record.
		assertEquals("logId:104, funId:3-->3||||||||||||||||||", logged("CommerceStatistic").get(0));
		assertTrue(logged("StatisticsManager").contains("enableLog=true"));
	}
}
