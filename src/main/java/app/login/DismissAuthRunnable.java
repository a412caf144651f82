/*
 * Shared Runnable that closes the JVerification login auth page, for posting wherever a Runnable
 * is expected.
 */
package app.login;

import cn.jiguang.verifysdk.api.JVerificationInterface;

public final class DismissAuthRunnable implements Runnable {
    public static final DismissAuthRunnable INSTANCE = new DismissAuthRunnable();

    @Override
    public final void run() {
        JVerificationInterface.dismissLoginAuthActivity();
    }
}
