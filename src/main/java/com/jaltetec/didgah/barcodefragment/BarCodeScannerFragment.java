/*
 * Runs one scan session at a time. startScan opens a camera with Camera.open() and feeds its
 * preview frames through onPreviewFrame to decode; when no camera opens, it polls
 * StandInCamera.takeFrame every 300 ms on the main thread instead. The scanning flag blocks a
 * second start and ends the polling loop, while stopScan also removes pending posts and releases
 * the camera. Preview starts from whichever comes last, surfaceCreated or startScan. Each code
 * found reaches onCodeRead, which subclasses override.
 */
package com.jaltetec.didgah.barcodefragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jaltetec.didgah.barcodefragment.camera.StandInCamera;

/**
 * Reads barcodes from camera preview frames with ZXing. Without a camera the frames come from
 * StandInCamera.
 */
public class BarCodeScannerFragment extends Fragment implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Main-looper handler, so the polling runnable and the decoding of its frames run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One reader for both the camera and polling paths; decode resets it after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Runnable standInFrame = new Runnable() {
        @Override
        public void run() {
            StandInCamera.Frame frame = StandInCamera.takeFrame();
            if (frame != null) decode(frame.data, frame.width, frame.height);
            // Reschedules itself only while scanning is true, so clearing the flag ends the loop.
            if (scanning) handler.postDelayed(this, 300);
        }
    };
    private boolean autoStart = true;
    private boolean scanning;
    private Camera camera;
    private SurfaceView surfaceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(requireContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With autoStart false, the host has to call startScan itself.
        if (autoStart) startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause ends polling and releases the camera; the next onResume opens it again only
        // when autoStart is set.
        stopScan();
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void startScan() {
        // Repeated calls do nothing until stopScan clears the flag.
        if (scanning) return;
        scanning = true;
        try {
            // A device that lists no camera (such as Robolectric's) opens none.
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
        } catch (RuntimeException e) {
            // Camera.open throws when the camera cannot be connected; that case falls back to
            // polling, as a device with no camera does.
            camera = null;
        }
        if (camera == null) {
            handler.post(standInFrame);
            return;
        }
        // Rotates only the on-screen preview by 90 degrees; the byte arrays passed to
        // onPreviewFrame keep the sensor orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        // If the surface already exists, surfaceCreated ran earlier while camera was still null,
        // so preview is started here instead.
        if (surfaceView != null && surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) surfaceCreated(surfaceView.getHolder());
    }

    public void stopScan() {
        scanning = false;
        // Drops a queued polling run, if there is one.
        handler.removeCallbacks(standInFrame);
        if (camera != null) {
            // The callback is cleared before release so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setTorch(boolean on) {
        // Does nothing in polling mode or after stopScan.
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            // A device that rejects the flash mode throws here; the call then has no effect.
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reached before startScan when the view appears first; startScan repeats the call once a
        // camera is open.
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops; the camera stays open until stopScan releases it.
        if (camera != null) camera.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read from the parameters for each frame, so width and height match the
        // buffer's layout.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /** Decodes one frame (luminance first, as NV21 has it); a code found goes to onCodeRead. */
    public void decode(byte[] data, int width, int height) {
        try {
            // The crop covers the whole frame, and reversed is false, so the image is not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // A frame with no code throws NotFoundException, a ReaderException, which is ignored.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            onCodeRead(result.getText());
        } catch (ReaderException | IllegalArgumentException ignored) {
        } finally {
            // Reset in finally, so nothing from one frame carries into the next, whether a code
            // was found or not.
            reader.reset();
        }
    }

    /**
     * Called for every frame that decodes, so a code held in view fires on each frame;
     * BarcodeFragment filters out the repeats.
     */
    protected void onCodeRead(String code) {
    }
}
