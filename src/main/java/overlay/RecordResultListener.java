/*
 * Tells a caller whether its request started a recording.
 */
package overlay;

public interface RecordResultListener {
    void onResult(boolean started);
}
