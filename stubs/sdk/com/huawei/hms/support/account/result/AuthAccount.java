// Stand-in for the signed-in HMS account: its authorization code and display name.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String authorizationCode;
    private final String displayName;

    public AuthAccount(String authorizationCode, String displayName) {
        this.authorizationCode = authorizationCode;
        this.displayName = displayName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return null;
    }
}
