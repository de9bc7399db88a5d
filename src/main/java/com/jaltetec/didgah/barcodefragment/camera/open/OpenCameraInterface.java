/*
 * Declares a single factory call that returns an android.hardware.Camera instance.
 */
package com.jaltetec.didgah.barcodefragment.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface
{
    Camera open();
}
