/*
 * Holds one dual surface processor, fixed when constructed.
 */
package nodes;

import dualprocessing.DualSurfaceProcessor;

public final class DualNodeRef {
    public final DualSurfaceProcessor processor;

    public DualNodeRef(DualSurfaceProcessor processor) {
        this.processor = processor;
    }
}
