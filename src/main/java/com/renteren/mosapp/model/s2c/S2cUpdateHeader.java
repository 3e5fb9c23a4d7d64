/*
 * Bean holding one long headerTime, read and written through its getter and setter.
 */
package com.renteren.mosapp.model.s2c;

public class S2cUpdateHeader extends S2cBase{
	private long headerTime;

	public long getHeaderTime() {
		return headerTime;
	}

	public void setHeaderTime(long headerTime) {
		this.headerTime = headerTime;
	}
}
