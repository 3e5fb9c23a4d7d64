/*
 * Serializable bean holding a long id, a nickname, an int sex code and a header string. Each
 * setter stores its value as given, with no checks.
 */
package com.renteren.mosapp.model.s2c;

public class S2cLoginInfo extends S2cBase {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable; changing it makes earlier
	 * streams fail to deserialize.
	 */
	private static final long serialVersionUID = -1139391605480387260L;
	private long id;
	private String fldNickname;
	private int fidSex;
	private String  fldHeader;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getFldNickname() {
		return fldNickname;
	}
	public void setFldNickname(String fldNickname) {
		this.fldNickname = fldNickname;
	}
	public int getFidSex() {
		return fidSex;
	}
	public void setFidSex(int fidSex) {
		this.fidSex = fidSex;
	}
	public String getFldHeader() {
		return fldHeader;
	}
	public void setFldHeader(String fldHeader) {
		this.fldHeader = fldHeader;
	}
}
