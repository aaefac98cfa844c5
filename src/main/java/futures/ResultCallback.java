package futures;

/** The same callback as cameraimpl.FutureCallback under its other name. */
public interface ResultCallback extends cameraimpl.FutureCallback {
}
