/*
 * Carries an annual-fee payment record: user ids, the list price, discount and amount, the payment
 * and valid dates, status, payway, trade number, order string, captcha and number of years. Most
 * accessors store and return values unchanged. getValidDate and setValidDate also expose the valid
 * date as yyyy-MM-dd HH:mm:ss text in the fixed GMT+08 zone, so the text form does not depend on
 * the device's default zone. Nothing here derives the amount from the price or the discount.
 */
package com.renteren.mosapp.model.c2s;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class C2sAnnualFee extends C2sBase {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across recompiles while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private BigInteger fldId = BigInteger.valueOf(0);
    private BigInteger fldUserId = BigInteger.valueOf(0);
    private String fldMobile;
    private Float fldListPrice = 0F;
    /**
     * The discount starts at 1, while the list price and amount start at 0.
     */
    private Float fldDiscount = 1F;
    private Float fldAmount = 0F;
    private Date fldPaymentTime;
    private Date fldValidDate;
    private Integer fldStatus = 0;
    private Integer fldPayway = 0;
    /**
     * The reference id defaults to 1 here, whereas MOSUser defaults it to zero.
     */
    private BigInteger fldReferenceId = BigInteger.valueOf(1);

    private String fldTradeNo;
    private String fldOrderStr;
    private String fldCaptcha;
    /**
     * The year count is a primitive int, so it reads 0 when unset and can never be null, unlike
     * the boxed fields.
     */
    private int fldYears;

    public BigInteger getFldId() {
        return fldId;
    }

    public void setFldId(BigInteger fldId) {
        this.fldId = fldId;
    }

    public BigInteger getFldUserId() {
        return fldUserId;
    }

    public void setFldUserId(BigInteger fldUserId) {
        this.fldUserId = fldUserId;
    }

    public String getFldMobile() {
        return fldMobile;
    }

    public void setFldMobile(String fldMobile) {
        this.fldMobile = fldMobile;
    }

    public void setFldPayway(Integer payway) {
        this.fldPayway = payway;
    }

    public Integer getFldPayway() {
        return this.fldPayway;
    }

    public void setFldListPrice(Float fldListPrice) {
        this.fldListPrice = fldListPrice;
    }

    public Float getFldListPrice() {
        return fldListPrice;
    }

    public void setFldDiscount(Float fldDiscount) {
        this.fldDiscount = fldDiscount;
    }

    public Float getFldDiscount() {
        return fldDiscount;
    }

    public void setFldAmount(Float fldAmount) {
        this.fldAmount = fldAmount;
    }

    public Float getFldAmount() {
        return fldAmount;
    }

    public void setFldPaymentTime(Date fldPaymentTime) {
        this.fldPaymentTime = fldPaymentTime;
    }

    public Date getFldPaymentTime() {
        return fldPaymentTime;
    }

    public void setFldValidDate(Date fldValidDate) {
        this.fldValidDate = fldValidDate;
    }

    public Date getFldValidDate() {
        return fldValidDate;
    }

    public void setFldStatus(Integer fldStatus) {
        this.fldStatus = fldStatus;
    }

    public Integer getFldStatus() {
        return fldStatus;
    }

    public void setFldReferenceId(BigInteger fldReferenceId) {
        this.fldReferenceId = fldReferenceId;
    }

    public BigInteger getFldReferenceId() {
        return this.fldReferenceId;
    }

    public void setFldOrderStr(String fldOrderStr) {
        this.fldOrderStr = fldOrderStr;
    }

    public String getFldOrderStr() {
        return fldOrderStr;
    }

    public String getFldTradeNo() {
        return fldTradeNo;
    }

    public void setFldTradeNo(String fldTradeNo) {
        this.fldTradeNo = fldTradeNo;
    }

    public String getFldCaptcha() {
        return fldCaptcha;
    }

    public void setFldCaptcha(String fldCaptcha) {
        this.fldCaptcha = fldCaptcha;
    }

    public int getFldYears() {
        return fldYears;
    }

    public void setFldYears(int fldYears) {
        this.fldYears = fldYears;
    }

    /**
     * Returns null when no date is set. Otherwise the text shows GMT+08 wall time; for example, an
     * instant at midnight UTC is rendered with hour 08.
     */
    public String getValidDate() {
        if (fldValidDate == null) {
            return null;
        }

        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return df.format(fldValidDate);
    }

    /**
     * Null input stores the current time. Text that cannot be parsed raises ParseException, which
     * is caught and printed, and the previous fldValidDate is left unchanged.
     */
    public void setValidDate(String dateString) {
        try {

            if (dateString != null) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));

                // Parsing is lenient by default, so out-of-range parts roll over; month 13, for
                // instance, becomes January of the next year. Text after a matching prefix is
                // ignored.
                fldValidDate = df.parse(dateString);
            }
            else {
                fldValidDate = new Date(System.currentTimeMillis());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
