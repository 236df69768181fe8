/*
 * Stand-in for the statistics SDK's upload option: a key and its value.
 */
package com.gau.go.gostaticsdk.beans;

public class OptionBean {
	private final int mKey;
	private final Object mValue;

	public OptionBean(int key, Object value) {
		mKey = key;
		mValue = value;
	}

	@Override
	public String toString() {
		return mKey + "=" + mValue;
	}
}
