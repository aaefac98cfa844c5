/*
 * Immutable camera state compared by value: equal when both type and error match, with the hash
 * built from the same two fields.
 */
package core;

import java.util.Objects;

/** A camera state as observers see it: type 1 pending open, 2 opening, 3 open, 4 closing, 5 closed. */
public final class PublicCameraState {
    public final int type;
    public final StateError error;

    public PublicCameraState(int type, StateError error) {
        this.type = type;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PublicCameraState s && s.type == type && Objects.equals(s.error, error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, error);
    }

    @Override
    public String toString() {
        // Indexes the names by type - 1, so type 3 gives "OPEN"; a type outside 1 to 5 throws
        // ArrayIndexOutOfBoundsException.
        String name = "PENDING_OPEN OPENING OPEN CLOSING CLOSED".split(" ")[type - 1];
        return "CameraState{type=" + name + ", error=" + (error == null ? null : error.code) + "}";
    }
}
