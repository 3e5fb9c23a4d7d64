/*
 * Carries the mobile, nickname and sex for a user-info update, all held as Strings. Sex therefore
 * travels here as text, while MOSUser stores it as an Integer. Every accessor passes its value
 * through unchanged.
 */
package com.renteren.mosapp.model.c2s;

public class C2sUpdataUsetInfo extends C2sBase {

    private static final long serialVersionUID = 1L;

    private String fldMobile;
    private String fldNickname;
    private String fldSex;


    public String getFldMobile() {
        return fldMobile;
    }

    public void setFldMobile(String fldMobile) {
        this.fldMobile = fldMobile;
    }


    public String getFldNickname() {
        return fldNickname;
    }

    public void setFldNickname(String fldNickname) {
        this.fldNickname = fldNickname;
    }

    public String getFldSex() {
        return fldSex;
    }

    public void setFldSex(String fldSex) {
        this.fldSex = fldSex;
    }

}
