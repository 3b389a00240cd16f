/*
 * Holds constants only: a base URL and relative paths that ApiClient joins by plain string
 * concatenation. The base therefore ends with a slash and no path starts with one. Both classes
 * have private constructors, so they cannot be instantiated from outside.
 */
package com.rentefen.huantaionline.config;

/**
 * Where the backend is and the paths it answers.
 */
public final class ApiConfig {

    /**
     * The one base-URL setting: this machine, where the stand-in backend (stubs/backend) listens.
     */
    public static final String BASE_URL = "http://127.0.0.1:18089/api/";

    private ApiConfig() {
    }

    public static final class ApiPath {
        public static final String BALANCE = "wallet/balance";
        /**
         * For example, ApiClient.get with USER requests BASE_URL followed directly by user/info.
         */
        public static final String USER = "user/info";
        public static final String SETTINGS = "app/settings";
        public static final String SET_WITHDRAW_PWD = "user/withdraw_pwd";
        public static final String BIND_BANK_CARD = "user/bank_card";
        public static final String REAL_NAME = "user/real_name";
        // bank-card withdrawal
        public static final String withdrawOrderPath = "withdraw/bank/create";
        public static final String withdrawSubmitPath = "withdraw/bank/submit";
        // Alipay withdrawal
        public static final String WITHDRAW_CREATE = "withdraw/alipay/create";
        public static final String WITHDRAW_CONFIRM = "withdraw/alipay/confirm";
        public static final String feeOrderPath = "recharge/quick";
        public static final String nkjFeeOrderPath = "recharge/quick_new";
        public static final String bankPayOrderPath = "recharge/bank_transfer";
        public static final String LL_PAY = "recharge/gateway";
        public static final String MI_PAY = "recharge/mipay";
        public static final String FUIOU_PAY = "recharge/fuiou";
        public static final String ZFB_PAY = "recharge/alipay";

        /**
         * Prevents instances, since this class only groups path strings.
         */
        private ApiPath() {
        }
    }
}
