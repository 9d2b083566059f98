/*
 * Hand-written enum of three router properties whose int values come from native code at class
 * initialization, so touching any constant first needs the native library loaded; swigToEnum maps
 * an int back to its constant.
 */
package com.seldeto.homenetmgr;

public final class ROUTER_PROPERTY {
	public final static ROUTER_PROPERTY ROUTER_PROTERTY_IP = new ROUTER_PROPERTY("ROUTER_PROTERTY_IP", HomeNetMgrJNI.ROUTER_PROTERTY_IP_get());
	public final static ROUTER_PROPERTY ROUTER_PROTERTY_PORT = new ROUTER_PROPERTY("ROUTER_PROTERTY_PORT", HomeNetMgrJNI.ROUTER_PROTERTY_PORT_get());
	public final static ROUTER_PROPERTY ROUTER_PROTERTY_ROUTER_IS_SUPPORT = new ROUTER_PROPERTY("ROUTER_PROTERTY_ROUTER_IS_SUPPORT", HomeNetMgrJNI.ROUTER_PROTERTY_ROUTER_IS_SUPPORT_get());
	public final int swigValue() {
		return swigValue;
	}
	public String toString() {
		return swigName;
	}
	/**
	 * Tries the value as an array index first, then scans; e.g. with values 5, 6 and 7,
	 * swigToEnum(6) fails the index check (6 ≥ 3) and the scan returns the second constant, while
	 * an absent value throws IllegalArgumentException.
	 */
	public static ROUTER_PROPERTY swigToEnum(int swigValue) {
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (int i = 0; i < swigValues.length; i++)
			if (swigValues[i].swigValue == swigValue)
				return swigValues[i];
		throw new IllegalArgumentException("No enum " + ROUTER_PROPERTY.class + " with value " + swigValue);
	}
	private ROUTER_PROPERTY(String swigName) {
		this.swigName = swigName;
		this.swigValue = swigNext++;
	}
	private ROUTER_PROPERTY(String swigName, int swigValue) {
		this.swigName = swigName;
		this.swigValue = swigValue;
		swigNext = swigValue+1;
	}
	private ROUTER_PROPERTY(String swigName, ROUTER_PROPERTY swigEnum) {
		this.swigName = swigName;
		this.swigValue = swigEnum.swigValue;
		swigNext = this.swigValue+1;
	}
	private final int swigValue;
	private final String swigName;
	/**
	 * Must stay below the three constants: static fields initialize in textual order, so moving
	 * this array above them would fill it with nulls.
	 */
	private static ROUTER_PROPERTY[] swigValues = {ROUTER_PROTERTY_IP, ROUTER_PROTERTY_PORT, ROUTER_PROTERTY_ROUTER_IS_SUPPORT };
	private static int swigNext = 0;
}
