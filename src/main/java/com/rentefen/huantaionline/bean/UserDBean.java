/*
 * A field holder that Gson fills from the user JSON. Only the wallet balance and the withdrawn
 * total have setters, which AccountManager uses to change them locally between server loads. Keys
 * missing from the JSON keep Java defaults: false for the flags, 0 for the numbers and null for
 * bankCard.
 */
package com.rentefen.huantaionline.bean;

/**
 * The signed-in user as the server sends it (Gson).
 */
public class UserDBean {

    private long id;
    private boolean realNameAuthed;
    private String bankCard;
    private boolean hasBankCard;
    private boolean hasWithdrawPw;
    /**
     * The amount that every screen reads through AccountManager.getBalance.
     */
    private double walletBallance;
    private double withdrawnTotal;

    public long getId() {
        return id;
    }

    public boolean getRealNameAuthed() {
        return realNameAuthed;
    }

    public String getBankCard() {
        return bankCard;
    }

    public boolean getHasBankCard() {
        return hasBankCard;
    }

    public boolean getHasWithdrawPw() {
        return hasWithdrawPw;
    }

    public double getWalletBallance() {
        return walletBallance;
    }

    public void setWalletBallance(double walletBallance) {
        this.walletBallance = walletBallance;
    }

    public double getWithdrawnTotal() {
        return withdrawnTotal;
    }

    public void setWithdrawnTotal(double withdrawnTotal) {
        this.withdrawnTotal = withdrawnTotal;
    }
}
