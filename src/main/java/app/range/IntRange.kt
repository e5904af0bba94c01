package app.range

/**
 * An range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    /**
     * The minimum value of the range.
     */
    override val start: Int get() = first
    /**
     * The maximum value of the range (inclusive).
     */
    override val endInclusive: Int get() = last

    /**
     * Both bounds are inclusive, so 1..1 contains exactly one value.
     */
    override fun contains(value: Int): Boolean = first <= value && value <= last

    /**
     * Empty whenever first exceeds last; EMPTY is 1..0.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so 5..2 equals 1..0.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Empty ranges share hash -1 to stay consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
