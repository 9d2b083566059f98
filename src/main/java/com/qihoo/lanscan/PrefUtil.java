/*
 * Keeps a static Context and the lanscan SharedPreferences, set by init, which must run before any
 * other call that uses them. Booleans are committed one at a time, while launch mode and channel
 * share one editor that only commit writes out. The remaining methods are stateless helpers for
 * strings, an MD5 file checksum, dp conversion and the download directory, plus an in-memory
 * download-failed flag.
 */
package com.qihoo.lanscan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Static helpers: the app's preferences, string and file utilities.
 */
public class PrefUtil {

	private static Context context;

	private static SharedPreferences prefs;

	// launch mode and channel wait here until commit()
	private static SharedPreferences.Editor pending;

	/**
	 * Held only in memory, so it starts as false again in a new process.
	 */
	private static boolean downloadFailed = false;

	/**
	 * Stores the Context for dpToPx and opens the editor that setLaunchMode and setChannel fill;
	 * calling init again replaces that editor, and any values not yet committed are lost.
	 */
	public static void init(Context context) {
		PrefUtil.context = context;
		prefs = context.getSharedPreferences("lanscan", Context.MODE_PRIVATE);
		pending = prefs.edit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static boolean putBoolean(String key, boolean value) {
		// Each call opens and commits its own editor, so it leaves the values waiting in pending
		// untouched.
		return prefs.edit().putBoolean(key, value).commit();
	}

	public static void setLaunchMode(int launchMode) {
		pending.putInt("launch_mode", launchMode);
	}

	public static void setChannel(String channel) {
		pending.putString("channel", channel);
	}

	public static boolean commit() {
		return pending.commit();
	}

	public static String removeSurrounding(String s, String prefix, String suffix) {
		// The length check keeps prefix and suffix from overlapping: for ("[ab]", "[", "]") the
		// result is ab, while ("[", "[", "[") comes back unchanged.
		if (s.length() >= prefix.length() + suffix.length() && s.startsWith(prefix) && s.endsWith(suffix)) {
			return s.substring(prefix.length(), s.length() - suffix.length());
		}
		return s;
	}

	public static boolean isForceUpdate(String forceupdate) {
		// Only the exact strings 1 and true count; TRUE, yes and null all give false.
		return "1".equals(forceupdate) || "true".equals(forceupdate);
	}

	/**
	 * Reads the file in 8 KB blocks and returns its MD5 as 32 lowercase hex digits; any exception,
	 * such as a missing file, gives null.
	 */
	public static String getFileChecksum(String path) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			int readSize;
			while ((readSize = in.read(buffer)) != -1) {
				md5.update(buffer, 0, readSize);
			}
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : md5.digest()) {
				// The %02x format keeps leading zeros, so the byte 0x0a adds 0a rather than a.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static int dpToPx(float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Shortens each line of text to maxWidth pixels; where null means at the end.
	 */
	public static String ellipsize(String text, TextPaint paint, float maxWidth, TextUtils.TruncateAt where) {
		StringBuilder sb = new StringBuilder();
		// split drops trailing empty strings, so a text ending in newlines loses those empty
		// lines; each remaining line is cut on its own.
		for (String line : text.split("\n")) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(TextUtils.ellipsize(line, paint, maxWidth, where == null ? TextUtils.TruncateAt.END : where));
		}
		return sb.toString();
	}

	public static boolean isDownloadFailed() {
		return downloadFailed;
	}

	public static void setDownloadFailed(boolean failed) {
		downloadFailed = failed;
	}

	public static String getDownloadDir() {
		// Ends with a separator so that a file name can be appended directly.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator;
	}
}
