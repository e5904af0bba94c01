/*
 * Returns the varargs array itself, letting int arrays be written inline.
 */
package app.support;

public abstract class IntArrays {
    public static int[] of(int... data) {
        return data;
    }
}
