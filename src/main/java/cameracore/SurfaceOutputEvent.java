package cameracore;

import processing.SurfaceOutput;

/** Tells an output's listener that the output is closed. */
public final class SurfaceOutputEvent {
    public final SurfaceOutput output;

    public SurfaceOutputEvent(SurfaceOutput output) {
        this.output = output;
    }
}
