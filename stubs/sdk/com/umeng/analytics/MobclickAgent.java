// Stand-in for Umeng's page analytics switch: nothing is collected here.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode { MANUAL }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
