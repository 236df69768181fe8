/*
 * Runs the library end to end under Robolectric, printing what each part reports. It first
 * registers a network listener, then moves the shadow ConnectivityManager to Wi-Fi and back to no
 * network, broadcasting CONNECTIVITY_ACTION after each move. Next, an SD card listener hears mount
 * and unmount broadcasts, and availability is read from the storage state. Finally, three
 * statistics uploads are made and printed from the log lines written under the StatisticsManager
 * tag. The onDestroy calls at the end stop both observers.
 */
package com.jb.ga0.commerce.util;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.jb.ga0.commerce.util.observer.NetStateObserver;
import com.jb.ga0.commerce.util.observer.SDCardMountObserver;
import com.jb.ga0.commerce.util.statistics.Base101Statistic;
import com.jb.ga0.commerce.util.statistics.Base104Statistic;
import com.jb.ga0.commerce.util.statistics.BaseStatistic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The library's example, run by: mvn -q test -Dtest=LibraryExample
 * Robolectric plays the host: it gives the Context and sends the broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Starting from no active network gives a disconnected baseline, so the Wi-Fi switch below
		// is a change the observer reports. The observer tests show that a broadcast with nothing
		// changed is silent.
		shadowOf(manager).setActiveNetworkInfo(null);

		NetStateObserver.getInstance(context).registerListener(new NetStateObserver.OnNetStateChangeListener() {
			public void onNetStateChanged(boolean isAvailable) {
				System.out.println("network available: " + isAvailable);
			}

			public void onWifiStateChanged(boolean isAvailable) {
				System.out.println("wifi: " + isAvailable);
			}
		});
		System.out.println("-- switching to Wi-Fi");
		// Changing the shadow's active network notifies no one by itself; the broadcast that
		// follows is what makes the observer re-read the state and call back.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		send(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		System.out.println("-- switching to no network");
		shadowOf(manager).setActiveNetworkInfo(null);
		send(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		SDCardMountObserver.getInstance(context).registerListener(new SDCardMountObserver.OnSdCardStatusChangedListener() {
			public void onSdCardAvailableChanged(boolean isAvailable) {
				System.out.println("sd card available: " + isAvailable);
			}
		});
		System.out.println("-- sd card mounted, then unmounted");
		// The expected output is true, then false, matching what SDCardMountObserverTest asserts
		// for these two actions.
		send(context, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard")));
		send(context, new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///storage/sdcard")));
		// isSDCardAvailable follows the Environment storage state set here, so the state is set
		// directly before the query.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.out.println("isSDCardAvailable(): " + SDCardMountObserver.isSDCardAvailable());

		// false keeps the record without the leading timestamp field that true adds, as
		// StatisticTest shows.
		Base101Statistic.upload(context, false, new Base101Statistic.Statistic101Params()
				.funId(1).sender("example").operationCode("click").operationResult("1").entrance("home"));
		Base104Statistic.upload(context, false, new Base104Statistic.Statistic104Params()
				.funId(2).sender("example").operationCode("show").advertId("ad42"));
		BaseStatistic.uploadRequestUrl(context, "http://example.com/ad?id=42");
		System.out.println("-- what the statistics stand-in received");
		// The StatisticsManager class used here writes each upload call as one log line under this
		// tag, so printing ShadowLog shows the exact records and options passed in.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsManager")) {
			System.out.println(item.msg);
		}

		// The observers are fetched through getInstance; the observer tests show that after
		// onDestroy, broadcasts reach no listener.
		NetStateObserver.onDestroy();
		SDCardMountObserver.onDestroy();
	}

	/**
	 * sendBroadcast only queues delivery on the main looper; idling the looper runs the receivers
	 * now, so each callback prints before the next step.
	 */
	private static void send(Context context, Intent intent) {
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
