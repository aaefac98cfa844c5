// Stand-in for a CameraX device quirk class (never loaded here).
package androidx.camera.camera2.internal.compat.quirk;

public final class ExtraSupportedOutputSizeQuirk {
}
