package gsoninternal;

import com.google.gson.JsonIOException;

/** Kind 0: the no-args constructor can't be made accessible; 1: the class can't be instantiated. Both fail with the message. */
public final class FailingConstructor implements ObjectFactory {
    public final String message;

    public FailingConstructor(String message, int kind) {
        this.message = message;
    }

    @Override
    public Object construct() {
        throw new JsonIOException(message);
    }
}
