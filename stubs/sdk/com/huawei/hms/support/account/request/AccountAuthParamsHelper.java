// Stand-in for the HMS Account Kit parameter builder.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Returns this and leaves the parameters unchanged, unlike HMS Account Kit, where this call
     * asks for an authorization code in the sign-in result.
     */
    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
