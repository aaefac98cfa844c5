package support;

public class UiFragment {
    /** The manager this fragment is in. */
    public final UiFragmentManager manager;
    public final UiFragmentManager childManager;

    public UiFragment(UiFragmentManager manager) {
        this.manager = manager;
        childManager = new UiFragmentManager(manager.host, this);
    }

    /** The manager of this fragment's own fragments. */
    public UiFragmentManager getChildManager() {
        return childManager;
    }
}
