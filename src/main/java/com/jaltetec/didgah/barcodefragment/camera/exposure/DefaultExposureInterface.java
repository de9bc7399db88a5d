/*
 * Implements ExposureInterface with a setExposure that does nothing, so the camera parameters are
 * left unchanged whatever the locked flag is.
 */
package com.jaltetec.didgah.barcodefragment.camera.exposure;

import android.hardware.Camera;

public final class DefaultExposureInterface implements ExposureInterface
{
    @Override // com.jaltetec.didgah.barcodefragment.camera.exposure.ExposureInterface
    public void setExposure(Camera.Parameters parameters, boolean locked)
    {
    }
}
