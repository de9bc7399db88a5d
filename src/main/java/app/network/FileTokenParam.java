/*
 * Copies the fields of a server FileTokenModel into an immutable value.
 */
package app.network;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

/**
 * An upload token from the server, with its kind resolved.
 */
public final class FileTokenParam {
    public final int id;
    public final String title;
    public final String token;
    public final FileTokenKind kind;

    public FileTokenParam(FileTokenModel model) {
        this.id = model.Id;
        this.title = model.Title;
        this.token = model.Token;
        // Any Kind outside the enum's range falls back to NONE: Kind 1 gives ATTACHMENT, while 2
        // or -1 give NONE.
        this.kind = model.Kind >= 0 && model.Kind < FileTokenKind.values().length ? FileTokenKind.values()[model.Kind] : FileTokenKind.NONE;
    }
}
