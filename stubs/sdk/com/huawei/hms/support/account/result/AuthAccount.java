// Stand-in for the signed-in HMS account; never produced here.
package com.huawei.hms.support.account.result;

public class AuthAccount {
}
