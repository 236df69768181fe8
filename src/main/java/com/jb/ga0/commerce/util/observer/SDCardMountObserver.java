/*
 * Watches external storage mount and unmount broadcasts and forwards each one to registered
 * listeners as an availability flag. A lazily created singleton keeps a listener list guarded by
 * mLock. The first registerListener call registers the broadcast receiver, which hands the action
 * to the private onReceive. No previous state is stored, so every matching broadcast produces a
 * callback. onDestroy unregisters the receiver, clears the listeners and drops the instance.
 */
package com.jb.ga0.commerce.util.observer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jb.ga0.commerce.util.Machine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**SDCard加载状态变化观察器,注意这个只能用于观察外置SDCARD*/
public class SDCardMountObserver {
	private static final boolean IS_DYNAMIC_REGISTER = true;
	/**上下文*/
	private Context mContext;
	/**单例对象*/
	private static SDCardMountObserver sInstance = null;
	/**广播接收器*/
	private SDCardMountReceiver mReceiver;
	/**SDCard状态观察器列表*/
	private ArrayList<OnSdCardStatusChangedListener> mListeners = new ArrayList<OnSdCardStatusChangedListener>();
	private byte[] mLock = new byte[0];
	
	/**SDCard状态改变监听事件*/
	public interface OnSdCardStatusChangedListener {
		/**
		 * SDCard可用状态改变回调
		 * @param isAvailable 可用状态
		 */
		public void onSdCardAvailableChanged(boolean isAvailable);
	}
	
	/**SDCard状态广播接收器*/
	public static class SDCardMountReceiver extends BroadcastReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {
			if(null == context || null == intent) {
				return;
			}
			
			// Reached through the static field because the receiver holds no observer reference,
			// so broadcasts arriving after onDestroy are dropped.
			SDCardMountObserver observer = sInstance;
			if(null == observer) {
				return;
			}
			
			String action = intent.getAction();
			// notice : intent.getDataString is the path of sdcard
			observer.onReceive(action);
        }
	}

	/**
	 * 获取sdcard(指外置)是否可用状态
	 * @return boolean
	 */
	public static boolean isSDCardAvailable() {
		// Does not depend on the broadcasts: it returns what Machine.isSDCardExist reports at call
		// time, so callers can read the state before any event arrives.
		return Machine.isSDCardExist();
	}
	/**
	 * 获取广播监听器对象，单例
	 * @param context
	 * @return SDCardMountObserver
	 */
	public static SDCardMountObserver getInstance(Context context) {
		if(null == sInstance) {
			sInstance = new SDCardMountObserver(context);
		}
		return sInstance;
	}
	
	/**
	 * 在被使用结束时回收单例对象
	 */
	public static void onDestroy() {
		SDCardMountObserver observer = sInstance;
		if(null != observer) {
			observer.unregisterReceiver();
			observer.clearListeners();
			sInstance = null;
		}
	}
	
	private SDCardMountObserver(Context context) {
		// The application context keeps the singleton from holding the caller's component; unlike
		// the broadcasts, no initial state is read here.
		mContext = context.getApplicationContext();
	}

	/**
	 * 动态注册广播接收器
	 */
	private void registerReceiver() {
		if(null != mReceiver) {
			return;
		}
		
		mReceiver = new SDCardMountReceiver();
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media mount intents carry a file-scheme data URI, and an IntentFilter with no data
		// scheme does not match intents that carry data, so without this line the receiver would
		// get nothing.
		intentFilter.addDataScheme(ContentResolver.SCHEME_FILE);
		mContext.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * 反注册广播接收器
	 */
	private void unregisterReceiver() {
		if(null == mReceiver) {
			return;
		}
		
		mContext.unregisterReceiver(mReceiver);
		// Cleared so a later registerListener registers a fresh receiver.
		mReceiver = null;
	}

	/**
	 * 清空所有观察者
	 */
	public void clearListeners() {
		synchronized (mLock) {
			mListeners.clear();
		}
	}
	
	/**
	 * 获取观察者列表的拷贝
	 * @return List<OnSdCardStatusChangedListener>
	 */
	private List<OnSdCardStatusChangedListener> getListenersCopy() {
		final List<OnSdCardStatusChangedListener> array;
		synchronized (mLock) {
			// A shallow copy of the list; listeners are called from the copy, so changes to the
			// list during a callback do not disturb the iteration.
			array = (ArrayList<OnSdCardStatusChangedListener>)mListeners.clone();
		}
		return array;
	}
	
	/**
	 * 通知SDCard可用状态改变
	 * @param isAvailable 是否可用
	 */
	private void notifySdCardAvailableChanged(boolean isAvailable) {
		List<OnSdCardStatusChangedListener> listeners = getListenersCopy();
		for(OnSdCardStatusChangedListener listener : listeners) {
			if(null != listener) {
				listener.onSdCardAvailableChanged(isAvailable);
			}
		}
	}
	
	/**
	 * 发起注册或重新注册由于sdcard加载状态变动而产生回调的事件监听器
	 * @param listener 外置sdcard加载状态监听器
	 * @return void
	 */
	public void registerListener(OnSdCardStatusChangedListener listener){
		if(null == listener) {
			return;
		}
		
		if(IS_DYNAMIC_REGISTER) {
			registerReceiver();
		}
		
		synchronized (mLock) {
			Iterator<OnSdCardStatusChangedListener> iterator = mListeners.iterator();
			OnSdCardStatusChangedListener observer;
			while(iterator.hasNext()){
				observer = iterator.next();
				// Identity check, so the same listener object is stored once however often it is
				// registered.
				if(observer == listener) {
					return;
				}
			}
			
			mListeners.add(listener);
		}
	}
	/**
	 * 在注销或不需要监听外置sdcard加载状态时时调用，用以注销该事件监听器
	 * @param listener 外置sdcard加载状态监听器
	 * @return void
	 */
	public void unregisterListener(OnSdCardStatusChangedListener listener) {
		if(null != listener) {
			synchronized (mLock) {
				mListeners.remove(listener);
			}
		}
	}
	
	/**
	 * 根据广播的action通知SDCard挂载或卸载
	 * @param action 广播action
	 */
	private void onReceive(String action) {
		// Callbacks run while mLock is held. getListenersCopy takes the same lock again, which
		// Java monitors allow from the same thread, but other threads calling registerListener or
		// unregisterListener wait until all callbacks finish.
		synchronized (mLock) {
			if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
				notifySdCardAvailableChanged(true);
			} else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
				notifySdCardAvailableChanged(false);
			}
		}
	}
}
