/*
 * Options passed along with an upload: a string, a boolean, and a kind that only toString reads
 * within this class.
 */
package app.network;

public final class TaskParams {
    public final int kind;
    public final String content;
    /**
     * Holds whichever flag the constructor received, shouldCopyFiles or shouldDeleteFile.
     */
    public final boolean enabled;

    public TaskParams(final String content, int kind, boolean shouldCopyFiles) {
        this.kind = kind;
        this.content = content;
        this.enabled = shouldCopyFiles;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                final String s = content;
                final int length = String.valueOf(s).length();
                // Kind 2 renders as braces around content followed by the flag, so "abc" and true
                // give "{abc}true". The extra 7 covers the two braces plus "false", and a null
                // content prints as "null".
                return new StringBuilder(length + 7).append("{").append(s).append("}").append(enabled).toString();
            default:
                return super.toString();
        }
    }

    /**
     * This constructor always sets kind 1, so toString falls back to Object.toString.
     */
    public TaskParams(String content, boolean shouldDeleteFile) {
        this.kind = 1;
        this.enabled = shouldDeleteFile;
        this.content = content;
    }
}
