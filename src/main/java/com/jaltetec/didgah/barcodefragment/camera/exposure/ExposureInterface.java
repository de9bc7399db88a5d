/*
 * Declares one operation that adjusts exposure on a Camera.Parameters object, with a flag for
 * whether exposure is locked; DefaultExposureInterface implements it as a no-op.
 */
package com.jaltetec.didgah.barcodefragment.camera.exposure;

import android.hardware.Camera;

public interface ExposureInterface
{
    void setExposure(Camera.Parameters parameters, boolean locked);
}
