/*
 * Calls LanScan's private lookupVendor by reflection, first with no vendor service running and
 * then against a VendorLookupServer on port 80 fed from stubs/oui.txt. It also checks that a MAC
 * already in historyNodes takes its vendor from there instead.
 */
package com.qihoo.lanscan;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorlookup.VendorLookupServer;

@RunWith(RobolectricTestRunner.class)
public class VendorLookupTest {
	@Test
	public void theVendorServiceNamesTheMaker() throws Exception {
		LanScan scan = new LanScan(RuntimeEnvironment.getApplication(), null);
		// The history starts empty, so the first lookups have nothing to fall back on but the
		// service.
		scan.historyNodes = new HashMap<String, NodeInfo>();
		Method lookupVendor = LanScan.class.getDeclaredMethod("lookupVendor", String.class);
		lookupVendor.setAccessible(true);
		// the service can't be reached
		assertEquals("default_phone", lookupVendor.invoke(scan, "00:03:93:12:34:56"));

		VendorLookupServer server = new VendorLookupServer(80, "stubs/oui.txt");
		try {
			assertEquals("apple", lookupVendor.invoke(scan, "00:03:93:12:34:56"));
			assertEquals("huawei", lookupVendor.invoke(scan, "00:e0:fc:01:02:03"));
			// A prefix missing from the table yields the same "default_phone" as an unreachable
			// service.
			assertEquals("default_phone", lookupVendor.invoke(scan, "00:00:00:00:00:00"));
			// a device of the history keeps its maker without asking
			NodeInfo known = new NodeInfo();
			known.setVendor("sony");
			scan.historyNodes.put("00:00:00:00:00:00", known);
			assertEquals("sony", lookupVendor.invoke(scan, "00:00:00:00:00:00"));
		} finally {
			server.stop();
		}
	}
}
