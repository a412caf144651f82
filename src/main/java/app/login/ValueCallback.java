package app.login;

/** Receives the value of a picked option (the second half of the option's pair). */
public interface ValueCallback {
    void d(Object value);
}
