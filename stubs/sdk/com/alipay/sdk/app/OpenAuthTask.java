// Stand-in for the Alipay SDK's OpenAuthTask (agreement signing): no cashier and no network;
// every request answers cancelled (6001) at once, so nothing is signed.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public enum BizType {
        Deduct
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        callback.onResult(6001, "用户中途取消", new Bundle());
    }
}
