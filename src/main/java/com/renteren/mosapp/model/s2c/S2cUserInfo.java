/*
 * Serializable bean with nickname, header, mobile and grade strings and an int sex, each with a
 * plain getter and setter.
 */
package com.renteren.mosapp.model.s2c;

/**
 * Unlike S2cLoginInfo, it has no id field, and its sex field is named fldSex rather than fidSex.
 */
public class S2cUserInfo extends S2cBase{

	/**
	 * A fixed value, so changing it breaks reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 3258539133448512319L;
	private String fldNickname;
	private int fldSex;
	private String  fldHeader;
	private String fldMobile;
	private String fldGrade;                    //Vip等级
	
	public String getFldNickname() {
		return fldNickname;
	}
	public void setFldNickname(String fldNickname) {
		this.fldNickname = fldNickname;
	}
	public int getFldSex() {
		return fldSex;
	}
	public void setFldSex(int fldSex) {
		this.fldSex = fldSex;
	}
	public String getFldHeader() {
		return fldHeader;
	}
	public void setFldHeader(String fldHeader) {
		this.fldHeader = fldHeader;
	}
	public String getFldMobile() {
		return fldMobile;
	}
	public void setFldMobile(String fldMobile) {
		this.fldMobile = fldMobile;
	}
	public String getFldGrade() {
		return fldGrade;
	}
	public void setFldGrade(String fldGrade) {
		this.fldGrade = fldGrade;
	}

}
