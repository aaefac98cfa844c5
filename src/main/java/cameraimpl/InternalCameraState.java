package cameraimpl;

/** The camera's own states. */
public enum InternalCameraState { INITIALIZED, RELEASING, RELEASED, PENDING_OPEN, CLOSING, OPENING, OPENED, CONFIGURED }
