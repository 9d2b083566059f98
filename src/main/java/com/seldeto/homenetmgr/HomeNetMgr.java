/*
 * Static pass-through layer over HomeNetMgrJNI: each method forwards its arguments unchanged and
 * returns the native result, adding no checks, state or call order of its own. Router properties
 * are addressed by int IDs and read or written as string, int or boolean. WiFi MAC filter entries
 * are added or removed by MAC string.
 */
package com.seldeto.homenetmgr;

public class HomeNetMgr {
	public static boolean IdentifyRouter() {
		return HomeNetMgrJNI.IdentifyRouter();
	}
	
	public  static boolean LoginRouter(String user, String pwd) {
		return HomeNetMgrJNI.LoginRouter(user, pwd);
	}
	
	public static boolean SetPropertyString(int property, String value) {
		return HomeNetMgrJNI.SetPropertyString(property, value);
	}
	
	public static boolean SetPropertyInt(int property, int value) {
		return HomeNetMgrJNI.SetPropertyInt(property, value);
	}
	
	public static boolean SetPropertyBool(int property, boolean value) {
		return HomeNetMgrJNI.SetPropertyBool(property, value);
	}
	
	public static String GetPropertyString(int property) {
		return HomeNetMgrJNI.GetPropertyString(property);
	}
	
	public static int GetPropertyInt(int property) {
		return HomeNetMgrJNI.GetPropertyInt(property);
	}
	
	public static boolean GetPropertyBool(int property) {
		return HomeNetMgrJNI.GetPropertyBool(property);
	}
	
	
	public static boolean AddWiFiMacFilter(String mac, String name) {
		return HomeNetMgrJNI.AddWiFiMacFilter(mac, name);
	}
	public static boolean DelWiFiMacFilter(String mac) {
		return HomeNetMgrJNI.DelWiFiMacFilter(mac);
	}

	static public boolean EnableLog(int level) {
		return HomeNetMgrJNI.EnableLog(level);
	}
}
