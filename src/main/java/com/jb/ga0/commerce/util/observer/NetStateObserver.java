/*
 * Tracks whether the device has network access and whether Wi-Fi is connected, and tells listeners
 * only when one of those values flips. A lazily created singleton holds the last known states,
 * seeded from NetUtil when it is built. The first registerListener call registers a broadcast
 * receiver. Each broadcast re-queries NetUtil and passes the results to setNetState and
 * setWifiState, which compare them with the stored values and notify listeners only on a change.
 * onDestroy unregisters the receiver, drops all listeners and clears the instance, so the next
 * getInstance starts from fresh state.
 */
package com.jb.ga0.commerce.util.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.jb.ga0.commerce.util.NetUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetStateObserver {
	/**
	 * When true, registerListener registers the broadcast receiver itself, so no change events
	 * arrive before the first listener is added.
	 */
	private static final boolean IS_DYNAMIC_REGISTER = true;
	private static final boolean IS_OBSERVER_GENERAL_NETSTATE = true;
	/**上下文*/
	private Context mContext;
	/**单例对象*/
	private static NetStateObserver sInstance = null;
	/**广播接收器*/
	private NetStateReceiver mReceiver;
	/**联网状态观察器列表*/
	private ArrayList<OnNetStateChangeListener> mListeners = new ArrayList<OnNetStateChangeListener>();
	/**
	 * Zero-length array used only as the monitor guarding mListeners.
	 */
	private byte[] mLock = new byte[0];
	/**是否有网络*/
	private boolean mIsNetAvailable;
	/**网络是否是wifi*/
	private boolean mIsWifiConnected;
	
	/**网络状态改变监听事件*/
	public interface OnNetStateChangeListener {
		public void onNetStateChanged(boolean isAvailable);
		
		public void onWifiStateChanged(boolean isAvailable);
	}
	
	/**网络状态广播接收器*/
	public static class NetStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(null == context || null == intent) {
				return;
			}
			
			// The receiver is static and holds no observer reference, so it reaches the current
			// singleton through the static field; after onDestroy this is null and the broadcast
			// is ignored.
			NetStateObserver observer = sInstance;
			if(null == observer) {
				return;
			}
			
			// Net state is updated before Wi-Fi state, so when a Wi-Fi drop also loses
			// connectivity, listeners get onNetStateChanged(false) before
			// onWifiStateChanged(false).
			observer.setNetState(NetUtil.isNetWorkAvailable(context));
			observer.setWifiState(NetUtil.isWifiEnable(context));
		}
	}
	
	private NetStateObserver(Context context) {
		// Keeps the application context so the long-lived singleton does not hold on to the
		// caller's component.
		mContext = context.getApplicationContext();
		// Seeding from the current state means a later broadcast notifies only if something
		// changed since construction.
		mIsNetAvailable = NetUtil.isNetWorkAvailable(context);
		mIsWifiConnected = NetUtil.isWifiEnable(context);
	}
	
	/**
	 * 获取广播监听器对象，单例
	 * @param context
	 * @return NetStateObserver
	 */
	public static NetStateObserver getInstance(Context context) {
		if(null == sInstance) {
			sInstance = new NetStateObserver(context);
		}
		return sInstance;
	}
	
	/**
	 * 在被使用结束时回收单例对象
	 */
	public static void onDestroy() {
		NetStateObserver observer = sInstance;
		if(null != observer) {
			observer.unregisterReceiver();
			observer.clearListeners();
			sInstance = null;
		}
	}
	
	/**
	 * 动态注册广播接收器
	 */
	private void registerReceiver() {
		if(null != mReceiver) {
			return;
		}
		
		mReceiver = new NetStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mReceiver, filter);
	}
	
	/**
	 * 反注册广播接收器
	 */
	private void unregisterReceiver() {
		if(null == mReceiver) {
			return;
		}
		
		mContext.unregisterReceiver(mReceiver);
		// Cleared so a later registerListener can register a new receiver.
		mReceiver = null;
	}
	
	/**
	 * 添加网络状态变化监听器
	 * @param listener 联网状态观察监听器
	 */
	public void registerListener(OnNetStateChangeListener listener) {
		if(null == listener) {
			return;
		}
		if (IS_DYNAMIC_REGISTER) {
			registerReceiver();
		}
		
		// Duplicates are detected by reference identity, so adding the same listener object twice
		// keeps one entry.
		synchronized (mLock) {
			Iterator<OnNetStateChangeListener> iterator = mListeners.iterator();
			OnNetStateChangeListener observer;
			while(iterator.hasNext()){
				observer = iterator.next();
				if(observer == listener) {
					return;
				}
			}
			
			mListeners.add(listener);
		}
	}
	
	/**
	 * 取消注册网络状态观察者监听器
	 * @param listener 联网状态观察监听器
	 */
	public void unregisterListener(OnNetStateChangeListener listener) {
		if(null == listener) {
			return;
		}
		
		synchronized (mLock) {
			// Removing the last listener leaves the receiver registered; only onDestroy
			// unregisters it.
			mListeners.remove(listener);
		}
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
	 * @return List<OnNetStateChangeListener>
	 */
	private List<OnNetStateChangeListener> getListenersCopy() {
		final List<OnNetStateChangeListener> array;
		synchronized (mLock) {
			// A shallow copy taken under the lock, so notification iterates outside the lock and a
			// listener may register or unregister during its callback without disturbing the loop.
			array = (ArrayList<OnNetStateChangeListener>)mListeners.clone();
		}
		return array;
	}

	/**
	 * 通知网络状态改变
	 * @param isAvailable 网络是否连接
	 */
	private void notifyNetStateChanged(boolean isAvailable) {
		List<OnNetStateChangeListener> listeners = getListenersCopy();
		Iterator<OnNetStateChangeListener> iterator = listeners.iterator();
		OnNetStateChangeListener listener;
		while(iterator.hasNext()) {
			listener = iterator.next();
			if(null != listener) {
				listener.onNetStateChanged(isAvailable);
			}
		}
	}

	/**
	 * 通知wifi状态改变
	 * @param isAvailable wifi是否连接
	 */
	private void notifyWifiStateChanged(boolean isAvailable) {
		List<OnNetStateChangeListener> listeners = getListenersCopy();
		Iterator<OnNetStateChangeListener> iterator = listeners.iterator();
		OnNetStateChangeListener listener;
		while (iterator.hasNext()) {
			listener = iterator.next();
			if (null != listener) {
				listener.onWifiStateChanged(isAvailable);
			}
		}
	}

	/**
	 * 设置网络状态
	 * @param isAvailable boolean
	 */
	private void setNetState(boolean isAvailable) {
		// Repeated broadcasts with an unchanged result notify nobody; for example, two
		// connectivity broadcasts that both report the network as available produce no callback.
		if(mIsNetAvailable == isAvailable) {
			return;
		}
		
		mIsNetAvailable = isAvailable;
		notifyNetStateChanged(isAvailable);
	}

	/**
	 * 设置Wifi状态
	 * @param isAvailable boolean
	 */
	private void setWifiState(boolean isAvailable) {
		if (mIsWifiConnected == isAvailable) {
			return;
		}

		mIsWifiConnected = isAvailable;
		notifyWifiStateChanged(isAvailable);
	}
}
