/*
 * Subclass of WXEntryActivity that adds nothing and reuses all its behaviour under this class
 * name.
 */
package com.selrelio.caxjmeiqu.wxapi;

public final class WXPayEntryActivity extends WXEntryActivity {
}
