/*
 * Supplies one lazily created, shared LifecycleListener whose seven callbacks all ignore their
 * event.
 */
package app.util;

public class SingletonListener implements LifecycleListener {
    private static SingletonListener instance;
    /**
     * Synchronized lazy creation makes concurrent first calls still yield a single instance.
     */
    public static synchronized SingletonListener getInstance() {
        if (instance == null) {
            instance = new SingletonListener();
        }
        return instance;
    }

    private SingletonListener() {}

    @Override
    public void onCreate(LifecycleEvent lifecycleEvent) {}

    @Override
    public void onStart(LifecycleEvent lifecycleEvent) {}

    @Override
    public void onResume(LifecycleEvent lifecycleEvent) {}

    @Override
    public void onPause(LifecycleEvent lifecycleEvent) {}

    @Override
    public void onStop(LifecycleEvent lifecycleEvent) {}

    @Override
    public void onDestroy(LifecycleEvent lifecycleEvent) {}

    @Override
    public void onRestart(LifecycleEvent lifecycleEvent) {}
}
