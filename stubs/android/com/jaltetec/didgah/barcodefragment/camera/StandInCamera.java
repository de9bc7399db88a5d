// Stand-in for the camera device: where no camera exists it hands over frames showing the code put in showCode().
package com.jaltetec.didgah.barcodefragment.camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public final class StandInCamera {

    public static final class Frame {
        public final byte[] data;
        public final int width;
        public final int height;

        Frame(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    private static volatile Frame frame;

    /** Puts a Code 128 barcode of code in front of the camera (null: nothing). */
    public static void showCode(String code) {
        if (code == null) {
            frame = null;
            return;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 400, 120);
            byte[] data = new byte[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    data[y * matrix.getWidth() + x] = (byte) (matrix.get(x, y) ? 0 : 255);
                }
            }
            frame = new Frame(data, matrix.getWidth(), matrix.getHeight());
        } catch (WriterException | IllegalArgumentException e) {
            frame = null;
        }
    }

    /** The current frame, taken once. */
    public static Frame takeFrame() {
        Frame current = frame;
        frame = null;
        return current;
    }
}
