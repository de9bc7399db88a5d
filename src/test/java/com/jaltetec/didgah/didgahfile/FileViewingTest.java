/*
 * Opens server files in the PDF and image viewers under Robolectric and checks what they show,
 * where the bytes come from and what is kept on disk. dataFile adds three generated entries to the
 * "files" array of the base data, each built by file(), so that every test sees the same extended
 * server. open starts PDFViewerActivity with the extras for a file it must fetch itself, and
 * pagesShown waits until its fragment has given the pager an adapter. serverFile decodes the
 * expected bytes from DATA itself, not from the extended copy, so it serves only files already
 * present there, such as enc-manual-1.
 */
package com.jaltetec.didgah.didgahfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.PDFViewerActivity;
import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;
import com.jaltetec.didgah.mobileassetcollector.ServerTestBase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import download.DownloadCallback;
import file.DocumentFileHandler;

@RunWith(RobolectricTestRunner.class)
public class FileViewingTest extends ServerTestBase {

    /** The server also holds a photo of 40 x 30 pixels, a two-page PDF and a ".pdf" that is no PDF. */
    @Override
    protected Path dataFile() throws Exception {
        // A blank RGB image of 40 x 30, written as PNG by ImageIO; its size is what the image
        // viewer test reads back from the shown bitmap.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonArray files = data.getAsJsonArray("files");
        files.add(file("enc-photo-1", "meter-photo.png", "image/png", png.toByteArray()));
        // The page tree holds two pages, so the renderer must report a count of 2; ISO_8859_1
        // keeps each character as exactly one byte.
        files.add(file("enc-plan-1", "floor-plan.pdf", "application/pdf", ("%PDF-1.4\n"
                + "1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2/MediaBox[0 0 300 400]>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n"
                + "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 500 200]>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1)));
        // Bytes that are no PDF at all, so that opening them must fail inside the pager's adapter.
        files.add(file("enc-broken-1", "broken.pdf", "application/pdf", "not a PDF".getBytes(StandardCharsets.UTF_8)));
        Path copy = Files.createTempFile("data", ".json");
        Files.writeString(copy, data.toString());
        copy.toFile().deleteOnExit();
        return copy;
    }

    /**
     * Each entry carries the same fields as the data's own files, with the content Base64-encoded,
     * the form serverFile decodes.
     */
    private static JsonObject file(String encId, String name, String type, byte[] content) {
        JsonObject file = new JsonObject();
        file.addProperty("EncID", encId);
        // A name-based UUID of the id, so the same id yields the same Guid on every run.
        file.addProperty("Guid", UUID.nameUUIDFromBytes(encId.getBytes(StandardCharsets.UTF_8)).toString());
        file.addProperty("FileName", name);
        file.addProperty("ContentType", type);
        file.addProperty("ContentBase64", Base64.getEncoder().encodeToString(content));
        return file;
    }

    @Test
    public void aPdfFromTheServerDownloadsAndShowsItsPage() throws Exception {
        PDFViewerFragment fragment = pagesShown(open("enc-manual-1", "asset-manual.pdf"));
        assertEquals("asset-manual.pdf", fragment.requireActivity().getTitle().toString());
        // A single page: the adapter counts 1 and the slider stays INVISIBLE, while two pages make
        // it visible.
        assertEquals(1, fragment.pdfAdapter.getCount());
        assertEquals(View.INVISIBLE, fragment.slider.getVisibility());
        // The page is drawn at twice its MediaBox of 200 x 100 points.
        Bitmap page = ((BitmapDrawable) ((ImageView) fragment.pdfViewPager.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(400, page.getWidth());
        assertEquals(200, page.getHeight());

        // The file handed to the renderer is the server's, byte for byte; the copy kept is encrypted.
        assertArrayEquals(serverFile("enc-manual-1"), Files.readAllBytes(Path.of(fragment.fileUri.getPath())));
        File stored = new DocumentFileHandler("enc-manual-1", "asset-manual.pdf").getStoredFile(app);
        assertFalse(Arrays.equals(serverFile("enc-manual-1"), Files.readAllBytes(stored.toPath())));
        assertEquals("tester", fragment.watermarkView.text);
    }

    @Test
    public void openedAgainThePdfComesFromItsEncryptedCopyWithoutTheServer() throws Exception {
        // The first open stores the encrypted copy; with the server stopped, the second open can
        // succeed only by reading that copy.
        pagesShown(open("enc-manual-1", "asset-manual.pdf"));
        server.stop();

        PDFViewerFragment again = pagesShown(open("enc-manual-1", "asset-manual.pdf"));
        assertArrayEquals(serverFile("enc-manual-1"), Files.readAllBytes(Path.of(again.fileUri.getPath())));
        assertEquals(1, again.pdfAdapter.getCount());
    }

    @Test
    public void aPdfOfTwoPagesShowsTheSliderFromOneToTwo() throws Exception {
        PDFViewerFragment fragment = pagesShown(open("enc-plan-1", "floor-plan.pdf"));
        // For two pages the slider runs from 1 to 2 and starts on 1, so its values are page
        // numbers counted from 1.
        assertEquals(2, fragment.pdfAdapter.getCount());
        assertEquals(View.VISIBLE, fragment.slider.getVisibility());
        assertEquals(1f, fragment.slider.getValueFrom(), 0f);
        assertEquals(2f, fragment.slider.getValueTo(), 0f);
        assertEquals(1f, fragment.slider.getValue(), 0f);
    }

    @Test
    public void aFileThatIsNoPdfLeavesTheViewerOpenWithoutPagesAndLogsTheError() throws Exception {
        PDFViewerActivity viewer = open("enc-broken-1", "broken.pdf");
        // pagesShown still returns, because the adapter is set even when the file cannot be read;
        // it then counts 0 pages.
        PDFViewerFragment fragment = pagesShown(viewer);
        assertEquals(0, fragment.pdfAdapter.getCount());
        assertFalse(viewer.isFinishing());
        // The error is matched by its message prefix under the "AssetCollector" log tag.
        assertTrue(ShadowLog.getLogsForTag("AssetCollector").stream()
                .anyMatch(entry -> entry.msg.startsWith("PDFPagerAdapter: java.io.IOException")));
    }

    @Test
    public void anImageFromTheServerOpensInTheImageViewer() throws Exception {
        DocumentFileHandler photo = new DocumentFileHandler("enc-photo-1", "meter-photo.png");
        // A one-element array, because the anonymous callback can only capture an effectively
        // final local; it flips the flag the wait reads.
        boolean[] ready = {false};
        // As a file list does: download, then open with the intent the file gives.
        photo.download(app, new DownloadCallback(0) {
            @Override
            public void onFileReady() {
                ready[0] = true;
            }
        }, photo.getDestination());
        waitFor(() -> ready[0]);
        // With a PNG the intent must target ImageViewerActivity; the access result passed is
        // HAS_NOT_ACCESS.
        Intent intent = photo.createOpenIntent(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                Configuration.AccessResult.HAS_NOT_ACCESS);
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // The image view turns visible once the file is loaded, and by then the progress bar must
        // be hidden.
        waitFor(() -> viewer.imageView.getVisibility() == View.VISIBLE);
        assertEquals("meter-photo.png", viewer.getTitle().toString());
        Bitmap shown = ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertFalse(viewer.mProgressBar.isShown());

        // Without a file the viewer finishes at once and closes without an image.
        assertTrue(Robolectric.buildActivity(ImageViewerActivity.class, new Intent(app, ImageViewerActivity.class))
                .create().destroy().get().isFinishing());
    }

    /** The viewer's way in for a server file: it downloads the file itself (a "smart file"). */
    private PDFViewerActivity open(String encId, String name) {
        // "is_smart_file" makes the viewer download the file named by "file_id" and "file_name" on
        // its own.
        return Robolectric.buildActivity(PDFViewerActivity.class, new Intent(app, PDFViewerActivity.class)
                .putExtra("is_smart_file", true)
                .putExtra("file_id", encId)
                .putExtra("file_name", name)).setup().get();
    }

    /** The viewer's fragment, once it has handed the downloaded file to its pager. */
    private static PDFViewerFragment pagesShown(PDFViewerActivity viewer) throws Exception {
        // The tag ends with a semicolon and must match exactly the one the activity adds its
        // fragment under.
        PDFViewerFragment fragment = (PDFViewerFragment) viewer.getSupportFragmentManager().findFragmentByTag("tag_pdf_viewer_fragment;");
        // The wait ends once an adapter is set, whether or not pages could be read, so tests check
        // the count afterwards.
        waitFor(() -> fragment.pdfViewPager.getAdapter() != null);
        return fragment;
    }

    private static byte[] serverFile(String encId) throws Exception {
        // A linear search; an id that is absent throws an AssertionError naming it, which fails
        // the test.
        for (var file : JsonParser.parseString(Files.readString(DATA)).getAsJsonObject().getAsJsonArray("files")) {
            if (file.getAsJsonObject().get("EncID").getAsString().equals(encId)) {
                return Base64.getDecoder().decode(file.getAsJsonObject().get("ContentBase64").getAsString());
            }
        }
        throw new AssertionError(encId);
    }
}
