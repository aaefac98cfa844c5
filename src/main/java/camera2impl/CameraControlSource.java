package camera2impl;

/** The camera control that a kind-17 ServiceAdapter is made from. */
public class CameraControlSource {
}
