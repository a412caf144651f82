// Stand-in for the HMS Account Kit entry point: sign-in never succeeds here.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private AccountAuthManager() {
    }

    /** The sign-in intent names no activity: nothing here can sign in. */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return () -> new Intent();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return new Task<>(new Exception("HMS sign-in not available"));
    }
}
