package camera2impl;

import adapters.Bridges;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.util.Range;
import android.util.Size;
import cameraimpl.*;
import java.util.*;
import utilities.RectSizes;

/** A camera's supported surface combinations per camera mode. */
public class SupportedCombinations {
    private final CameraInfoSource camera;
    /** The sizes of the classes below the maximum (e.g. VGA, preview, record). */
    private final List<Size> classSizes;
    private final Map<Integer, List<List<SurfaceSpec>>> byMode;

    public SupportedCombinations(CameraInfoSource camera, List<Size> classSizes, Map<Integer, List<List<SurfaceSpec>>> byMode) {
        this.camera = camera;
        this.classSizes = classSizes;
        this.byMode = byMode;
    }

    public static final class Selection {
        public final Map<Object, StreamSpecification> newUseCaseSpecs = new LinkedHashMap<>();
        public final Map<AttachedSurface, StreamSpecification> attachedSpecs = new LinkedHashMap<>();
        public int sessionLimit = Integer.MAX_VALUE;
    }

    /** The size of each size class for the format, the last (maximum) the camera's largest size of it. */
    public List<Size> getSizeDefinition(int format) {
        List<Size> sizes = new ArrayList<>(classSizes);
        camera.outputSizes.getOrDefault(format, List.of()).stream().max(Comparator.comparingLong(RectSizes::area)).ifPresent(sizes::add);
        return sizes;
    }

    /**
     * Picks for each new config (UseCaseSettings -> its sizes, largest first) the largest size such that the new and
     * attached surfaces form one of the mode's combinations (stream purposes equal too if needsSpecialHandling), and
     * the session's limit (the lowest max fps of its sizes) is 30 or more with video capture and reaches the upper
     * bound of each frame range that is strict (every one if strict).
     */
    public Selection resolveSpecs(int cameraMode, List<?> attached, Map<?, ?> supportedSizes, boolean hasVideoCapture,
            boolean needsSpecialHandling, boolean strict) {
        List<Object> configs = new ArrayList<>(supportedSizes.keySet());
        int[] pick = new int[configs.size()];
        int i;
        do {
            Selection s = tryPick(cameraMode, attached, supportedSizes, configs, pick, hasVideoCapture, needsSpecialHandling, strict);
            if (s != null) return s;
            for (i = pick.length - 1; i >= 0 && ++pick[i] >= ((List<?>) supportedSizes.get(configs.get(i))).size(); i--) pick[i] = 0;
        } while (i >= 0);
        throw new IllegalArgumentException("No supported surface combination for camera " + camera.getCameraId() + " in mode " + cameraMode);
    }

    private Selection tryPick(int mode, List<?> attached, Map<?, ?> supportedSizes, List<Object> configs, int[] pick,
            boolean video, boolean purposes, boolean strict) {
        Selection sel = new Selection();
        List<SurfaceSpec> specs = new ArrayList<>();
        List<Range<?>> required = new ArrayList<>();
        for (Object o : attached) {
            AttachedSurface a = (AttachedSurface) o;
            specs.add(a.surfaceSpec);
            sel.sessionLimit = Math.min(sel.sessionLimit, fps(a.resolution));
            if (strict || a.strictFrameRate) required.add(a.frameRange);
            sel.attachedSpecs.put(a, new StreamSpecification(a.resolution, a.rangeProfile, a.frameRange, a.options));
        }
        for (int i = 0; i < pick.length; i++) {
            UseCaseSettings c = (UseCaseSettings) configs.get(i);
            List<?> sizes = (List<?>) supportedSizes.get(c);
            if (pick[i] >= sizes.size()) return null;
            Size size = (Size) sizes.get(pick[i]);
            sel.sessionLimit = Math.min(sel.sessionLimit, fps(size));
            specs.add(Bridges.transformSurfaceSpec(c.inputFormat, size, getSizeDefinition(c.inputFormat), mode,
                    SizeTableSource.CAPTURE_SESSION_TABLES, c.getStreamPurpose()));
            Range<?> range = (Range<?>) c.getOption(UseCaseSettings.OPTION_FRAME_RATE_RANGE, StreamSpecification.DEFAULT_FRAME_RANGE);
            if (strict || (Boolean) c.getOption(UseCaseSettings.OPTION_STRICT_FRAME_RATE, false)) required.add(range);
            sel.newUseCaseSpecs.put(c, new StreamSpecification(size, DynamicRangeProfiles.STANDARD, range, c.options));
        }
        if (byMode.getOrDefault(mode, List.of()).stream().noneMatch(combo -> fits(combo, specs, 0, new boolean[combo.size()], purposes))) {
            return null;
        }
        if (video && sel.sessionLimit < 30) return null;
        for (Range<?> r : required) {
            if ((Integer) r.getUpper() > sel.sessionLimit) return null;
        }
        return sel;
    }

    private int fps(Size size) {
        return camera.maxFps.getOrDefault(size, Integer.MAX_VALUE);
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
