/*
 * Keeps three lookup tables for the GM named curves, filled once by the static block: lower-cased
 * name to OID, OID to the name as given, and OID to a lazily built parameter holder. The two WAPI
 * names share one holder.
 */
package app.crypto.curve;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.util.encoders.Hex;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;

import org.bouncycastle.util.Strings;

import org.bouncycastle.asn1.x9.X9ECParametersHolder;

import java.math.BigInteger;
import java.util.Hashtable;

public abstract class CurveRegistry {
  public static final Hashtable curvesByName = new Hashtable();
  /**
   * Keyed by the curve OID, not by name, as register shows.
   */
  public static final Hashtable paramSpecsByName = new Hashtable();
  public static final Hashtable namesByCurve = new Hashtable();

  /**
   * Reads the hex as an unsigned magnitude, so "ff" gives 255 rather than -1.
   */
  public static BigInteger toBigInteger(String hexValue) {
    return new BigInteger(1, Hex.decode(hexValue));
  }

  public static void register(final String name, final ASN1ObjectIdentifier curveName, final X9ECParametersHolder params) {
    // Lookups by name only match if the caller also lower-cases. Registering the same name twice
    // replaces the earlier OID.
    curvesByName.put(Strings.toLowerCase(name), curveName);
    namesByCurve.put(curveName, name);
    paramSpecsByName.put(curveName, params);
  }

  static {
    final X9ECParametersHolder wapiParams = GMNamedCurves.getByNameLazy("wapip192v1");
    final X9ECParametersHolder sm2Params = GMNamedCurves.getByNameLazy("sm2p256v1");
    register("wapip192v1", GMObjectIdentifiers.wapip192v1, wapiParams);
    register("wapi192v1", GMObjectIdentifiers.wapi192v1, wapiParams);
    register("sm2p256v1", GMObjectIdentifiers.sm2p256v1, sm2Params);
  }
}
