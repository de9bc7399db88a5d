package b2;

/** Declaration only: the profile installer's diagnostics callback as the copied code implements it. */
public interface DiagnosticsCallback {
    void h();

    void onResultReceived(int resultCode, Object data);
}
