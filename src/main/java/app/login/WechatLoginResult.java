/*
 * Value holder pairing a request string with an optional error, compared and hashed by both
 * fields.
 */
package app.login;

public final class WechatLoginResult {
    public final String request;

    public final String error;
    
    public WechatLoginResult(String request, String error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof WechatLoginResult))
            return false;
        WechatLoginResult wechatLoginResult = (WechatLoginResult) o;
        return U2.j_2.a(this.request, wechatLoginResult.request) && U2.j_2.a(this.error, wechatLoginResult.error);
    }

    @Override
    public final int hashCode() {
        // request must be non-null for hashing, while a null error adds 0. For example, request
        // "b" (hash 98) with a null error gives 98 * 31 = 3038.
        int h = this.request.hashCode() * 31;
        String str = this.error;
        return h + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "WechatLoginResult(request=" + this.request + ", error=" + this.error + ")";
    }
}
