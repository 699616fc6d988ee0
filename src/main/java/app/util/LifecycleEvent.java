/*
 * The seven activity lifecycle stages, with restart listed last.
 */
package app.util;

public enum LifecycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY, RESTART
}
