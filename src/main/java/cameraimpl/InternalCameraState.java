package cameraimpl;

/** The camera's own states; the order is relied on (ServiceAdapter.updateCameraState maps ordinals). */
public enum InternalCameraState { INITIALIZED, RELEASING, RELEASED, PENDING_OPEN, CLOSING, OPENING, OPENED, CONFIGURED }
