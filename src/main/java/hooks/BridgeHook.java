package hooks;

/** Marks a bridge hook. */
public interface BridgeHook {
}
