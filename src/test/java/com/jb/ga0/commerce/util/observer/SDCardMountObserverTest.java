/*
 * Checks SDCardMountObserver. Mount and unmount broadcasts with a file Uri reach the listener as
 * true, then false, and isSDCardAvailable follows the Environment storage state. It also checks
 * that a listener added twice is called once, and that unregistering and onDestroy stop callbacks.
 * Each broadcast idles the main looper so receivers run before the asserts, and onDestroy runs
 * after every test.
 */
package com.jb.ga0.commerce.util.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDCardMountObserverTest {
	private final Context mContext = RuntimeEnvironment.getApplication();
	private final List<Boolean> mHeard = new ArrayList<Boolean>();
	private final SDCardMountObserver.OnSdCardStatusChangedListener mListener = new SDCardMountObserver.OnSdCardStatusChangedListener() {
		public void onSdCardAvailableChanged(boolean isAvailable) {
			mHeard.add(isAvailable);
		}
	};

	@After
	public void destroy() {
		SDCardMountObserver.onDestroy();
	}

	private void broadcast(String action) {
		mContext.sendBroadcast(new Intent(action, Uri.parse("file:///storage/sdcard")));
		// Runs the queued receiver now; without this the listener would not have been called yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listenerHearsMountedThenUnmounted() {
		SDCardMountObserver.getInstance(mContext).registerListener(mListener);
		broadcast(Intent.ACTION_MEDIA_MOUNTED);
		broadcast(Intent.ACTION_MEDIA_UNMOUNTED);
		assertEquals(Arrays.asList(true, false), mHeard);
	}

	@Test
	public void availabilityFollowsStorageState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SDCardMountObserver.isSDCardAvailable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// A removed card must read as unavailable, not only an unmounted one.
		assertFalse(SDCardMountObserver.isSDCardAvailable());
	}

	@Test
	public void twiceRegisteredOnceCalledAndRemovedOrDestroyedHearNothing() {
		SDCardMountObserver observer = SDCardMountObserver.getInstance(mContext);
		observer.registerListener(mListener);
		observer.registerListener(mListener);
		// Two registrations and one mount must still record a single true.
		broadcast(Intent.ACTION_MEDIA_MOUNTED);
		observer.unregisterListener(mListener);
		// Unregistered, so this unmount adds nothing.
		broadcast(Intent.ACTION_MEDIA_UNMOUNTED);
		observer.registerListener(mListener);
		SDCardMountObserver.onDestroy();
		broadcast(Intent.ACTION_MEDIA_UNMOUNTED);
		// After onDestroy the re-registered listener hears the unmount no more, leaving only the
		// first true.
		assertEquals(Arrays.asList(true), mHeard);
	}
}
