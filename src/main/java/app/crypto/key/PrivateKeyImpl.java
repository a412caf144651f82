/*
 * A PKCS#8 private key whose encoding is built on first request from keyInfo and keyParams and
 * then cached. Equality and hashing both go through that encoding.
 */
package app.crypto.key;

import codec.CompareUtils;

import core.AttributeSet;

import params.PrivateKeyParameters;

import util.UriUtils;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyImpl implements PrivateKey, Key {
  public transient String algorithm;
  public transient byte[] encoded;
  public transient PrivateKeyParameters keyInfo;
  public transient AttributeSet keyParams;

  public String getAlgorithm() {
    return this.algorithm;
  }

  public String getFormat() {
    return "PKCS#8";
  }

  public byte[] getEncoded() {
    // keyInfo and keyParams must be set before the first call, because later changes to them are
    // not reflected in the cached bytes.
    if (this.encoded == null) {
      this.encoded = CompareUtils.encodePrivateKey(this.keyInfo, this.keyParams);
    }

    return UriUtils.copyBytes(this.encoded);
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else {
      if (obj instanceof PrivateKeyImpl) {
        PrivateKeyImpl other = (PrivateKeyImpl)obj;
        // Two keys are equal when their encodings match byte for byte, even if they were built
        // from different objects.
        return Arrays.equals(this.getEncoded(), other.getEncoded());
      }

      return false;
    }
  }

  public int hashCode() {
    return UriUtils.hashBytes(this.getEncoded());
  }
}
