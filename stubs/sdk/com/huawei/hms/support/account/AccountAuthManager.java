// Stand-in for the HMS Account Kit entry point: the sign-in page answers as if the user agreed, with an
// account whose authorization code the stand-in issues (the local server accepts it); no answer is a cancel.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import java.util.UUID;

public final class AccountAuthManager {
    private static final String CODE = "authorization_code";

    private AccountAuthManager() {
    }

    /** The sign-in intent carries the code that the page hands back when the user agrees. */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return () -> new Intent("com.huawei.hms.account.SIGN_IN").putExtra(CODE, "hms-" + UUID.randomUUID());
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(CODE);
        if (code == null) return new Task<>(new Exception("HMS sign-in cancelled"));
        return new Task<>(new AuthAccount(code, "华为用户"));
    }
}
