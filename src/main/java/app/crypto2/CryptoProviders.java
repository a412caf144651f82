/*
 * Defines eighteen shared constants, each built with a flag that picks which engine objects the
 * constructor creates. Twelve constants pass false and six pass true (J, K, L, P, Q, R). The
 * constructor stores none of those objects, so the constants carry no state of their own and
 * differ only by identity.
 */
package app.crypto2;

import app.crypto.engine.BlockCipher;
import app.crypto.engine.DigestEngine;
import app.crypto.engine.KeyWrapper;
import app.crypto.engine.StreamCipher;
import app.crypto.provider.ProviderHandle;
import app.crypto.provider.ProviderRegistry;

public final class CryptoProviders {
    public static final CryptoProviders OPTION_A = new CryptoProviders(false);
    public static final CryptoProviders OPTION_B = new CryptoProviders(false);
    public static final CryptoProviders OPTION_C = new CryptoProviders(false);
    public static final CryptoProviders OPTION_D = new CryptoProviders(false);
    public static final CryptoProviders OPTION_E = new CryptoProviders(false);
    public static final CryptoProviders OPTION_F = new CryptoProviders(false);
    public static final CryptoProviders OPTION_G = new CryptoProviders(false);
    public static final CryptoProviders OPTION_H = new CryptoProviders(false);
    public static final CryptoProviders OPTION_I = new CryptoProviders(false);
    public static final CryptoProviders OPTION_J = new CryptoProviders(true);
    public static final CryptoProviders OPTION_K = new CryptoProviders(true);
    public static final CryptoProviders OPTION_L = new CryptoProviders(true);
    public static final CryptoProviders OPTION_M = new CryptoProviders(false);
    public static final CryptoProviders OPTION_N = new CryptoProviders(false);
    public static final CryptoProviders OPTION_O = new CryptoProviders(false);
    public static final CryptoProviders OPTION_P = new CryptoProviders(true);
    public static final CryptoProviders OPTION_Q = new CryptoProviders(true);
    public static final CryptoProviders OPTION_R = new CryptoProviders(true);

    /**
     * The true branch builds a BlockCipher and a KeyWrapper(1), then reads
     * ProviderRegistry.preferredProvider. If that holds null, getClass throws, and a value of
     * another type fails the cast. Either error surfaces while the constants are being
     * initialized. The false branch builds a DigestEngine and two StreamCipher objects, of sizes
     * 256 and 512.
     */
    public CryptoProviders(boolean hardwareBacked) {
        if (hardwareBacked) {
            new BlockCipher();
            new KeyWrapper(1);
            ((ProviderHandle) ProviderRegistry.preferredProvider.get()).getClass();
            return;
        }
        new DigestEngine(128, 0);
        new StreamCipher(256);
        new StreamCipher(512);
    }
}
