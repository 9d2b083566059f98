/*
 * Finds devices on the current Wi-Fi LAN and reports progress to a UI Handler as integer Message
 * codes. detectNetwork must run first: it checks for a connected Wi-Fi network, takes the subnet
 * prefix from the DHCP gateway, and on 192.168. networks fills localNode, gatewayNode and the
 * session. startScan then splits host numbers 0 to 255 among ScanRangeThread workers. scanNode
 * probes one node: it pings it, reads its MAC from the ARP table, and fills vendor, type and names
 * from historyNodes or an HTTP lookup. The counters and node lists are plain fields shared with
 * the helper threads, and onThreadFinished sends the finish message once enough workers have
 * reported.
 */
package com.qihoo.lanscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jcifs.netbios.NbtAddress;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also a BroadcastReceiver, so register() routes connectivity changes to onReceive.
 */
public class LanScan extends BroadcastReceiver {
	final String tag = "LanScan";
	boolean stopped = false;
	/**
	 * Counts onThreadFinished calls since the last startScan and is compared against threadCount
	 * to detect the end of the scan.
	 */
	int finishedCount = 0;
	/**
	 * Counts nodes probed by scanNode, reachable or not, since startScan reset it; here it is only
	 * logged.
	 */
	int pingCount = 0;
	/**
	 * Created by detectNetwork on a 192.168. network, keyed by the gateway BSSID with colons
	 * removed; the same object is also kept as listener.
	 */
	WifiSession session = null;
	ScanListener listener = null;

	/**
	 * May be null; scanNode, onThreadFinished and startScan then send nothing.
	 */
	Handler handler;

	/**
	 * Separate scan tasks into sub tasks<br/>
	 * Default value is 10
	 */
	int threadCount = 10;

	/** Say IP like 192.168.xx.xx, subnetPrefix is 192.168.xx. */
	String subnetPrefix = "192.168.0.";

	/**
	 * Filled by detectNetwork with this device's IP, MAC, vendor key, type 896 and model; scanNode
	 * skips any node with the same alias.
	 */
	NodeInfo localNode = new NodeInfo();
	/**
	 * Filled by detectNetwork with the gateway IP, the access point BSSID as MAC and the SSID as
	 * device name.
	 */
	NodeInfo gatewayNode = new NodeInfo();

	/** nodes whose MAC is not in the history */
	ArrayList<NodeInfo> candidateNodes = new ArrayList<NodeInfo>();
	/**
	 * Nodes queued by addNode; cleared by preScan.
	 */
	ArrayList<NodeInfo> pendingNodes = new ArrayList<NodeInfo>();
	/**
	 * Maps MAC to a previously seen node, whose type, hostname and vendor scanNode reuses. It is
	 * assigned outside this class and must be non-null before scanNode or addCandidate runs.
	 */
	HashMap<String, NodeInfo> historyNodes;
	ArrayList<NodeInfo> foundNodes = new ArrayList<NodeInfo>();
	/**
	 * Used for system services and for registering this receiver.
	 */
	Context context;

	/**
	 * @param context
	 *            caller context
	 * @param handler
	 *            UI handler
	 */
	public LanScan(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Formats an int IPv4 address (lowest byte first) as dotted decimal
	 */
	private String ipToString(int address) {
		return new StringBuilder().append((address & 0xFF)).append(".")
				.append((address >> 8 & 0xFF)).append(".")
				.append((address >> 16 & 0xFF)).append(".")
				.append((address >> 24 & 0xFF)).toString();
	}

	/**
	 * Get subnet IP prefix of an IP
	 * 
	 * @param ip
	 *            IP or gateway IP
	 * @return IP prefix
	 */
	private String subnetOf(String ip) {
		return ip.substring(0, ip.lastIndexOf('.') + 1);
	}

	private String resolveHostname(String ip, String defaultval) {
		String netbiosname = "";
		// An UnknownHostException from the NetBIOS query leaves netbiosname empty, so the fallback
		// below applies.
		try {
			NbtAddress nbt = NbtAddress.getByName(ip);
			netbiosname = nbt.getHostName();
		} catch (UnknownHostException e) {
			Logger.logInfo("HOSTNAME", "catch exception");
		}
		// A NetBIOS name equal to the IP, or none at all, means no real name was found, so defaultval
		// is used.
		String hostname = netbiosname.equals(ip) || netbiosname.length() == 0 ? defaultval : netbiosname;
		Logger.logInfo("HOSTNAME", "ip=" + ip + " hostname=" + hostname);
		return hostname;
	}

	/**
	 * An unknown MAC gets type 898.
	 */
	private int getNodeType(String mac) {
		return historyNodes.containsKey(mac) ? historyNodes.get(mac).getType()
				: 898;
	}

	/**
	 * Returns false only when pingHost finds no host. The local and gateway nodes return true
	 * untouched, and a reachable node returns true even if the UI message fails. The MAC must be
	 * set first because vendor, type and hostname are all looked up by it, and the vendor must
	 * come before the device name, which falls back to classifyDevice of that vendor key.
	 */
	boolean scanNode(NodeInfo node) {
		/* 判断当前正在扫描的节点是否是本地节点和网关 */
		if (localNode.getAlias().equals(node.getAlias())
				|| gatewayNode.getAlias().equals(node.getAlias())) {
			return true;
		}
		boolean bReachable = pingHost(node.getAlias());
		Message nMessage = null;
		if (bReachable) {
			pingCount++;
			Logger.logInfo("PING NUM", "" + pingCount);
			Logger.logInfo("Scanning", "bReachable=true and canPing IP="
					+ node.getAlias());
			// Read after the probe has had a chance to add the IP to the kernel ARP table; with no
			// entry the node gets the placeholder MAC.
			node.setMac(getMacFromArp(node.getAlias())); // get the mac address
															// by given ip
			String mac = node.getMac();
			node.setVendor(lookupVendor(mac));
			node.setType(getNodeType(mac));
			node.setHostname(getNodeName(mac));
			node.setDeviceName(resolveHostname(node.getAlias(),
					classifyDevice(node.getVendor())));
			if (handler != null) {
				// Message 882 carries the filled node in obj.
				nMessage = new Message();
				nMessage.what = 882;
				nMessage.obj = node;
				// sendMessage returns false when the handler's looper is exiting; the node is then
				// only logged.
				if (!handler.sendMessage(nMessage)) {
					Logger.logWarning("MSG", "send newNodeMsg Error Occurs");
					return true;
				}
			}
		} else {
			pingCount++;
			Logger.logInfo("PING NUM", "" + pingCount);
			Logger.logInfo("Scanning",
					"not reachable or cannot ping IP=" + node.getAlias());
			return false;
		}
		return true;
	}

	/**
	 * Hostname from history, or empty for a MAC not seen before.
	 */
	private String getNodeName(String mac) {
		return historyNodes.containsKey(mac) ? historyNodes.get(mac)
				.getHostname() : "";
	}

	private String getCachedVendor(String mac) {
		String vendor = historyNodes.containsKey(mac) ? historyNodes.get(mac)
				.getVendor() : "";
		// A cached default_phone counts as unknown, so lookupVendor tries the online lookup again
		// for that MAC instead of keeping the fallback.
		return "default_phone".equals(vendor) ? "" : vendor;
	}

	/**
	 * Uses the cached vendor if there is one. Otherwise it makes up to three HTTP attempts, each
	 * with 3000 ms connect and socket timeouts, and classifies the first 200 response. Non-200
	 * responses and exceptions move on to the next attempt, and after three failures default_phone
	 * is returned.
	 */
	private String lookupVendor(String mac) {
		String vendor = getCachedVendor(mac);
		if (vendor.length() > 0) {
			Logger.logInfo("VENDOR", "vendor history=" + vendor);
			return vendor;
		}
		vendor = "default_phone";
		Logger.logInfo("VENDOR", "vendor not in history datas");
		for (int i = 0; i < 3; i++) {
			try {
				String url = "http://www.macvendorlookup.com/api/v2/" + mac;
				Logger.logInfo(tag, "lookupUrl=" + url);
				HttpGet request = new HttpGet(url);
				// Each attempt builds its own client and shuts its connection manager down before
				// returning or retrying.
				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setParameter("http.connection.timeout",
						3000);
				httpClient.getParams().setParameter("http.socket.timeout", 3000);
				HttpResponse response = httpClient.execute(request);
				int errCode = response.getStatusLine().getStatusCode();
				Logger.logInfo("VENDOR", "errCode=" + errCode + " mac=" + mac);
				if (response != null && errCode == 200) {
					String result = EntityUtils.toString(response.getEntity(),
							"utf-8");
					httpClient.getConnectionManager().shutdown();
					// A body that is not a JSON array gives UNKNOWN here, which classifyVendor
					// maps to default_phone.
					String company = parseCompany(result);
					Logger.logInfo("VENDOR", "MAC1=" + mac + " VENDOR="
							+ company);
					String vendorKey = classifyVendor(company);
					Logger.logInfo("VENDOR", "MAC2=" + mac + " VENDOR="
							+ vendorKey);
					return vendorKey;
				} else {
					httpClient.getConnectionManager().shutdown();
					Logger.logWarning("VENDOR", "errCode=" + errCode + " mac="
							+ mac);
				}
			} catch (Exception e) {
				Logger.logWarning("VENDOR", "mac2=" + mac);
				e.printStackTrace();
			}
		}
		return vendor;
	}

	/**
	 * Lower-cases the company name and returns the key of the first listed substring it contains,
	 * so list order decides when several match. Names matching none give default_phone. These keys
	 * are what scanNode later passes to classifyDevice.
	 */
	private String classifyVendor(String s) {
		s = s.toLowerCase();
		if (s.contains("apple")) {
			return "apple";
		} else if (s.contains("samsung")) {
			return "samsung";
		} else if (s.contains("huawei")) {
			return "huawei";
		} else if (s.contains("zte")) {
			return "zte";
		} else if (s.contains("lg")) {
			return "lg";
		} else if (s.contains("xiaomi")) {
			return "xiaomi";
		} else if (s.contains("lenovo")) {
			return "lenovo";
		} else if (s.contains("sony")) {
			return "sony";
		} else if (s.contains("nokia")) {
			return "nokia";
		} else if (s.contains("oppo")) {
			return "oppo";
		} else if (s.contains("vivotek")) {
			return "vivo";
		} else if (s.contains("htc")) {
			return "htc";
		} else if (s.contains("coolpad")) {
			return "coolpad";
		} else if (s.contains("motorola")) {
			return "motorola";
		} else if (s.contains("blackberry")) {
			return "blackberry";
		} else if (s.contains("oneplus")) {
			return "oneplus";
		} else if (s.contains("dell")) {
			return "dell";
		} else if (s.contains("acer")) {
			return "acer";
		} else if (s.contains("asus")) {
			return "asus";
		} else if (s.contains("hasee")) {
			return "hasee";
		} else if (s.contains("toshiba")) {
			return "toshiba";
		} else if (s.contains("hewlett")) {
			return "hp";
		} else if (s.contains("fujitsu")) {
			return "fujitsu";
		} else if (s.contains("msi")) {
			return "msi";
		} else if (s.contains("wistron")) {
			return "thinkpad";
		} else if (s.contains("netgear")) {
			return "default_pc";
		} else if (s.contains("tp-link")) {
			return "default_pc";
		} else if (s.contains("qihoo")) {
			return "default_pc";
		}
		return "default_phone";
	}

	/**
	 * Takes company from the first element of a JSON array. An empty array or unparsable text
	 * leaves UNKNOWN, and a first element without company gives an empty string through optString.
	 */
	private String parseCompany(String res) {
		JSONArray jsonArray = null;
		String company = "UNKNOWN";
		try {
			jsonArray = new JSONArray(res);
			if (jsonArray.length() > 0) {
				JSONObject obj = jsonArray.getJSONObject(0);
				company = obj.optString("company");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return company;
	}

	/**
	 * Checks whether a host exists: isReachable, then the ARP table, then
	 * the ping command
	 * 
	 * @param ip
	 *            the remote IP to ping
	 * @return true if the host seems to exist
	 */
	private boolean pingHost(String ip) {
		// Starts true, so a host that answers isReachable, or already has an ARP entry, counts as
		// present without starting a ping process.
		boolean bExists = true;
		Process process = null;
		BufferedReader in = null;
		try {
			InetAddress inet = InetAddress.getByName(ip);
			if (inet.isReachable(1000)) {
				Logger.logInfo("Reachable", ip + " is reachable!");
			} else {
				Logger.logInfo("PING", ip + " not reachable");
				/**
				 * First try to get the mac from the arp table
				 */
				String arpMac = getMacFromArp(ip);
				// Any MAC other than the placeholder means the kernel has resolved this IP, which
				// is taken as proof the host exists.
				if (!arpMac.equals("00:00:00:00:00:00")) {
					Logger.logInfo("ARP", "Get mac from arp ip=" + ip + " mac="
							+ arpMac);
					return bExists;
				}
				// One echo request with a 3 second wait. As this code reads the exit status, 0 is
				// a reply, 1 is no reply, and anything else is an error.
				process = Runtime.getRuntime().exec("ping -c 1 -W 3 " + ip);
				int status = process.waitFor();
				/** If 0 then Node Exists! */
				if (status == 0) {
					InputStreamReader stm = new InputStreamReader(
							process.getInputStream());
					in = new BufferedReader(stm);
					String ping = in.readLine();
					Logger.logInfo("PING", ping);
					// Even with status 0, the first output line is checked for the unreachable
					// text before the host counts as present.
					if (ping.contains("Destination Host Unreachable")) {
						bExists = false;
					} else {
						Logger.logInfo("PING", "Node Exists IP= " + ip);
						bExists = true;
					}
				} else if (status == 1) {
					Logger.logInfo("PING", "PING Error1! IP= " + ip);
					bExists = false;
				} else {
					Logger.logInfo("PING", "PING Error2!");
					bExists = false;
				}
			}
		} catch (UnknownHostException e) {
			bExists = false;
			e.printStackTrace();
		} catch (IOException e) {
			bExists = false;
			e.printStackTrace();
			Logger.logInfo("Ping", "BufferedReader error IP= " + ip);
		} catch (InterruptedException e) {
			bExists = false;
			e.printStackTrace();
		} finally {
			// Ends the ping process on every path that started one, including exceptions.
			if (process != null)
				process.destroy();
		}
		return bExists;
	}

	private String getMacFromArp(String ip) {
		String mac = "00:00:00:00:00:00";
		if (ip != null) {
			try {
				String ptrn = String.format(
						"^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$",
						ip.replace(".", "\\."));
				Pattern pattern = Pattern.compile(ptrn);

				BufferedReader buffer = new BufferedReader(new FileReader(
						"/proc/net/arp"), 8192);
				String line;
				while ((line = buffer.readLine()) != null) {
					Matcher matcher = pattern.matcher(line);
					if (matcher.matches()) {
						mac = matcher.group(1);
						Logger.logInfo("PING", "IP= " + ip + " MAC= " + mac);
						break;
					}
				}
				buffer.close();
			} catch (IOException e) {
				Logger.logInfo("HardwareAddress", "Can't open/read file ARP: "
						+ e.getMessage());
				return mac;
			}
		}
		return mac;
	}

	/**
	 * Synchronized so that concurrent callers each add exactly one to finishedCount; message 883
	 * is sent once the count reaches threadCount.
	 */
	final synchronized void onThreadFinished() {
		finishedCount++;
		Logger.logInfo("PING", "finishedThread=" + finishedCount);
		if (finishedCount >= threadCount) {
			// the task is finished
			Logger.logInfo("LanScan", "Scan finish");
			if (handler != null) {
				handler.sendEmptyMessage(883);
			}
		}
	}

	private boolean isPrivateSubnet(String gatewayIP) {
		// Only a 192.168. substring counts, so other private ranges are treated as large networks.
		return gatewayIP.contains("192.168.");
	}

	/**
	 * @return 864 when there is no wifi connection<br/>
	 *         - 865 if the gateway is in a 192.168. subnet<br/>
	 *         - 866 otherwise<br/>
	 */
	public int detectNetwork() {
		// Returns 864 when there is no connected Wi-Fi network or no SSID. subnetPrefix is updated
		// before the 192.168. test, so it changes even when 866 is returned, while localNode,
		// gatewayNode and session are set only on the 865 path.
		NetworkInfo info = null;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null)
			info = connMgr.getActiveNetworkInfo();
		if (info == null || !info.isConnected()
				|| ConnectivityManager.TYPE_WIFI != info.getType()) {
			return 864;
		}
		Logger.logDebug(tag, "wifi network");
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		/* 获取当前连接的WIFI的SSID */
		String SSID = null;
		if (wifiInfo == null || (SSID = wifiInfo.getSSID()) == null) {
			return 864;
		}
		DhcpInfo dhcpInfo = wifiMgr.getDhcpInfo();
		String gatewayIP = ipToString(dhcpInfo.gateway);
		String localIP = ipToString(wifiInfo.getIpAddress());
		subnetPrefix = subnetOf(gatewayIP);
		if (!isPrivateSubnet(gatewayIP)) {
			Logger.logDebug(tag, "big network IP=" + gatewayIP);
			return 866;
		}
		Logger.logDebug(tag, "small network IP=" + localIP);
		localNode.setAlias(localIP);
		localNode.setMac(wifiInfo.getMacAddress());
		// The device manufacturer goes through the same classifyVendor keys as remote nodes, so
		// classifyDevice labels it the same way.
		localNode.setVendor(classifyVendor(Build.MANUFACTURER.toLowerCase()));
		localNode.setType(896);
		localNode.setDeviceName(Build.MODEL);
		gatewayNode.setAlias(ipToString(dhcpInfo.gateway));
		gatewayNode.setMac(wifiInfo.getBSSID());
		gatewayNode.setDeviceName(wifiInfo.getSSID());
		session = new WifiSession(context, 1,
				wifiInfo.getBSSID().replaceAll(":", ""));
		listener = session;
		return 865;
	}

	/**
	 * Maps a vendor key to a display label by the first substring it contains, with a generic
	 * fallback. default_pc gets its own label, and default_phone matches nothing, so it gets the
	 * fallback.
	 */
	public String classifyDevice(String s) {
		if (s.contains("apple")) {
			return "苹果设备";
		} else if (s.contains("samsung")) {
			return "三星设备";
		} else if (s.contains("huawei")) {
			return "华为设备";
		} else if (s.contains("zte")) {
			return "中兴设备";
		} else if (s.contains("lg")) {
			return "LG设备";
		} else if (s.contains("xiaomi")) {
			return "小米设备";
		} else if (s.contains("lenovo")) {
			return "联想设备";
		} else if (s.contains("sony")) {
			return "索尼设备";
		} else if (s.contains("nokia")) {
			return "诺基亚设备";
		} else if (s.contains("oppo")) {
			return "oppo设备";
		} else if (s.contains("vivo")) {
			return "vivo设备";
		} else if (s.contains("htc")) {
			return "htc设备";
		} else if (s.contains("coolpad")) {
			return "酷派设备";
		} else if (s.contains("motorola")) {
			return "摩托罗拉设备";
		} else if (s.contains("blackberry")) {
			return "黑莓设备";
		} else if (s.contains("oneplus")) {
			return "一加手机";
		} else if (s.contains("dell")) {
			return "戴尔设备";
		} else if (s.contains("acer")) {
			return "宏基设备";
		} else if (s.contains("asus")) {
			return "华硕设备";
		} else if (s.contains("hasee")) {
			return "海信设备";
		} else if (s.contains("toshiba")) {
			return "东芝设备";
		} else if (s.contains("hp")) {
			return "惠普设备";
		} else if (s.contains("fujitsu")) {
			return "富士通设备";
		} else if (s.contains("msi")) {
			return "微星设备";
		} else if (s.contains("thinkpad")) {
			return "thinkpad";
		} else if (s.contains("netgear")) {
			return "路由器";
		} else if (s.contains("tp-link")) {
			return "路由器";
		} else if (s.contains("qihoo")) {
			return "路由器";
		} else if (s.contains("default_pc")) {
			return "电脑设备";
		}
		return "移动设备";
	}

	// ============================
	// ======== 扫描动作 ===========
	// ============================
	/**
	 * Start scan destination LAN
	 * 
	 */
	public void startScan(int threadCount) {
		// Resets the stop flag and counters so onThreadFinished counts only this scan's workers.
		stopped = false;
		pingCount = 0;
		finishedCount = 0;
		// A non-positive count falls back to 10, which keeps the division below from failing.
		this.threadCount = threadCount <= 0 ? 10 : threadCount;
		// Example: 10 threads give leaseSize 25, so thread i starts at i*25; every range end is
		// clamped to 255, and the last range ends there.
		int leaseSize = 256 / this.threadCount;
		if (handler != null) {
			// Message 880 is sent before any worker starts.
			handler.sendEmptyMessage(880);
		}
		for (int i = 0; i < this.threadCount; i++) {
			ScanRangeThread t = new ScanRangeThread(this);
			// With 3 threads, leaseSize is 85 and the ranges are 0 to 85, 85 to 170 and 170 to
			// 255; adjacent ranges share their boundary value.
			t.setRange(i * leaseSize, (i + 1) * leaseSize > 255
					|| i == this.threadCount - 1 ? 255 : (i + 1) * leaseSize);
			t.start();
		}
	}

	/**
	 * Each call queues the node and starts a new ScanEventDispatcher with flags 1.
	 */
	public void addNode(NodeInfo nInfo) {
		pendingNodes.add(nInfo);
		ScanEventDispatcher t = new ScanEventDispatcher(this);
		t.flags = 1;
		t.start();
	}

	/**
	 * Starts a RouterTask of type 4 that carries the given credentials.
	 */
	public void startRouterTask(String username, String password) {
		RouterTask task = new RouterTask(this);
		task.type = 4;
		task.username = username;
		task.password = password;
		task.start();
	}

	public NodeInfo getLocalNode() {
		return localNode;
	}

	/**
	 * Keeps only nodes whose MAC is absent from historyNodes; repeats within candidateNodes are
	 * not filtered.
	 */
	public void addCandidate(NodeInfo nInfo) {
		String mac = nInfo.getMac();
		if (!historyNodes.containsKey(mac)) {
			candidateNodes.add(nInfo);
		}
	}

	public NodeInfo getGatewayNode() {
		return gatewayNode;
	}

	public void stop() {
		// Only sets the flag; nothing here interrupts running workers.
		stopped = true;
	}

	public void preScan() {
		Logger.logInfo("LanScan", "in preScan");
		// Both lists are cleared before the PreScanThread starts, so nodes left from an earlier
		// scan are dropped.
		candidateNodes.clear();
		pendingNodes.clear();
		new PreScanThread(this).start();
	}

	public void refresh() {
		ScanEventDispatcher dispatcher = new ScanEventDispatcher(this);
		// Starts a ScanEventDispatcher with flags 3.
		dispatcher.flags = 3;
		dispatcher.start();
	}

	public void closeSession() {
		if (session != null)
			session.close();
	}

	public void startRouterPoll() {
		RouterTask routerTask = new RouterTask(this);
		routerTask.type = 5;
		routerTask.start();
	}

	public void register() {
		// Pairs with unregister. CONNECTIVITY_ACTION is sticky, so onReceive can also fire right
		// after registering.
		this.context.registerReceiver(this, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregister() {
		this.context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Forwards every change as message 888 without looking at the intent.
		Logger.logInfo("LanScan", "网络状况改变");
		handler.sendEmptyMessage(888);
	}
}
