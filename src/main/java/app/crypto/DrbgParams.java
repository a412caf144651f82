/*
 * Holds the fixed sizes and hash engine for one of two parameter sets, chosen by the version
 * number passed to the constructor. Version 3 pairs a SHA-384 digest with seed, key and IV sizes
 * of 68, 32 and 48, and version 5 pairs SHA-512 with 96, 36 and 64. The six constants cover each
 * version with security levels 1 to 3.
 */
package app.crypto;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;

public final class DrbgParams {
    public static final DrbgParams VERSION3_LEVEL1 = new DrbgParams(3, 1);
    public static final DrbgParams VERSION3_LEVEL2 = new DrbgParams(3, 2);
    public static final DrbgParams VERSION3_LEVEL3 = new DrbgParams(3, 3);
    public static final DrbgParams VERSION5_LEVEL1 = new DrbgParams(5, 1);
    public static final DrbgParams VERSION5_LEVEL2 = new DrbgParams(5, 2);
    public static final DrbgParams VERSION5_LEVEL3 = new DrbgParams(5, 3);
    /**
     * Each constructor call creates its own digest object, so each of the six constants holds a
     * separate engine.
     */
    public final Digest engine;
    public final int ivSize;
    public final int keySize;
    public final int partSize;
    public final int securityLevel;
    public final int seedSize;
    public final int totalSize;

    public DrbgParams(int version, int securityLevel) {
        // Any version other than 3 or 5 throws, so every instance that is built has all of its
        // sizes set.
        if (version != 3) {
            if (version != 5) {
                throw new IllegalArgumentException("No valid version. Please choose one of the following: 3, 5");
            }

            this.seedSize = 96;
            this.keySize = 36;
            this.ivSize = 64;
            this.engine = new SHA512Digest();
        } else {
            this.seedSize = 68;
            this.keySize = 32;
            this.ivSize = 48;
            SHA384Digest param1 = new SHA384Digest();
            param1.reset();
            this.engine = param1;
        }

        // For version 3 this gives totalSize 68+32+48=148 and partSize 32+48=80. For version 5 it
        // gives 196 and 100.
        this.totalSize = this.seedSize + this.keySize + this.ivSize;
        this.partSize = this.keySize + this.ivSize;
        // The level is stored as given and is not checked against any range.
        this.securityLevel = securityLevel;
    }
}
