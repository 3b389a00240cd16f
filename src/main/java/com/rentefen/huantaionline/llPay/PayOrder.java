package com.rentefen.huantaionline.llPay;

/**
 * A quick-pay or gateway order as the server creates it (Gson), handed on to LLPayClient.
 */
public class PayOrder {

    private String no_order;
    private String dt_order;
    private String money_order;
    private String name_goods;
    private String user_id;
    private String acct_name;
    private String id_no;
    private String card_no;
    private String bank_code;

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
}
