/*
 * Plays the phone and its host for the tests. joinWifi puts Robolectric's connectivity and Wi-Fi
 * shadows into a connected state with the given addresses, and blockedInHistory seeds the home
 * network's stored history. start, scan, await and idle create MainActivity and run the paused
 * main looper, so that messages posted by the app's threads get handled.
 */
package com.qihoo.lanscan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The host's part in tests and the launcher: the phone's Wi-Fi state, starting and idling the app. */
class Phone {
	/**
	 * Loopback addresses, so probes of the 127.192.168.x range are answered by the test machine
	 * itself.
	 */
	static final String GATEWAY = "127.192.168.1";
	static final String OWN_IP = "127.192.168.2";

	static void joinWifi(String gateway, String ownIp, String ssid, String bssid) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Marks Wi-Fi as the active, connected network.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(ownIp));
		// The phone's own Wi-Fi MAC, distinct from the BSSID.
		shadowOf(wifiInfo).setMacAddress("02:00:00:00:00:02");
		shadowOf(wifiInfo).setBSSID(bssid);
		shadowOf(wifiInfo).setSSID(ssid);
		WifiManager wifiManager = context.getSystemService(WifiManager.class);
		shadowOf(wifiManager).setConnectionInfo(wifiInfo);
		DhcpInfo dhcpInfo = new DhcpInfo();
		byte[] g = InetAddress.getByName(gateway).getAddress();
		dhcpInfo.gateway = (g[0] & 0xFF) | (g[1] & 0xFF) << 8 | (g[2] & 0xFF) << 16 | (g[3] & 0xFF) << 24;
		shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
	}

	static void joinHomeWifi() throws Exception {
		joinWifi(GATEWAY, OWN_IP, "HomeNet", "02:00:00:00:00:01");
	}

	/** An Apple device that an earlier session of this network blocked. */
	static NodeInfo blockedInHistory() {
		NodeInfo blocked = new NodeInfo();
		blocked.setMac("02:00:00:00:00:99");
		blocked.setVendor("apple");
		blocked.setType(899);
		// Stored with REPLACE in database 020000000001, which the tests using this show to be the
		// one the app reads for the home network; hostname stays null.
		new WifiSession(RuntimeEnvironment.getApplication(), 1, "020000000001").onNewAlias(blocked);
		return blocked;
	}

	static MainActivity start(Intent intent) {
		// setup drives the activity through create, start and resume, so onCreate and the scan it
		// starts have already begun.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static MainActivity start() {
		return start(null);
	}

	/** Runs the main looper for up to 60 s, until the scan that onCreate started has ended. */
	static void scan(MainActivity activity) throws Exception {
		View count = activity.findViewById(R.id.tvNum);
		// Unlike await, it does not fail when the time runs out; the caller's assertions show what
		// state was reached.
		for (int i = 0; i < 600 && (activity.scanState != 913 || count.getVisibility() != View.VISIBLE
				|| activity.nodes.isEmpty()); i++) {
			Thread.sleep(100);
			idle();
		}
		// One final pass handles whatever the last step queued.
		idle();
	}

	/** Runs the main looper until the condition holds, for up to 10 s. */
	static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		// Fails the test if the condition still does not hold after the 10 s.
		assertTrue(condition.getAsBoolean());
	}

	/** Runs the main looper for about the given time. */
	static void idle(long millis) throws Exception {
		// Counts in 50 ms steps, so idle(120) sleeps three times, about 150 ms.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
