/*
 * Builds a List<String>, a Map<String, Integer> and a Point through a ServiceAdapter made with
 * kind 6, an empty map and an empty list. It then prints each instance's class name and toString.
 */
import app.compat.bridge.ServiceAdapter;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Builds a few instances the way gson would, through ServiceAdapter kind 6. */
public class Example {
    /**
     * Its fields start at 3 and 4, so it prints as Point(3, 4) when its field initializers ran.
     */
    static class Point {
        int x = 3;
        int y = 4;

        @Override
        public String toString() {
            return "Point(" + x + ", " + y + ")";
        }
    }

    public static void main(String[] args) {
        ServiceAdapter adapter = new ServiceAdapter(6, new HashMap<>(), new ArrayList<>());
        List<Object> built = new ArrayList<>();
        built.add(adapter.createTypeAdapter(new TypeToken<List<String>>() {}).construct());
        built.add(adapter.createTypeAdapter(new TypeToken<Map<String, Integer>>() {}).construct());
        built.add(adapter.createTypeAdapter(TypeToken.get(Point.class)).construct());
        for (Object instance : built) {
            System.out.println(instance.getClass().getName() + " " + instance);
        }
    }
}
