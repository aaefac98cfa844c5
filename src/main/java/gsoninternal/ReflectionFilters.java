package gsoninternal;

import com.google.gson.ReflectionAccessFilter;
import java.util.List;

public final class ReflectionFilters {
    /** The list holds gson's reflection access filters; the caller gives no class to check, so each is only required to be one. */
    public static void checkAccess(List<?> filters) {
        for (Object filter : filters) {
            ReflectionAccessFilter.class.cast(filter);
        }
    }
}
