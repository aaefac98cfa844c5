/*
 * A DualSurfaceProcessor that adds nothing, so it uses the inherited DualGlRenderer.
 */
package dualprocessing;

public final class DualProcessor extends DualSurfaceProcessor {
}
