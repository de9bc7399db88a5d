package app.editor;

import android.webkit.WebChromeClient;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;

/** The editor page's chrome client; it keeps the fragment and the editor script's address. */
public final class EditorChromeClient extends WebChromeClient {
    public final CKEditorFragment fragment;
    public final String ckeditorPath;

    public EditorChromeClient(CKEditorFragment fragment, String ckeditorPath) {
        this.fragment = fragment;
        this.ckeditorPath = ckeditorPath;
    }
}
