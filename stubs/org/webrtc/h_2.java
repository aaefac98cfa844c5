// Stand-in for the obfuscated null-check helpers of outside code: throws with the given message.
package org.webrtc;

public final class h_2 {
    public static void q(String message) {
        throw new NullPointerException(message);
    }

    public static void s(String message) {
        throw new IllegalStateException(message);
    }
}
