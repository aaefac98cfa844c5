// Stand-in for the dual-input GL renderer: keeps its state (as GlRenderer, with two texture names) and makes no GL calls.
package dualprocessing;

import processing.GlRenderer;

public class DualGlRenderer extends GlRenderer {
    public int primaryTextureName;
    public int secondaryTextureName;

    @Override
    public void init() {
        super.init();
        primaryTextureName = textureName;
        secondaryTextureName = NAMES.incrementAndGet();
    }
}
