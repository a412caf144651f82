/*
 * Turns decoded key structures into PublicKeyImpl and PrivateKeyImpl objects, and turns those keys
 * back into standard encoded specs. Public keys are decoded through PublicKeyDecoder and private
 * keys through f.a_2.z. Each key takes its algorithm name, upper-cased, from the decoded
 * parameters' name. The static block fills supportedOids with the two AlgorithmIds entries before
 * the first constructor hands that shared set to BaseKeyFactory.
 */
package app.crypto.key;

import format.StatusFormatter;

import keyfactory.PublicKeyDecoder;

import oids.AlgorithmIds;

import params.KeyParameters;
import params.PrivateKeyParameters;
import params.PublicKeyParameters;

import pkcs.PrivateKeyData;

import spi.BaseKeyFactory;

import strings.CaseUtils;

import x509.PublicKeyData;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

public final class KeyFactoryProvider extends BaseKeyFactory {
    public static final HashSet supportedOids = new HashSet();

    public PublicKey generatePublic(PublicKeyData keySpec) throws IOException {
        PublicKeyImpl keyImpl = new PublicKeyImpl();
        keyImpl.subjectKeyInfo = (PublicKeyParameters) PublicKeyDecoder.decode(keySpec);
        // The algorithm is derived from the parameters' name, so a parameter name "abc" is
        // reported as "ABC".
        keyImpl.algorithm = CaseUtils.toUpperCase(((KeyParameters) keyImpl.subjectKeyInfo.parameters).name);
        return keyImpl;
    }

    public PrivateKey generatePrivate(PrivateKeyData keySpec) throws IOException {
        PrivateKeyImpl keyImpl = new PrivateKeyImpl();
        PrivateKeyParameters keyInfo = (PrivateKeyParameters) f.a_2.z(keySpec);
        // The spec's attributes are kept beside the key info because PrivateKeyImpl.getEncoded
        // needs both to rebuild the encoding.
        keyImpl.keyParams = keySpec.attributes;
        keyImpl.keyInfo = keyInfo;
        keyImpl.algorithm = CaseUtils.toUpperCase(((KeyParameters) keyImpl.keyInfo.parameters).name);
        return keyImpl;
    }

    public KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
        // Private keys can only be exported as PKCS#8 and public keys only as X.509. Asking for
        // any other spec class falls through to the final throw.
        if (key instanceof PrivateKeyImpl) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(((PrivateKeyImpl)key).getEncoded());
            }
        } else {
            if (!(key instanceof PublicKeyImpl)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(((PublicKeyImpl)key).getEncoded());
            }
        }

        throw new InvalidKeySpecException(StatusFormatter.wrap(keySpec, "Unknown key specification: ", "."));
    }

    public Key engineTranslateKey(Key key) throws InvalidKeyException {
        // No conversion happens: a key of either class is returned as the same instance, and any
        // other key type is refused.
        if (!(key instanceof PrivateKeyImpl) && !(key instanceof PublicKeyImpl)) {
            throw new InvalidKeyException("Unsupported key type");
        } else {
            return key;
        }
    }

    public KeyFactoryProvider() {
        super(supportedOids);
    }

    static {
        // Runs once at class load, before any constructor can pass the shared set to
        // BaseKeyFactory.
        supportedOids.add(AlgorithmIds.firstKeyOid);
        supportedOids.add(AlgorithmIds.secondKeyOid);
    }
}
