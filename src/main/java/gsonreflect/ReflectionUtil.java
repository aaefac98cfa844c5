package gsonreflect;

import com.google.gson.internal.TroubleshootingGuide;
import com.google.gson.internal.reflect.ReflectionHelper;
import java.lang.reflect.Constructor;

public final class ReflectionUtil {
    /** "pkg.Class(ParamType, ...)", as gson names a constructor. */
    public static String describeConstructor(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }

    /** A link to gson's troubleshooting guide when the failure is Java's module access check, else "". */
    public static String troubleshootingNote(Exception e) {
        if (!e.getClass().getName().equals("java.lang.reflect.InaccessibleObjectException")) {
            return "";
        }
        String message = e.getMessage();
        return "\nSee " + TroubleshootingGuide.createUrl(message != null && message.contains("to module com.google.gson")
                ? "reflection-inaccessible-to-module-gson" : "reflection-inaccessible");
    }
}
