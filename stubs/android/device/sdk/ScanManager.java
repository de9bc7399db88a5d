// Stand-in for the hardware barcode scanner SDK (device.sdk.ScanManager) of scanner handhelds; here the last code is set by putResult().
package device.sdk;

import device.common.DecodeResult;

public class ScanManager {

    private static volatile String lastResult = "";
    private boolean open;

    public static void putResult(String code) {
        lastResult = code != null ? code : "";
    }

    public void aDecodeAPIInit() {
        open = true;
    }

    public void aDecodeAPIDeinit() {
        open = false;
    }

    public void aDecodeSetDecodeEnable(int enable) {
    }

    public void aDecodeSetResultType(int type) {
    }

    public void aDecodeSetTriggerMode(int mode) {
    }

    public void aDecodeSetBeepEnable(int enable) {
    }

    public void aDecodeGetResult(DecodeResult result) {
        result.decodeValue = open ? lastResult : "";
    }
}
