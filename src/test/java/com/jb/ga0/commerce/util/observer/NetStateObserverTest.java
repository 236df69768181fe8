/*
 * Checks NetStateObserver through the shadow ConnectivityManager. Every test starts with no active
 * network, then swaps in connected networks of a given type. After each swap it broadcasts
 * CONNECTIVITY_ACTION and idles the main looper so the receiver runs. Callbacks are recorded in
 * order as net: or wifi: strings and compared as a whole. onDestroy runs after each test so no
 * listener or state carries over.
 */
package com.jb.ga0.commerce.util.observer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetStateObserverTest {
	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Keeps callbacks in arrival order, so the asserts check sequence as well as content.
	 */
	private final List<String> mHeard = new ArrayList<String>();
	private final NetStateObserver.OnNetStateChangeListener mListener = new NetStateObserver.OnNetStateChangeListener() {
		public void onNetStateChanged(boolean isAvailable) {
			mHeard.add("net:" + isAvailable);
		}

		public void onWifiStateChanged(boolean isAvailable) {
			mHeard.add("wifi:" + isAvailable);
		}
	};

	@Before
	public void startWithNoNetwork() {
		setNetwork(null);
	}

	@After
	public void destroy() {
		NetStateObserver.onDestroy();
	}

	private void setNetwork(NetworkInfo info) {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(info);
	}

	private void switchTo(int type) {
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		broadcast();
	}

	private void broadcast() {
		mContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Without idling, the queued broadcast would not be delivered before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listenerHearsEachFlagFlip() {
		NetStateObserver.getInstance(mContext).registerListener(mListener);
		switchTo(ConnectivityManager.TYPE_WIFI);
		switchTo(ConnectivityManager.TYPE_MOBILE);
		setNetwork(null);
		broadcast();
		// Trace: Wi-Fi turns both flags on (net:true, wifi:true). Mobile keeps net on, so only
		// wifi:false is heard. Null then turns net off, while wifi was already off and stays
		// silent.
		assertEquals(Arrays.asList("net:true", "wifi:true", "wifi:false", "net:false"), mHeard);
	}

	@Test
	public void unchangedRemovedClearedOrDestroyedHearNothing() {
		NetStateObserver observer = NetStateObserver.getInstance(mContext);
		observer.registerListener(mListener);
		// The same listener is added twice, yet the one mobile switch below must give a single
		// net:true, so duplicates are ignored.
		observer.registerListener(mListener);
		// Still no network, so nothing changed and nothing is heard.
		broadcast();
		assertEquals(0, mHeard.size());
		// Mobile turns net on but leaves wifi off, so only net is reported.
		switchTo(ConnectivityManager.TYPE_MOBILE);
		assertEquals(Arrays.asList("net:true"), mHeard);

		observer.unregisterListener(mListener);
		switchTo(ConnectivityManager.TYPE_WIFI);
		observer.registerListener(mListener);
		observer.clearListeners();
		switchTo(ConnectivityManager.TYPE_MOBILE);
		observer.registerListener(mListener);
		NetStateObserver.onDestroy();
		switchTo(ConnectivityManager.TYPE_WIFI);
		// Unregister, clearListeners and onDestroy each silence the following switch, so the list
		// still holds only the first net:true.
		assertEquals(Arrays.asList("net:true"), mHeard);
	}
}
