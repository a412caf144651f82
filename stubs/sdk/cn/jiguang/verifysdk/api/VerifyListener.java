// Stand-in for JVerification's login callback.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String token, String operator, JSONObject operatorReturn);
}
