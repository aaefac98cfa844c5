/*
 * Holds a camera's InternalCameraState, which is null until first set.
 */
package cameraimpl;

public final class CameraRegistration {
    public InternalCameraState state;
}
