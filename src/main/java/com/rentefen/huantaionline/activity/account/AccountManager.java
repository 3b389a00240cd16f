package com.rentefen.huantaionline.activity.account;

import com.rentefen.huantaionline.bean.UserDBean;

/**
 * The signed-in user, as the server last sent it. The balance lives in the user's bean, so every
 * screen and the withdrawal checks read the same value.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private UserDBean userInfo;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(UserDBean userInfo) {
        this.userInfo = userInfo;
    }

    public UserDBean getUserInfo() {
        return userInfo;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public long getUserId() {
        return isLogin() ? userInfo.getId() : 0;
    }

    public double getBalance() {
        return isLogin() ? userInfo.getWalletBallance() : 0;
    }

    public void setBalance(double balance) {
        if (isLogin()) {
            userInfo.setWalletBallance(balance);
        }
    }

    public double getWithdrawnTotal() {
        return isLogin() ? userInfo.getWithdrawnTotal() : 0;
    }

    public void updateWallet(double balance, double withdrawnTotal) {
        if (isLogin()) {
            userInfo.setWalletBallance(balance);
            userInfo.setWithdrawnTotal(withdrawnTotal);
        }
    }

    public boolean isRealNameAuthed() {
        return isLogin() && userInfo.getRealNameAuthed();
    }

    /**
     * The bound card's number, or null when there is none.
     */
    public String getBankCard() {
        return isLogin() ? userInfo.getBankCard() : null;
    }

    public boolean hasBankCard() {
        return isLogin() && userInfo.getHasBankCard();
    }
}
