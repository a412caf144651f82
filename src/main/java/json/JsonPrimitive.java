package json;

import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.NumberLimits;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A class representing a Json primitive value. A primitive value
 * is either a String, a Number or a Boolean.
 *
 */
public final class JsonPrimitive extends JsonElement {

  /**
   * Value in its most native form. String, Number, or Boolean
   */
  public final Serializable value;

  /**
   * Creates a primitive instance with the provided string content.
   *
   * @param string the value that this primitive represents.
   */
  public JsonPrimitive(String string) {
    // All three constructors reject null, so value always holds a String, Number or Boolean.
    value = Objects.requireNonNull(string);
  }

  /**
   * Creates a primitive instance with the provided number content.
   *
   * @param number the value that this primitive represents.
   */
  public JsonPrimitive(Number number) {
    value = Objects.requireNonNull(number);
  }

  /**
   * Creates a primitive instance with the provided boolean content.
   *
   * @param bool the value that this primitive represents.
   */
  public JsonPrimitive(Boolean bool) {
    value = Objects.requireNonNull(bool);
  }

  @Override
  public JsonElement deepCopy() {
    // The value field is final, so this instance is returned instead of a new one.
    return this;
  }

  /**
   * Convenience method to obtain this value as a boolean. Values that are not
   * a Boolean are parsed from their string form.
   *
   * @return get this element as a boolean value.
   */
  @Override
  public boolean getAsBoolean() {
    if (value instanceof Boolean)  {
      return (Boolean) value;
    }
    // Only the text "true", in any letter case, gives true; "yes", "1" or the number 1 give false.
    return Boolean.parseBoolean(getAsString());
  }

  /**
   * Convenience method to obtain this value as a double.
   *
   * @return get this element as a double value.
   * @throws NumberFormatException if the value contained is not a valid double.
   */
  @Override
  public double getAsDouble() {
    return value instanceof Number
        ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
  }

  /**
   * Convenience method to obtain this value as a primitive int.
   *
   * @return get this element as a primitive int value.
   * @throws NumberFormatException if the value contained is not a valid int.
   */
  @Override
  public int getAsInt() {
    // Numbers are narrowed, not rounded: Double 3.9 gives 3 and Long 4294967297 gives 1, while the
    // string "3.9" throws NumberFormatException.
    return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || JsonPrimitive.class != obj.getClass()) {
      return false;
    }
    JsonPrimitive other = (JsonPrimitive) obj;
    if (value == null) {
      return other.value == null;
    }
    // Integral values match across types, so Integer 5 equals Long 5; BigInteger is compared
    // exactly because longValue would drop its high bits.
    if (isIntegral(this) && isIntegral(other)) {
      return (value instanceof BigInteger || other.value instanceof BigInteger)
          ? getAsBigInteger().equals(other.getAsBigInteger())
          : getAsNumber().longValue() == other.getAsNumber().longValue();
    }
    if (value instanceof Number && other.value instanceof Number) {
      if (value instanceof BigDecimal && other.value instanceof BigDecimal) {
        // Uses compareTo to ignore scale.
        BigDecimal a = value instanceof BigDecimal ? (BigDecimal) value : NumberLimits.parseBigDecimal(getAsString());
        BigDecimal b =
            other.value instanceof BigDecimal ? (BigDecimal) other.value : NumberLimits.parseBigDecimal(other.getAsString());
        return a.compareTo(b) == 0;
      }
      // Any other pair of numbers compares by double value, so Integer 1 equals Double 1.0.
      double a = getAsDouble();
      double b = other.getAsDouble();
      // Two NaN values count as equal.
      return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }
    // Different kinds never match here: the string "1" is not equal to the number 1.
    return value.equals(other.value);
  }

  /**
   * Returns whether the primitive holds an integral number type
   * (BigInteger, Long, Integer, Short or Byte).
   */
  public static boolean isIntegral(JsonPrimitive primitive) {
    if (!(primitive.value instanceof Number)) return false;
    Number number = (Number) primitive.value;
    return number instanceof BigInteger
        || number instanceof Long
        || number instanceof Integer
        || number instanceof Short
        || number instanceof Byte;
  }

  @Override
  public String getAsString() {
    if (value instanceof String) {
      return (String) value;
    }
    if (value instanceof Number) {
      return getAsNumber().toString();
    }
    if (value instanceof Boolean) {
      return ((Boolean) value).toString();
    }
    throw new AssertionError("Unexpected value type: " + value.getClass());
  }

  @Override
  public int hashCode() {
    if (value == null) {
      return 31;
    }
    if (isIntegral(this)) {
      long value = Double.doubleToLongBits(getAsNumber().doubleValue());
      // Hashes by double value, like other numbers, so integral values hash alike whatever their
      // type and alike with doubles of the same whole value, which equals treats as equal.
      return (int) (value ^ (value >>> 32));
    }
    if (value instanceof Number) {
      // doubleToLongBits gives every NaN the same bits, so NaNs hash alike, as they are equal in
      // equals.
      long value = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (value ^ (value >>> 32));
    }
    return value.hashCode();
  }

  /** Returns the {@link BigInteger} value of the represented object. */
  public BigInteger getAsBigInteger() {
    if (value instanceof BigInteger) {
      return (BigInteger) value;
    }
    if (isIntegral(this)) {
      return BigInteger.valueOf(getAsNumber().longValue());
    }
    // Strings and non-integral numbers go through their text, which must be a whole number, so
    // "1.5" is rejected.
    String string = getAsString();
    NumberLimits.parseBigInteger(string);
    return new BigInteger(string);
  }

  /**
   * Returns this value as a {@link Number}, wrapping string content in a number.
   *
   * @throws UnsupportedOperationException if this primitive is neither a number nor a string
   */
  public Number getAsNumber() {
    if (value instanceof Number) {
      return (Number) value;
    }
    if (!(value instanceof String)) {
      // Booleans are the only values that reach this throw.
      throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }
    return new LazilyParsedNumber((String) value);
  }

}
