// Stand-in for the signed-in HMS account; never produced here.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    public String getAuthorizationCode() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getAvatarUriString() {
        return null;
    }
}
