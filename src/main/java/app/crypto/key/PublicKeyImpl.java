/*
 * An X.509 public key that encodes subjectKeyInfo on first use, caches the bytes, and compares and
 * hashes by that encoding.
 */
package app.crypto.key;

import codec.CompareUtils;

import params.PublicKeyParameters;

import util.UriUtils;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class PublicKeyImpl implements PublicKey, Key {
  public transient String algorithm;
  public transient byte[] encoded;
  public transient PublicKeyParameters subjectKeyInfo;

  public String getAlgorithm() {
    return this.algorithm;
  }

  public String getFormat() {
    return "X.509";
  }

  public byte[] getEncoded() {
    // The cache is filled only once, so subjectKeyInfo has to be in its final state before the
    // first getEncoded, equals or hashCode call.
    if (encoded == null) {
      encoded = CompareUtils.encodePublicKey(subjectKeyInfo);
    }

    return UriUtils.copyBytes(encoded);
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else {
      if (obj instanceof PublicKeyImpl) {
        PublicKeyImpl other = (PublicKeyImpl)obj;
        return Arrays.equals(this.getEncoded(), other.getEncoded());
      }

      return false;
    }
  }

  public int hashCode() {
    // Uses the same encoding that equals compares.
    return UriUtils.hashBytes(this.getEncoded());
  }
}
