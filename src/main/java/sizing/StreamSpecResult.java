package sizing;

import java.util.Map;

/** specs: use case -> stream spec. */
public record StreamSpecResult(int sessionLimit, Map<?, ?> specs) {
}
