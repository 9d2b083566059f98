/*
 * Holds one scanned LAN device: identity strings and an integer type. The strings start empty
 * rather than null, so the list adapter's length checks work on new nodes. The type values 897,
 * 898 and 899 decide which row buttons the adapter shows. Ordering uses the type alone.
 */
package com.qihoo.lanscan;

public class NodeInfo implements Comparable<NodeInfo> {
	String alias = "";
	String mac = "";
	String vendor = "";
	String hostname = "";
	String deviceName = "";
	
	/**
	 * New nodes start as 898, which the adapter gives the normal button group.
	 */
	int type = 898;

	public String getAlias() {
		return alias;
	}
	public void setType(int type) { //type 897:未知 898:已知 899:黑名单
			this.type = type;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Equality by MAC string only; other must be non-null.
	 */
	public boolean isSameMac(NodeInfo other) {
		return mac.equals(other.getMac());
	}
	
	/**
	 * Returns the raw difference, so sorting puts lower types first, e.g. 897 - 899 = -2 places
	 * 897 before 899; nodes of equal type compare as 0 whatever their MAC.
	 */
	public int compareByType(NodeInfo other) {
		return this.type - other.type ;
	}
	

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	@Override
	public int compareTo(NodeInfo another) {
		return compareByType(another);
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getType() {
		return type;
	}

}
