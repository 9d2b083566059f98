/*
 * Tests scanning the home network over loopback, where every probed address answers. It covers the
 * list during and after the scan, expanding rows, and the 120 s limit. It also checks that
 * renaming and relabelling survive a new scan, and that a blocked device known only from the
 * stored history is shown. Each test joins the home Wi-Fi first and drives MainActivity through
 * Phone.
 */
package com.qihoo.lanscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Before
	public void joinHomeWifi() throws Exception {
		Phone.joinHomeWifi();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a row, as the list does. */
	static View tap(MainActivity activity, int position) {
		// performItemClick with a null view runs the list's click handling; the row is then
		// rebuilt from the adapter so its current state can be checked.
		activity.nodeList.performItemClick(null, position, position);
		return activity.nodeAdapter.getView(position, null, activity.nodeList);
	}

	@Test
	public void scansTheHomeNetwork() throws Exception {
		MainActivity activity = Phone.start();
		// Waits until the scan is running (912) and at least one device besides the phone itself
		// is listed, so there is a row to tap.
		Phone.await(() -> activity.scanState == 912 && activity.nodes.size() > 1);
		// 884 started the scan: the animation, the caption and the own device first
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ivScanAnim).getVisibility());
		assertEquals("正在扫描连接到“HomeNet”的设备...", text(activity.bodyLayout, R.id.tvScanTip));
		// During the scan a tap only shows a toast and selects nothing.
		tap(activity, 1);
		assertEquals(-1, activity.selectedIndex);
		assertEquals("扫描完成后才可以点击展开哦！", ShadowToast.getTextOfLatestToast());

		Phone.scan(activity);
		// The phone's own device comes first, with its own address and type 896.
		assertEquals(Phone.OWN_IP, activity.nodes.get(0).getAlias());
		assertEquals(896, activity.nodes.get(0).getType());
		// on loopback .0 to .254 all answer: the own device and 253 others, the gateway left out
		assertEquals(254, activity.nodes.size());
		assertEquals("254", text(activity.bodyLayout, R.id.tvNum));
		assertEquals("已连接至“HomeNet”的设备", text(activity.bodyLayout, R.id.tvDevicenumdesc));
		assertEquals(View.GONE, activity.findViewById(R.id.ivScanAnim).getVisibility());
		NodeInfo device = activity.nodes.get(1);
		assertTrue(device.getAlias().startsWith("127.192.168."));
		// On loopback no real MAC is found, so every device gets the all-zero MAC and the
		// default_phone vendor.
		assertEquals("00:00:00:00:00:00", device.getMac());
		assertEquals("default_phone", device.getVendor());
		assertEquals(898, device.getType());
		View row = activity.nodeAdapter.getView(1, null, activity.nodeList);
		// With no host name, the vendor's label (mobile device) is shown.
		assertEquals("移动设备", text(row, R.id.tvHostname));
		assertEquals(R.drawable.default_phone, shadowOf(((ImageView) row.findViewById(R.id.imVendor)).getDrawable()).getCreatedFromResId());
		// Type 898 is shown with the label_unknown background.
		assertEquals(R.drawable.label_unknown, shadowOf(row.findViewById(R.id.imDesc).getBackground()).getCreatedFromResId());

		// rows expand once the scan is over, but not the own device
		tap(activity, 0);
		assertEquals("我的设备不支持点击展开哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, activity.selectedIndex);
		row = tap(activity, 1);
		// Tapping an unselected row expands it and shows the normal buttons rather than the
		// unblock buttons; a second tap collapses it.
		assertEquals(1, activity.selectedIndex);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rlBtns).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.rlDefriendBtns).getVisibility());
		tap(activity, 1);
		assertEquals(-1, activity.selectedIndex);
		// with the last row expanded, the list on the main screen still scrolls up
		activity.agreementCheck.performClick();
		// These two clicks move from the first screen to the main screen with the list.
		activity.startButton.performClick();
		tap(activity, activity.nodes.size() - 1);
		Phone.idle();
		activity.nodeList.setSelection(0);
		Phone.idle();
		// the rows that come into sight are rendered
		activity.nodeAdapter.getView(0, null, activity.nodeList);
		activity.nodeAdapter.getView(1, null, activity.nodeList);
		Phone.idle();
		// The list must still return to the top with the last row expanded.
		assertEquals(0, activity.nodeList.getFirstVisiblePosition());
	}

	@Test
	public void scanEndsAfter120Seconds() throws Exception {
		MainActivity activity = Phone.start();
		Phone.await(() -> activity.scanState == 912);
		// the range threads' count then never reaches its end: only the limit ends the scan
		activity.scanner.finishedCount = -1000;
		// The looper's clock advances 110 s and the scan is still running; 10 s more reaches 120 s
		// and ends it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110));
		assertEquals(912, activity.scanState);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(913, activity.scanState);
		// Ending the scan also sets stopped, which makes the range threads leave their loops.
		assertTrue(activity.scanner.stopped);
	}

	@Test
	public void renamedAndLabelledDevicesKeepTheirNames() throws Exception {
		MainActivity activity = Phone.start();
		Phone.scan(activity);
		View row = tap(activity, 1);
		row.findViewById(R.id.ibAlertAlias).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText alias = dialog.findViewById(R.id.etAlias);
		assertEquals("移动设备", alias.getText().toString());
		alias.setText("");
		dialog.findViewById(R.id.btOK).performClick();
		// An empty alias is refused and the dialog stays open.
		assertTrue(dialog.isShowing());
		alias.setText("Kitchen TV");
		dialog.findViewById(R.id.btOK).performClick();
		Phone.idle();
		assertFalse(dialog.isShowing());
		row = activity.nodeAdapter.getView(1, null, activity.nodeList);
		assertEquals("Kitchen TV", text(row, R.id.tvHostname));
		// Renaming marks the device 897, shown with label_known.
		assertEquals(897, activity.nodes.get(1).getType());
		assertEquals(R.drawable.label_known, shadowOf(row.findViewById(R.id.imDesc).getBackground()).getCreatedFromResId());

		// known, then unknown again
		assertEquals(R.drawable.btn_unknow, shadowOf(((ImageView) row.findViewById(R.id.ibSetLabel)).getDrawable()).getCreatedFromResId());
		row.findViewById(R.id.ibSetLabel).performClick();
		assertEquals(898, activity.nodes.get(1).getType());
		row = activity.nodeAdapter.getView(1, null, activity.nodeList);
		assertEquals(R.drawable.btn_know, shadowOf(((ImageView) row.findViewById(R.id.ibSetLabel)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.label_unknown, shadowOf(row.findViewById(R.id.imDesc).getBackground()).getCreatedFromResId());
		Phone.idle(300);
		activity.finish();

		// a later scan of the same network (on loopback every device has the same MAC)
		activity = Phone.start();
		Phone.scan(activity);
		// The name comes back from the history while the type is the later 898, because each
		// change replaced the stored row for that MAC.
		assertEquals("Kitchen TV", activity.nodes.get(1).getHostname());
		assertEquals(898, activity.nodes.get(1).getType());
	}

	@Test
	public void blockedDeviceOfTheHistoryComesLast() throws Exception {
		Phone.blockedInHistory();
		MainActivity activity = Phone.start();
		Phone.scan(activity);
		// The count still shows 254 scanned devices, but the list has 255 entries, with the
		// history device appended at the end.
		assertEquals("254", text(activity.bodyLayout, R.id.tvNum));
		int last = activity.nodes.size() - 1;
		assertEquals(255, activity.nodes.size());
		assertEquals("02:00:00:00:00:99", activity.nodes.get(last).getMac());
		View row = tap(activity, last);
		// no name: the maker's label stands in
		assertEquals("苹果设备", text(row, R.id.tvHostname));
		assertEquals("02:00:00:00:00:99", text(row, R.id.tvMac));
		assertEquals(R.drawable.apple, shadowOf(((ImageView) row.findViewById(R.id.imVendor)).getDrawable()).getCreatedFromResId());
		// A blocked row expands to the unblock buttons instead of the normal ones.
		assertEquals(View.GONE, row.findViewById(R.id.rlBtns).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.rlDefriendBtns).getVisibility());
	}
}
