package gsoninternal;

import com.google.gson.JsonIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

/** Kind 0 makes an empty EnumSet, kind 1 an empty EnumMap, of the enum that is the type's first type argument. */
public final class EnumCollectionConstructor implements ObjectFactory {
    public final Type type;
    public final int kind;

    public EnumCollectionConstructor(Type type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object construct() {
        if (type instanceof ParameterizedType p && p.getActualTypeArguments()[0] instanceof Class<?> c && c.isEnum()) {
            return kind == 0 ? EnumSet.noneOf((Class) c) : new EnumMap((Class) c);
        }
        throw new JsonIOException((kind == 0 ? "Invalid EnumSet type: " : "Invalid EnumMap type: ") + type);
    }
}
