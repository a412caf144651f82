/*
 * Builds two lookup tables once, when the class is first loaded: a 256-by-256 table of byte
 * products and a 256-entry substitution table. Both are computed with the bitwise arithmetic
 * below, which works on eight byte lanes packed into one long. Results are written with
 * little-endian packing, so lane k of each long lands at byte offset k of the array. Callers read
 * the arrays after class initialization has finished.
 */
package app.crypto;

public abstract class SboxTables {
    public static final byte[][] tables;
    public static final byte[] sbox;

    static {
        tables = new byte[256][256];
        sbox = new byte[256];

        // row 0 stays zero; each row holds the byte-wise products of its index with every byte value
        long multiplier = 72340172838076673L;
        // Each pass fills one row in 32 steps of 8 columns. The multiplier advances by a fixed
        // step each row, in step with row.
        for (int row = 1; row < 256; row++) {
            for (int column = 0; column < 256; column += 8) {
                // The second operand is built from column, so one call yields the eight products
                // for columns column to column+7.
                long product = gfMul16(multiplier, 506097522914230528L + (long) column * 72340172838076673L);
                org.bouncycastle.util.Pack.longToLittleEndian(product, tables[row], column);
            }
            multiplier += 72340172838076673L;
        }

        // Fills the substitution table eight entries per pass, 32 passes in all. It uses only
        // gfInverse and gfMul16 and never reads the product table.
        for (int offset = 0; offset < 256; offset += 8) {
            long block = 506097522914230528L + (long) offset * 72340172838076673L;
            // first, second and third are successive applications of gfInverse, each one fed the
            // previous result.
            long first = gfInverse(block);
            long second = gfInverse(first);
            long third = gfInverse(second);
            long product = gfMul16(gfMul16(second, first), third);
            org.bouncycastle.util.Pack.longToLittleEndian(gfMul16(first, gfInverse(gfMul16(gfInverse(gfInverse(gfInverse(product))), product))), sbox, offset);
        }
    }

    /**
     * Multiplies using only ANDs, XORs, shifts and fixed alternating masks, with no branches or
     * table lookups, so every packed lane is handled in one pass.
     */
    public static long gfMul(long x, long y) {
        long both = x & y;
        long low = (x << 1 & y ^ y << 1 & x) & 0xaaaaaaaaaaaaaaaaL ^ both ^ (both & 0xaaaaaaaaaaaaaaaaL) >>> 1;
        long lowMasked = 0x3333333333333333L & low;
        long xHigh = (x ^ x << 2) & 0xccccccccccccccccL ^ (low & 0xccccccccccccccccL) >>> 2;
        long yHigh = (y ^ y << 2) & 0xccccccccccccccccL ^ 0x2222222222222222L;
        long highBoth = xHigh & yHigh;
        return (highBoth & 0xaaaaaaaaaaaaaaaaL) >>> 1 ^ (highBoth ^ (xHigh << 1 & yHigh ^ yHigh << 1 & xHigh) & 0xaaaaaaaaaaaaaaaaL) ^ lowMasked << 2
                ^ lowMasked;
    }

    /**
     * Takes gfMul of the full inputs and keeps the low nibble of each byte of that product. It
     * feeds the high nibbles into a second gfMul, then XORs the kept part back in twice, once
     * shifted up by 4.
     */
    public static long gfMul16(long x, long y) {
        long product = gfMul(x, y);
        long low = 0xf0f0f0f0f0f0f0fL & product;
        return gfMul((x ^ x << 4) & 0xf0f0f0f0f0f0f0f0L ^ (product & 0xf0f0f0f0f0f0f0f0L) >>> 4,
                (y ^ y << 4) & 0xf0f0f0f0f0f0f0f0L ^ 0x808080808080808L) ^ low << 4 ^ low;
    }

    /**
     * Maps a packed value through a fixed series of fold, mask and shift steps with no branches.
     * The static block chains it with gfMul16 to build sbox.
     */
    public static long gfInverse(long x) {
        long folded = x ^ (x & 0xaaaaaaaaaaaaaaaaL) >>> 1;
        long highBits = 0x8888888888888888L & folded;
        long nibbleMixed = folded ^ ((0x4444444444444444L & folded) << 1 ^ highBits ^ highBits >>> 1) >>> 2;
        long topPairs = 0xc0c0c0c0c0c0c0c0L & nibbleMixed;
        long topShifted = topPairs >>> 2;
        long mixed = (0x3030303030303030L & nibbleMixed) << 2 ^ topPairs ^ topShifted;
        long oddBits = 0xaaaaaaaaaaaaaaaaL & mixed;
        return nibbleMixed ^ (oddBits >>> 1 ^ ((0x5555555555555555L & mixed) << 1 ^ oddBits) ^ topShifted) >>> 4;
    }
}
