/*
 * Failure for an exited operator authorization, carrying the AuthAction behind it.
 */
package app.login;

public final class OperatorAuthRevokedException extends IllegalStateException {

    public final AuthAction action;

    public OperatorAuthRevokedException(AuthAction action) {
        super("已退出运营商授权");
        this.action = action;
    }
}
