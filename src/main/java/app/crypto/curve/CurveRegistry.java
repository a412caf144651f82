package app.crypto.curve;

import core.ObjectIdentifier;

import encoding.HexCodec;

import holders.CurveParamsHolder;

import strings.CaseUtils;

import x9.ParamsHolder;

import java.math.BigInteger;
import java.util.Hashtable;

public abstract class CurveRegistry {
  public static final Hashtable curvesByName = new Hashtable();
  public static final Hashtable paramSpecsByName = new Hashtable();
  public static final Hashtable namesByCurve = new Hashtable();

  /**
   * Signum 1 keeps the value non-negative even when the first decoded byte has its top bit set, so
   * "FF" gives 255, not -1.
   */
  public static BigInteger toBigInteger(String hexValue) {
    return new BigInteger(1, HexCodec.decode(hexValue));
  }

  public static void register(final String name, final ObjectIdentifier curveName, final ParamsHolder params) {
    // Names are stored lowercased, so a lookup must lowercase its key first; the reverse map keeps
    // the name as passed.
    curvesByName.put(CaseUtils.toLowerCase(name), curveName);
    namesByCurve.put(curveName, name);
    // Keyed by the identifier, not by the name.
    paramSpecsByName.put(curveName, params);
  }

  static {
    // Both wapi names share this one holder instance.
    final CurveParamsHolder wapiParams = new CurveParamsHolder(10);
    final CurveParamsHolder sm2Params = new CurveParamsHolder(9);
    register("wapip192v1", CurveIdentifiers.wapip192v1, wapiParams);
    register("wapi192v1", CurveIdentifiers.wapi192v1, wapiParams);
    register("sm2p256v1", CurveIdentifiers.sm2p256v1, sm2Params);
  }
}
