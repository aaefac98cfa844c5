package camera2impl;

import adapters.Bridges;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.util.Size;
import cameraimpl.*;
import java.util.*;
import utilities.RectSizes;

/** A camera's supported surface combinations per camera mode; classSizes: the size classes below the maximum. */
public final class SupportedCombinations {
    public final CameraInfoSource camera;
    public final List<Size> classSizes;
    public final Map<Integer, List<List<SurfaceSpec>>> byMode;

    public SupportedCombinations(CameraInfoSource camera, List<Size> classSizes, Map<Integer, List<List<SurfaceSpec>>> byMode) {
        this.camera = camera;
        this.classSizes = classSizes;
        this.byMode = byMode;
    }

    public static final class Selection {
        public final Map<Object, StreamSpecification> newUseCaseSpecs = new HashMap<>();
        public final Map<AttachedSurface, StreamSpecification> attachedSpecs = new HashMap<>();
        public int sessionLimit = Integer.MAX_VALUE;
    }

    /** The size of each size class for the format, the last (maximum) the camera's largest size of it. */
    public List<Size> getSizeDefinition(int format) {
        List<Size> sizes = new ArrayList<>(classSizes);
        camera.outputSizes.getOrDefault(format, List.of()).stream().max(Comparator.comparingLong(RectSizes::area)).ifPresent(sizes::add);
        return sizes;
    }

    /**
     * Picks for each new config (UseCaseSettings -> its sizes, largest first; the first config's size weighs most) the
     * largest size such that the new and attached surfaces form one of the mode's combinations (stream purposes equal
     * too if needsSpecialHandling); the session's limit is the lowest max fps of its sizes.
     */
    public Selection resolveSpecs(int cameraMode, List<?> attached, Map<?, ?> supportedSizes, boolean hasVideoCapture,
            boolean needsSpecialHandling, boolean strict) {
        Selection sel = new Selection();
        List<SurfaceSpec> specs = new ArrayList<>();
        for (Object o : attached) {
            AttachedSurface a = (AttachedSurface) o;
            specs.add(a.surfaceSpec);
            sel.attachedSpecs.put(a, a.spec);
        }
        if (!pick(cameraMode, new ArrayList<>(supportedSizes.keySet()), supportedSizes, specs, sel, needsSpecialHandling)) {
            throw new IllegalArgumentException("No supported surface combination for camera " + camera.cameraId + " in mode " + cameraMode);
        }
        for (Map<?, StreamSpecification> m : List.of(sel.attachedSpecs, sel.newUseCaseSpecs)) {
            for (StreamSpecification s : m.values()) {
                sel.sessionLimit = Math.min(sel.sessionLimit, camera.maxFps.getOrDefault(s.resolution, Integer.MAX_VALUE));
            }
        }
        return sel;
    }

    /** Tries the sizes of the configs not yet in sel, in order; true once all of specs fit a combination. */
    private boolean pick(int mode, List<?> configs, Map<?, ?> sizes, List<SurfaceSpec> specs, Selection sel, boolean purposes) {
        int i = sel.newUseCaseSpecs.size();
        if (i == configs.size()) {
            return byMode.getOrDefault(mode, List.of()).stream().anyMatch(c -> fits(c, specs, 0, new boolean[c.size()], purposes));
        }
        UseCaseSettings c = (UseCaseSettings) configs.get(i);
        List<Size> sizeDefinition = getSizeDefinition(c.inputFormat);
        for (Object o : (List<?>) sizes.get(c)) {
            Size size = (Size) o;
            specs.add(Bridges.transformSurfaceSpec(c.inputFormat, size, sizeDefinition, mode,
                    SizeTableSource.CAPTURE_SESSION_TABLES, c.getStreamPurpose()));
            sel.newUseCaseSpecs.put(c, new StreamSpecification(size, DynamicRangeProfiles.STANDARD, c.options));
            if (pick(mode, configs, sizes, specs, sel, purposes)) return true;
            specs.remove(specs.size() - 1);
            sel.newUseCaseSpecs.remove(c);
        }
        return false;
    }

    /** Whether specs from i on each take a distinct unused entry of combo that allows them. */
    private static boolean fits(List<SurfaceSpec> combo, List<SurfaceSpec> specs, int i, boolean[] used, boolean purposes) {
        if (i == specs.size()) return true;
        SurfaceSpec s = specs.get(i);
        for (int j = 0; j < combo.size(); j++) {
            SurfaceSpec e = combo.get(j);
            if (!used[j] && e.formatClass == s.formatClass && s.sizeClass <= e.sizeClass && (!purposes || e.purpose == s.purpose)) {
                used[j] = true;
                if (fits(combo, specs, i + 1, used, purposes)) return true;
                used[j] = false;
            }
        }
        return false;
    }
}
