/*
 * Bean with a description string, an install URL string, an int fldForcever and an int state.
 * Every setter stores its value unchecked.
 */
package com.renteren.mosapp.model.s2c;

public class S2cUpdateVersionInfo extends S2cBase {
	private String fldDes;
	private String fldInstallurl;
	private int fldForcever;
	/**
	 * A plain int, so an instance whose state is never set keeps 0.
	 */
	private int state;

	public String getFldDes() {
		return fldDes;
	}

	public void setFldDes(String fldDes) {
		this.fldDes = fldDes;
	}

	public String getFldInstallurl() {
		return fldInstallurl;
	}

	public void setFldInstallurl(String fldInstallurl) {
		this.fldInstallurl = fldInstallurl;
	}

	public int getFldForcever() {
		return fldForcever;
	}

	public void setFldForcever(int fldForcever) {
		this.fldForcever = fldForcever;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
