/*
 * Holds a user record that is serializable through C2sBase: an id, mobile, password, grade,
 * nickname, sex, several timestamps and a reference id, each with a plain getter and setter. The
 * ids start at zero, the grade at 5.0, the sex at 0 and the password at a fixed preset string.
 * Dates, mobile and nickname start null. Setters store whatever they are given, so a null can
 * replace any default.
 */
package com.renteren.mosapp.model;

import com.renteren.mosapp.model.c2s.C2sBase;

import java.math.BigInteger;
import java.util.Date;

public class MOSUser extends C2sBase {

    private BigInteger fldId = BigInteger.ZERO;
    private String fldMobile;
    private String fldPwd = "123456";
    /**
     * The grade is a boxed Float, so a setter can later store null in it; until then it reads 5.0.
     */
    private Float fldGrade = new Float(5.0);
    private String fldNickname;
    /**
     * Sex is held as an Integer here, while C2sUpdataUsetInfo carries it as a String.
     */
    private Integer fldSex = 0;
    private Date fldUpdateTime;
    private Date fldRegisterTime;
    private Date fldLastestPaymentTime;
    private Date fldValidDate;
    private BigInteger fldReferenceId = BigInteger.ZERO;

    public BigInteger getFldId() {
        return fldId;
    }

    public void setFldId(BigInteger fldId) {
        this.fldId = fldId;
    }

    public String getFldMobile() {
        return fldMobile;
    }

    public void setFldMobile(String fldMobile) {
        this.fldMobile = fldMobile;
    }

    public void setFldPwd(String fldPwd) {
        this.fldPwd = fldPwd;
    }

    public String getFldPwd() {
        return this.fldPwd;
    }

    public Float getFldGrade() {
        return fldGrade;
    }

    public void setFldGrade(Float fldGrade) {
        this.fldGrade = fldGrade;
    }

    public void setFldNickname(String Nickname) {
        fldNickname = Nickname;
    }

    public String getFldNickname() {
        return this.fldNickname;
    }

    public void setFldSex(Integer Sex) {
        fldSex = Sex;
    }

    public Integer getFldSex() {
        return this.fldSex;
    }

    public void setFldUpdateTime(Date fldUpdateTime) {
        this.fldUpdateTime = fldUpdateTime;
    }

    public Date getFldUpdateTime() {
        return fldUpdateTime;
    }

    public void setFldRegisterTime(Date fldRegisterTime) {
        this.fldRegisterTime = fldRegisterTime;
    }

    public Date getFldRegisterTime() {
        return fldRegisterTime;
    }

    /**
     * Bean tools take the property name from the method (FldLastestPaymentTime), not from the
     * parameter's spelling.
     */
    public void setFldLastestPaymentTime(Date fldLatestPaymentTime) {
        this.fldLastestPaymentTime = fldLatestPaymentTime;
    }

    public Date getFldLastestPaymentTime() {
        return fldLastestPaymentTime;
    }

    public void setFldValidDate(Date fldValidDate) {
        this.fldValidDate = fldValidDate;
    }

    public Date getFldValidDate() {
        return this.fldValidDate;
    }

    public void setFldReferenceId(BigInteger fldReferenceId) {
        this.fldReferenceId = fldReferenceId;
    }

    public BigInteger getFldReferenceId() {
        return this.fldReferenceId;
    }
}
