/*
 * Stand-in for the screen-sharing SDK, written for this build: typed reads of a message's values.
 */
package io.quarara;

public final class MapValues {

    public static Object require(Class type, Object value) throws ProtocolException {
        if (value == null) {
            throw new ProtocolException("Missing " + type.getSimpleName() + " value");
        }
        return convert(type, value);
    }

    /**
     * A missing value gives null; a value of another type is refused.
     */
    public static Object convert(Class type, Object value) throws ProtocolException {
        if (value != null && !type.isInstance(value)) {
            throw new ProtocolException("Expected " + type.getSimpleName() + ", got " + value.getClass().getSimpleName());
        }
        return value;
    }
}
