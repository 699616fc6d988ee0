/*
 * One callback per lifecycle stage, each taking a LifecycleEvent; an implementer must supply all
 * seven methods.
 */
package app.util;

public interface LifecycleListener {
    void onCreate(LifecycleEvent lifecycleEvent);

    void onStart(LifecycleEvent lifecycleEvent);

    void onResume(LifecycleEvent lifecycleEvent);

    void onPause(LifecycleEvent lifecycleEvent);

    void onStop(LifecycleEvent lifecycleEvent);

    void onDestroy(LifecycleEvent lifecycleEvent);

    void onRestart(LifecycleEvent lifecycleEvent);
}
