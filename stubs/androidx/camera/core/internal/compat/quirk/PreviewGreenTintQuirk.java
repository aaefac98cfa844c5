// Stand-in for a CameraX device quirk class (never loaded here).
package androidx.camera.core.internal.compat.quirk;

public final class PreviewGreenTintQuirk {
}
