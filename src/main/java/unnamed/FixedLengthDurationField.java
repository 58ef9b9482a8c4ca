/*
 * Adapts the base duration field to ValueRangeField: the constructor passes the entry type's type
 * and range to the superclass, and getValue returns toValue of the duration.
 */
package unnamed;

public final class FixedLengthDurationField extends BaseDurationField implements ValueRangeField {

    public FixedLengthDurationField(final long unitMillis, final long expressionMillis,
                                    final EntryHeader.EntryType entryType) {
        super(unitMillis, expressionMillis, entryType.type, entryType.range);
    }

    @Override
    public long getValue(final long duration) {
        return toValue(duration);
    }

    @Override
    public long getMaximumValue() {
        return -1L;
    }
}
