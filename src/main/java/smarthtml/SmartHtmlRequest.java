package smarthtml;

/**
 * One HTML content for the editor, as posted by the smart HTML request.
 */
public final class SmartHtmlRequest {
    public String html;
    public boolean forceReload;
    public boolean showActionModeMenu;
}
