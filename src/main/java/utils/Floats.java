/*
 * Treats magnitudes under 1.0E-4 as zero, so -0.00005 counts as zero.
 */
package utils;

public final class Floats {
    public static boolean isNearZero(float value) {
        return Math.abs(value) < 1.0E-4f;
    }
}
