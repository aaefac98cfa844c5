package gsoninternal;

/** Makes a new instance of the type it was chosen for. */
public interface ObjectFactory {
    Object construct();
}
