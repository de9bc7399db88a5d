package com.jaltetec.didgah.didgahfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import download.DownloadCallback;
import file.DocumentFileHandler;

@RunWith(RobolectricTestRunner.class)
public class FileViewingTest extends ServerTestBase {

    /** The server also holds a photo of 40 x 30 pixels. */
    @Override
    protected Path dataFile() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        JsonObject photo = new JsonObject();
        photo.addProperty("EncID", "enc-photo-1");
        photo.addProperty("Guid", "f1000000-0000-0000-0000-000000000003");
        photo.addProperty("FileName", "meter-photo.png");
        photo.addProperty("ContentType", "image/png");
        photo.addProperty("ContentBase64", Base64.getEncoder().encodeToString(png.toByteArray()));
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        data.getAsJsonArray("files").add(photo);
        Path copy = Files.createTempFile("data", ".json");
        Files.writeString(copy, data.toString());
        copy.toFile().deleteOnExit();
        return copy;
    }

    @Test
    public void aPdfFromTheServerDownloadsAndGoesToThePageRenderer() throws Exception {
        PDFViewerActivity viewer = openManual();
        PDFViewerFragment fragment = (PDFViewerFragment) viewer.getSupportFragmentManager().findFragmentByTag("tag_pdf_viewer_fragment;");
        assertEquals("asset-manual.pdf", viewer.getTitle().toString());
        waitForRenderer();

        // The file handed to the renderer is the server's, byte for byte; the copy kept is encrypted.
        assertArrayEquals(serverFile("enc-manual-1"), Files.readAllBytes(Path.of(fragment.fileUri.getPath())));
        File stored = new DocumentFileHandler("enc-manual-1", "asset-manual.pdf").getStoredFile(app);
        assertFalse(Arrays.equals(serverFile("enc-manual-1"), Files.readAllBytes(stored.toPath())));
        assertEquals("tester", fragment.watermarkView.text);
    }

    @Test
    public void openedAgainThePdfComesFromItsEncryptedCopyWithoutTheServer() throws Exception {
        openManual();
        waitForRenderer();
        server.stop();

        PDFViewerActivity again = openManual();
        waitForRenderer();
        PDFViewerFragment fragment = (PDFViewerFragment) again.getSupportFragmentManager().findFragmentByTag("tag_pdf_viewer_fragment;");
        assertArrayEquals(serverFile("enc-manual-1"), Files.readAllBytes(Path.of(fragment.fileUri.getPath())));
    }

    @Test
    public void anImageFromTheServerOpensInTheImageViewer() throws Exception {
        DocumentFileHandler photo = new DocumentFileHandler("enc-photo-1", "meter-photo.png");
        boolean[] ready = {false};
        // As a file list does: download, then open with the intent the file gives.
        photo.download(app, new DownloadCallback(0) {
            @Override
            public void onFileReady() {
                ready[0] = true;
            }
        }, photo.getDestination());
        waitFor(() -> ready[0]);
        Intent intent = photo.createOpenIntent(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                Configuration.AccessResult.HAS_NOT_ACCESS);
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        waitFor(() -> viewer.imageView.getVisibility() == View.VISIBLE);
        assertEquals("meter-photo.png", viewer.getTitle().toString());
        Bitmap shown = ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertFalse(viewer.mProgressBar.isShown());
    }

    /** The viewer's way in for a server file: it downloads the file itself (a "smart file"). */
    private PDFViewerActivity openManual() {
        return Robolectric.buildActivity(PDFViewerActivity.class, new Intent(app, PDFViewerActivity.class)
                .putExtra("is_smart_file", true)
                .putExtra("file_id", "enc-manual-1")
                .putExtra("file_name", "asset-manual.pdf")).setup().get();
    }

    /**
     * Runs the looper until the viewer opens the downloaded file with the platform's PdfRenderer.
     * Under Robolectric that renderer has no pdfium library behind it and fails in its
     * constructor: that failure marks the point the viewer reached.
     */
    private static void waitForRenderer() throws Exception {
        try {
            waitFor(() -> false);
        } catch (Throwable failure) {
            for (StackTraceElement frame : failure.getStackTrace()) {
                if (frame.getClassName().equals("android.graphics.pdf.PdfRenderer") && frame.getMethodName().contains("init")) {
                    return;
                }
            }
            throw failure;
        }
    }

    private static byte[] serverFile(String encId) throws Exception {
        for (var file : JsonParser.parseString(Files.readString(DATA)).getAsJsonObject().getAsJsonArray("files")) {
            if (file.getAsJsonObject().get("EncID").getAsString().equals(encId)) {
                return Base64.getDecoder().decode(file.getAsJsonObject().get("ContentBase64").getAsString());
            }
        }
        throw new AssertionError(encId);
    }
}
