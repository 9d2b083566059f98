/*
 * Declares the native entry points behind HomeNetMgr and ROUTER_PROPERTY; none has a Java body, so
 * calling any of them throws UnsatisfiedLinkError unless a native library providing them has been
 * loaded into the process.
 */
package com.seldeto.homenetmgr;

public class HomeNetMgrJNI {
	public final static native boolean IdentifyRouter();
	public final static native boolean LoginRouter(String user, String pwd);
	public final static native boolean SetPropertyString(int property,String value);
	public final static native boolean SetPropertyInt(int property, int value);
	public final static native boolean SetPropertyBool(int property, boolean value);
	public final static native String GetPropertyString(int property);
	public final static native boolean AddWiFiMacFilter(String mac, String name);
	public final static native boolean DelWiFiMacFilter(String mac);
	public final static native int GetPropertyInt(int property);
	public final static native boolean GetPropertyBool(int property);
	/**
	 * These three supply the int values of ROUTER_PROPERTY's constants, read once while that class
	 * initializes.
	 */
	public final static native int ROUTER_PROTERTY_IP_get();
	public final static native int ROUTER_PROTERTY_PORT_get();
	public final static native int ROUTER_PROTERTY_ROUTER_IS_SUPPORT_get();
	public final static native boolean EnableLog(int enable);
}
