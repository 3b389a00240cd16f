package com.fuiou.mobile;

import android.os.Bundle;

/**
 * Stand-in for the Fuiou pay SDK's callback, which cannot be had here.
 */
public interface FyPayCallBack {

    void onPayComplete(String rspCode, String rspDesc, Bundle transData);

    void onPayBackMessage(String xml);
}
