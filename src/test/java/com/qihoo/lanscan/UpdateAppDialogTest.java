/*
 * Tests the update dialog against a loopback HTTP server that serves a fixed byte array as the APK
 * and counts the requests made to it. Each test opens the dialog through open(), which puts the
 * update data, with a link to that server, into the intent that starts the app. The checksum given
 * to open() decides the outcome: APK_MD5 lets the download verify, and any other value makes it
 * fail. Tests also wait on the dialog's downloadLock, so that no message from the download thread
 * reaches a later test.
 */
package com.qihoo.lanscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppDialogTest {
	static final byte[] APK = "not really an apk".getBytes();
	/**
	 * This digest is the checksum a download must match. A test that passes any other 32-hex-digit
	 * value gets a failed download.
	 */
	static final String APK_MD5 = md5(APK);

	static String md5(byte[] data) {
		try {
			// The digest is read as a positive BigInteger and padded to 32 lowercase hex digits,
			// so leading zero bytes survive. For example, a digest whose first byte is 0x0a still
			// starts with "0a".
			return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
		} catch (Exception e) {
			// Every Java platform must support MD5, so this is reached only in a broken
			// environment, never as a test outcome.
			throw new AssertionError(e);
		}
	}

	private HttpServer server;
	/**
	 * This counter is atomic because the server's thread increments it while the test thread reads
	 * it. The retry test expects it to reach exactly 2.
	 */
	private final AtomicInteger downloads = new AtomicInteger();

	@Before
	public void serveTheApk() throws Exception {
		// a new process: no download has failed yet
		PrefUtil.setDownloadFailed(false);
		// Port 0 lets the system pick a free port, and open() reads that port back to build the
		// link.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			downloads.incrementAndGet();
			exchange.sendResponseHeaders(200, APK.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(APK);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Whether the download thread has sent its last message and ended; a later one would reach the next test. */
	private static boolean downloadEnded(UpdateAppDialog dialog) {
		// tryLock fails while the download thread holds the lock. When it succeeds, the lock is
		// released at once so that the dialog can take it again.
		if (!dialog.downloadLock.tryLock()) {
			return false;
		}
		dialog.downloadLock.unlock();
		return true;
	}

	private UpdateAppDialog open(String checksum, String forceupdate) {
		PushAppUpdateData data = new PushAppUpdateData();
		data.topic = "发现新版本";
		data.verdisp = "2.0";
		data.size = "1.2MB";
		data.detail = "修复问题\n提升速度";
		data.forceupdate = forceupdate;
		data.link = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
		data.checksum = checksum;
		Phone.start(new Intent().putExtra("update", data));
		Phone.idle();
		return (UpdateAppDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void updateNowDownloadsChecksAndInstalls() throws Exception {
		UpdateAppDialog dialog = open(APK_MD5, "0");
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", dialog.titleView.getText().toString());
		assertEquals("版本:2.0  大小:1.2MB", ScanTest.text(dialog.getWindow().getDecorView(), R.id.update_app_apk_info));
		assertEquals("修复问题\n提升速度", dialog.infoView.getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.update_app_warning).getVisibility());

		dialog.updateNowButton.performClick();
		assertEquals(View.VISIBLE, dialog.progressLayout.getVisibility());
		assertEquals(View.VISIBLE, dialog.abortButton.getVisibility());
		// The dialog closes itself after a download whose MD5 matches, and the install intent is
		// then sent through MainActivity.instance.
		Phone.await(() -> !dialog.isShowing());
		assertEquals("100%", dialog.progressText.getText().toString());
		Intent install = shadowOf(MainActivity.instance).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("LanScan_android_2.0.apk"));
	}

	@Test
	public void failedDownloadOffersRetry() throws Exception {
		// This checksum cannot match the served bytes, so the first download completes (the
		// counter reaches 1) but is reported as failed.
		UpdateAppDialog dialog = open("0123456789abcdef0123456789abcdef", "0");
		dialog.updateNowButton.performClick();
		Phone.await(() -> "下载失败".contentEquals(dialog.titleView.getText()));
		assertEquals(1, downloads.get());
		assertEquals("重试", dialog.updateNowButton.getText().toString());
		assertEquals(View.VISIBLE, dialog.selectUpdateLayout.getVisibility());
		assertEquals(View.GONE, dialog.abortButton.getVisibility());
		dialog.updateNowButton.performClick();
		// The test waits for downloadEnded as well as the count. Otherwise the retry's last
		// messages could arrive after Phone.idle() and change the dialog under the assertions
		// below.
		Phone.await(() -> downloads.get() == 2 && downloadEnded(dialog));
		Phone.idle();
		assertEquals(2, downloads.get());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.update_app_btn_update_later).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(MainActivity.instance.isFinishing());
	}

	@Test
	public void forcedUpdateHidesLaterAndClosesTheApp() throws Exception {
		UpdateAppDialog dialog = open(APK_MD5, "1");
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_app_warning).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.update_app_btn_update_later).getVisibility());
		MainActivity activity = MainActivity.instance;
		dialog.updateNowButton.performClick();
		// Abort is clicked right after the download starts. The test still waits for one request
		// and for the thread to end before expecting the dialog closed and the activity finishing.
		dialog.abortButton.performClick();
		Phone.await(() -> downloads.get() == 1 && downloadEnded(dialog));
		Phone.idle();
		assertFalse(dialog.isShowing());
		assertTrue(dialog.aborted);
		assertTrue(activity.isFinishing());
	}
}
