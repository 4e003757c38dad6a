/*
 * Tests one bit of a byte, where bit 0 is the lowest.
 */
package unnamed;

public final class BitUtils {

    public static final boolean testBit(byte b, int bit) {
        return (b & 1 << bit) != 0;
    }
}
