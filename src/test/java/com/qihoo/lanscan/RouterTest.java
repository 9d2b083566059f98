/*
 * Tests the router features of MainActivity on the home network: logging in and the stored
 * account, blocking and unblocking devices, and refusing an unsupported router. Each test scans
 * first through Phone, then drives dialogs by filling their fields and clicking. It waits with
 * Phone.await for the results that the app's threads post back.
 */
package com.qihoo.lanscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.seldeto.homenetmgr.HomeNetMgr;
import com.seldeto.homenetmgr.ROUTER_PROPERTY;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

	@Before
	public void joinHomeWifi() throws Exception {
		Phone.joinHomeWifi();
	}

	/**
	 * Fills and confirms the most recently shown dialog and returns it, so the caller can check
	 * whether it closed or a new one appeared.
	 */
	static AlertDialog login(String user, String password) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etUsername)).setText(user);
		((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
		dialog.findViewById(R.id.btOK).performClick();
		return dialog;
	}

	static MainActivity scan() throws Exception {
		MainActivity activity = Phone.start();
		Phone.scan(activity);
		return activity;
	}

	static void openLogin(MainActivity activity) {
		// On a supported router, the block button of the second row opens the login dialog.
		ScanTest.tap(activity, 1).findViewById(R.id.ibDefriend).performClick();
	}

	@Test
	public void loginStoresTheAccountOfThisNetwork() throws Exception {
		MainActivity activity = scan();
		openLogin(activity);
		// An empty user name is ignored, so the first dialog stays up.
		AlertDialog first = login("", "admin");
		assertTrue(first.isShowing());
		login("admin", "wrong");
		// A failed login shows a new dialog, so waiting for a different latest dialog waits for
		// the failure.
		Phone.await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		assertEquals("登录失败，请重新尝试", ShadowToast.getTextOfLatestToast());
		AlertDialog second = login("admin", "admin");
		Phone.await(() -> "登录成功，解锁拉黑(解除拉黑)功能".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful login no further dialog appears.
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
		Phone.idle(300);
		activity.finish();

		// A second scan of the same network opens a new dialog already filled with the stored
		// account.
		activity = scan();
		openLogin(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(second, dialog);
		assertEquals("admin", ((EditText) dialog.findViewById(R.id.etUsername)).getText().toString());
		assertEquals("admin", ((EditText) dialog.findViewById(R.id.etPassword)).getText().toString());
	}

	@Test
	public void blocksAndUnblocksThroughTheRouter() throws Exception {
		NodeInfo blocked = Phone.blockedInHistory();
		MainActivity activity = scan();
		openLogin(activity);
		login("admin", "admin");
		Phone.await(() -> "登录成功，解锁拉黑(解除拉黑)功能".equals(ShadowToast.getTextOfLatestToast()));
		// the router still has the device of the history on its filter
		assertTrue(HomeNetMgr.AddWiFiMacFilter("02-00-00-00-00-99", ""));

		// block the first device found
		NodeInfo device = activity.nodes.get(1);
		// The row's block button asks for confirmation and shows the device's alias.
		activity.nodeAdapter.getView(1, null, activity.nodeList).findViewById(R.id.ibDefriend).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(device.getAlias(), ScanTest.text(confirm.getWindow().getDecorView(), R.id.tvMac));
		confirm.findViewById(R.id.btOK).performClick();
		// Runs main-looper tasks one at a time, at most 20, while the type is still 898, so the
		// state right after confirming can be checked.
		for (int i = 0; i < 20 && device.getType() == 898; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertFalse(confirm.isShowing());
		// While the device is in type 900, a refresh is refused with a toast.
		assertEquals(900, device.getType());
		activity.findViewById(R.id.btRefresh_foot).performClick();
		assertEquals("正在操作中，请稍后刷新", ShadowToast.getTextOfLatestToast());
		Phone.await(() -> device.getType() == 899);
		// sorted by label: the blocked device moves behind the others
		assertEquals(896, activity.nodes.get(0).getType());
		int last = activity.nodes.size() - 1;
		// The device that stayed 898 comes just before the two blocked ones: the newly blocked
		// device, then the one from the history.
		assertEquals(898, activity.nodes.get(last - 2).getType());
		assertSame(device, activity.nodes.get(last - 1));
		assertEquals(blocked.getMac(), activity.nodes.get(last).getMac());

		// unblock the device that the history keeps blocked
		NodeInfo old = activity.nodes.get(last);
		ScanTest.tap(activity, last).findViewById(R.id.ibDelDefriend).performClick();
		// Unblocking sets 901 at once, then 898 together with the success toast.
		assertEquals(901, old.getType());
		Phone.await(() -> old.getType() == 898);
		assertEquals("解除拉黑成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshScansAgainAndAnUnsupportedRouterIsRefused() throws Exception {
		MainActivity activity = scan();
		int isSupport = ROUTER_PROPERTY.ROUTER_PROTERTY_ROUTER_IS_SUPPORT.swigValue();
		// Makes the router report no support; the finally block restores it, so other tests find
		// it supported even if an assertion fails.
		HomeNetMgr.SetPropertyBool(isSupport, false);
		try {
			activity.findViewById(R.id.btRefresh_foot).performClick();
			// State 912 shows that the refresh started a new scan, which Phone.scan then waits
			// out.
			Phone.await(() -> activity.scanState == 912);
			Phone.scan(activity);
			openLogin(activity);
			// With the router unsupported, the block button shows a toast instead of the login
			// dialog.
			assertEquals("暂不支持此款路由器", ShadowToast.getTextOfLatestToast());
		} finally {
			HomeNetMgr.SetPropertyBool(isSupport, true);
		}
	}
}
