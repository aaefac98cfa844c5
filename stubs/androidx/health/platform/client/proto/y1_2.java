// Stand-in for the Health Connect SDK's permission message (obfuscated protobuf-lite class) and its builder.
package androidx.health.platform.client.proto;

public final class y1_2 {
    public String name;

    public String q() {
        return name;
    }

    /** Sets the permission name. */
    public static void p(y1_2 message, String name) {
        message.name = name;
    }

    public static Builder r() {
        return new Builder();
    }

    public static final class Builder {
        /** The message being built. */
        public Object l = new y1_2();
        private boolean built;

        /** Readies l for changes: once built, changes go to a copy. */
        public void b() {
            if (built) {
                y1_2 copy = new y1_2();
                copy.name = ((y1_2) l).name;
                l = copy;
                built = false;
            }
        }

        public Object a() {
            built = true;
            return l;
        }
    }
}
