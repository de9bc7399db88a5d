package q8;

import app.logging.AppLogger;

/**
 * Handles a PDF that cannot be opened or rendered: the failure is logged.
 */
public final class PdfErrorHandler {
    public final int kind;

    public PdfErrorHandler(int kind) {
        this.kind = kind;
    }

    public void onPdfError(Exception exception) {
        AppLogger.getInstance().logException("PDFPagerAdapter", exception);
    }
}
