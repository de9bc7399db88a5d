/*
 * Builds a PlatformSupportManager for OpenCameraInterface. The constructor hands the base class
 * the interface type and a DefaultPlatformStrategy, then registers one implementation class by its
 * fully qualified name. Callers then get an OpenCameraInterface through whatever selection the
 * base class performs.
 */
package com.jaltetec.didgah.barcodefragment.camera.open;

import com.jaltetec.didgah.barcodefragment.common.PlatformSupportManager;

import camera.DefaultPlatformStrategy;

public final class OpenCameraManager extends PlatformSupportManager<OpenCameraInterface>
{
    public OpenCameraManager()
    {
        super(OpenCameraInterface.class, new DefaultPlatformStrategy());
        // The class is named as a string, so renaming or moving GingerbreadOpenCameraInterface is
        // not caught at compile time and this name must be updated by hand.
        addImplementationClass(9, "com.jaltetec.didgah.barcodefragment.camera.open.GingerbreadOpenCameraInterface");
    }
}
