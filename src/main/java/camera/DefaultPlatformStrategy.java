package camera;

import android.hardware.Camera;

import com.jaltetec.didgah.barcodefragment.camera.open.OpenCameraInterface;

/** Default camera opening: the first back-facing camera. */
public final class DefaultPlatformStrategy implements OpenCameraInterface {
    @Override
    public Camera open() {
        return Camera.open();
    }
}
