package overlay;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralrefen.openlauncher.service.OverlayService;

import java.io.File;
import java.lang.ref.WeakReference;

import utils.Logger;

/**
 * The screen recording: the platform's MediaProjection captures the screen into a video file.
 * recordState is 0 while idle, 1 while starting and 2 while recording.
 */
public class ScreenRecorder {
    public static int recordState = 0;
    /**
     * The user's consent to capture the screen; one consent serves one recording.
     */
    static int consentResult;
    static Intent consentData;
    private static MediaProjection projection;
    private static MediaRecorder recorder;
    private static VirtualDisplay display;
    private static WeakReference<View> recordView = new WeakReference<>(null);

    /**
     * Starts a recording of the given type (1: the screen) when a consent is held; without one the
     * listener hears false, so the caller can ask for it.
     */
    public static void requestRecording(Context context, int type, RecordResultListener listener) {
        if (consentData == null) {
            listener.onResult(false);
            return;
        }
        setRecording(context, true);
        listener.onResult(true);
    }

    /**
     * The answer to the screen-capture request; an accepted one starts the recording.
     */
    public static void onConsent(Context context, int resultCode, Intent data) {
        consentResult = resultCode;
        consentData = data;
        setRecording(context, true);
    }

    /**
     * The tile that shows the recording state; it is redrawn whenever the state changes.
     */
    public static void bindRecordView(Context context, View view) {
        recordView = new WeakReference<>(view);
    }

    public static void setRecording(Context context, boolean recording) {
        if (recording) {
            if (consentData == null || recordState != 0) return;
            recordState = 1;
            // Capturing needs a foreground service; the overlay service starts it once it is one.
            OverlayService.startServiceExt(context, "ACION_START_RECORD");
        } else {
            stop();
            OverlayService.stopRecordingForeground();
        }
        redraw();
    }

    /**
     * Called by the overlay service once it runs in the foreground.
     */
    public static void startCapture(Context context) {
        try {
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(consentResult, consentData);
            consentData = null;
            // Capturing needs a callback first; the system's stop ends the recording.
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    setRecording(context, false);
                }
            }, null);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            recorder = new MediaRecorder();
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(6_000_000);
            recorder.setOutputFile(new File(dir, "record_" + System.currentTimeMillis() + ".mp4").getAbsolutePath());
            recorder.prepare();
            display = projection.createVirtualDisplay("record", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
            recordState = 2;
        } catch (Exception e) {
            Logger.error("start record", e);
            stop();
            OverlayService.stopRecordingForeground();
        }
        redraw();
    }

    private static void stop() {
        try {
            if (recorder != null) recorder.stop();
        } catch (Exception e) {
            Logger.error("stop record", e);
        }
        if (recorder != null) recorder.release();
        if (display != null) display.release();
        if (projection != null) projection.stop();
        recorder = null;
        display = null;
        projection = null;
        recordState = 0;
    }

    private static void redraw() {
        View view = recordView.get();
        if (view != null) view.postInvalidate();
    }
}
