/*
 * Holds one name and value pair that HttpUtil decodes from a request header string before copying
 * it onto an outgoing request.
 */
package com.seldeto.helper;

class HttpHeader {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "MyHeader [key=" + name + ", value=" + value + "]";
	}
}
