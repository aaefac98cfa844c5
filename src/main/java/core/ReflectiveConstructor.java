/*
 * Builds a new object from target in one of two ways chosen by kind: invoking a no-args
 * Constructor, or allocating the Class without running any constructor. Failures in either path
 * are rethrown as RuntimeException with a message naming the constructor or type.
 */
package core;

import com.google.gson.internal.UnsafeAllocator;
import gsoninternal.ObjectFactory;
import gsonreflect.ReflectionUtil;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/** Kind 8 calls the no-args Constructor in target; kind 9 allocates the Class in target without a constructor. */
public final class ReflectiveConstructor implements ObjectFactory {
    public final int kind;
    public final Object target;

    public ReflectiveConstructor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object construct() {
        // Only kind 8 takes the constructor path; every other kind, not just 9, falls to the
        // allocator.
        switch (kind) {
            case 8:
                Constructor<?> constructor = (Constructor<?>) target;
                try {
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    // An InvocationTargetException is unwrapped so the attached cause is what the
                    // constructor body threw rather than the reflection wrapper.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor)
                            + "' with no args", e instanceof InvocationTargetException ? e.getCause() : e);
                }
            default:
                try {
                    // No constructor runs here, so fields keep their default values.
                    return UnsafeAllocator.INSTANCE.newInstance((Class<?>) target);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + target + ". Registering an InstanceCreator"
                            + " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }
}
