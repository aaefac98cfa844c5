/*
 * Turns a use case's current capture type into a one-element immutable list.
 */
package capturetypes;

import core.CaptureUseCase;
import java.util.List;

public final class CaptureTypes {
    public static List<Integer> of(CaptureUseCase useCase) {
        return List.of(useCase.currentConfig.getCaptureType());
    }
}
