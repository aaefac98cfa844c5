package support;

public class UiFragment {
    /** The manager this fragment is a child of. */
    public final UiFragmentManager manager;

    public UiFragment(UiFragmentManager manager) {
        this.manager = manager;
    }

    /** The manager this fragment is a child of: the next lifecycle dispatcher toward the root. */
    public UiFragmentManager getParentManager() {
        return manager;
    }
}
