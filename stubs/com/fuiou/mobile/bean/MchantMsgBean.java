/*
 * FyPay.pay reads only the order id, through the one getter here; every other set value is stored
 * and never read back.
 */
package com.fuiou.mobile.bean;

/**
 * Stand-in for the Fuiou pay SDK's order bean, which cannot be had here.
 */
public class MchantMsgBean {

    private String orderId;
    private String mchntCd;
    private String amt;
    private String userId;
    private String cardNo;
    private String idNo;
    private String idCardType;
    private String userName;
    private String backUrl;
    private String payType;
    private String signKey;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMchntCd(String mchntCd) {
        this.mchntCd = mchntCd;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIDNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIDcardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }
}
