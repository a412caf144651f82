// Stand-in for HMS Core's availability check: HMS is never available here.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 would mean available; this always answers 1 (missing). */
    public int isHuaweiMobileServicesAvailable(Context context) {
        return 1;
    }
}
