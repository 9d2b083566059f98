/*
 * Prints what a user would see after one scan and saves the drawn screen; it asserts nothing, so
 * it fails only on an exception.
 */
package com.qihoo.lanscan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vendorlookup.VendorLookupServer;

/**
 * Starts the app as its host does (mvn -B test -Dtest=LaunchApp; kept out of the test run by its
 * name): puts the phone on the Wi-Fi network of the settings lanscan.gateway, lanscan.ip,
 * lanscan.ssid and lanscan.bssid (by default the loopback network), launches MainActivity with the
 * vendor replacement running, runs the main looper until the scan has ended, prints the screen and
 * writes it to target/lanscan.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		Phone.joinWifi(System.getProperty("lanscan.gateway", Phone.GATEWAY), System.getProperty("lanscan.ip", Phone.OWN_IP),
				System.getProperty("lanscan.ssid", "HomeNet"), System.getProperty("lanscan.bssid", "02:00:00:00:00:01"));
		// The server is stopped in finally, so a failed launch does not leave port 80 bound.
		VendorLookupServer vendors = new VendorLookupServer(80, "stubs/oui.txt");
		try {
			MainActivity activity = Phone.start();
			Phone.scan(activity);
			View screen = activity.getWindow().getDecorView();
			System.out.println(((TextView) screen.findViewById(R.id.tvDevicenumdesc)).getText() + " "
					+ ((TextView) screen.findViewById(R.id.tvNum)).getText() + ((TextView) screen.findViewById(R.id.tvTai)).getText());
			for (int i = 0; i < activity.nodes.size(); i++) {
				// Rows are built through the adapter with no recycled view, so every row is
				// printed, not only those on screen.
				View row = activity.nodeAdapter.getView(i, null, activity.nodeList);
				System.out.println(((TextView) row.findViewById(R.id.tvHostname)).getText() + "\t"
						+ ((TextView) row.findViewById(R.id.tvMac)).getText() + "\t"
						+ activity.getResources().getResourceEntryName(activity.labelIcon(activity.nodes.get(i).getType())));
			}
			// The bitmap matches the decor view's laid-out size; drawing it needs the native
			// graphics mode set on the class.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/lanscan.png")) {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/lanscan.png");
		} finally {
			vendors.stop();
		}
	}
}
