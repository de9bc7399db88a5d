/*
 * Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer and its Page), which
 * has no pdfium library behind it under Robolectric. It is no renderer: it reads the file it is
 * given only as far as the PDF viewer needs. A file that does not start with %PDF fails as the
 * real one does; the page count is the number of page objects (/Type /Page); each page's size is
 * its /MediaBox in points; render leaves the bitmap as it is (white). Named as shadows in
 * src/test/resources/robolectric.properties.
 */
package stubserver;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

public final class PdfRendererStandIn {
    private static final Pattern OBJECT = Pattern.compile("obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    /** US Letter, a page's size when neither it nor the file names one. */
    private static final int[] LETTER = {612, 792};

    private PdfRendererStandIn() {
    }

    @Implements(PdfRenderer.class)
    public static class Document {
        @RealObject
        private PdfRenderer renderer;
        private ParcelFileDescriptor input;
        private final List<int[]> pageSizes = new ArrayList<>();

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // The descriptor stays open (and so is not closed here) until the renderer is closed.
            String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                throw new IOException("file not in PDF format or corrupted");
            }
            this.input = input;
            Matcher inherited = MEDIA_BOX.matcher(text);
            int[] fileSize = inherited.find() ? size(inherited) : LETTER;
            Matcher object = OBJECT.matcher(text);
            while (object.find()) {
                if (PAGE.matcher(object.group(1)).find()) {
                    Matcher box = MEDIA_BOX.matcher(object.group(1));
                    pageSizes.add(box.find() ? size(box) : fileSize);
                }
            }
        }

        private static int[] size(Matcher box) {
            return new int[]{
                    Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
        }

        @Implementation
        protected int getPageCount() {
            return pageSizes.size();
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class},
                    new Object[]{renderer, index});
        }

        @Implementation
        protected void close() throws IOException {
            input.close();
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            int[] size = ((Document) Shadow.extract(renderer)).pageSizes.get(index);
            width = size[0];
            height = size[1];
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
