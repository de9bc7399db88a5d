// Stand-in for the hardware barcode scanner SDK's decode result (device.common.DecodeResult).
package device.common;

public class DecodeResult {

    public String decodeValue = "";

    @Override
    public String toString() {
        return decodeValue;
    }
}
