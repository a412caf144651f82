/*
 * Value holder pairing a request string with an optional error, compared and hashed by both
 * fields.
 */
package app.login;

public final class HuaweiLoginResult {
    public final String request;
    public final String error;

    public HuaweiLoginResult(String str, String str2) {
        this.request = str;
        this.error = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HuaweiLoginResult)) {
            return false;
        }
        HuaweiLoginResult cameraConfig = (HuaweiLoginResult) obj;
        return U2.j_2.a(this.request, cameraConfig.request) && U2.j_2.a(this.error, cameraConfig.error);
    }

    @Override
    public final int hashCode() {
        // request must be non-null for hashing, while a null error adds 0. For example, request
        // "a" (hash 97) with a null error gives 97 * 31 = 3007.
        int h = this.request.hashCode() * 31;
        String str = this.error;
        return h + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "HuaweiLoginResult(request=" + this.request + ", error=" + this.error + ")";
    }
}
