package camera2impl;

public final class EnumIndex {
    /** The ordinal of the enum constant numbered from 1. */
    public static int ordinalOf(int constant) {
        return constant - 1;
    }
}
