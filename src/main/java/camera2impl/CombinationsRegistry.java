/*
 * Maps each camera id to its SupportedCombinations.
 */
package camera2impl;

import java.util.HashMap;
import java.util.Map;

public class CombinationsRegistry {
    public final Map<String, SupportedCombinations> byCameraId = new HashMap<>();
}
