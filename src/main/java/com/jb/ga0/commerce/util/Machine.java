/*
 * Reports external storage as present only when its state string equals MEDIA_MOUNTED, so a
 * read-only mount counts as absent.
 */
package com.jb.ga0.commerce.util;

import android.os.Environment;

/**
 * Device state queries.
 */
public class Machine {
	/**
	 * SDCard是否已挂载
	 * @return true when the external storage state is MEDIA_MOUNTED
	 */
	public static boolean isSDCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
