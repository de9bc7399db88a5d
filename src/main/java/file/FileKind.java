/*
 * Kinds of file: body file or attachment, each optionally removable, plus uploadable attachments.
 */
package file;

public enum FileKind {
    BODY_FILE,
    ATTACHMENT,
    ATTACHMENT_REMOVABLE,
    BODY_FILE_REMOVABLE,
    ATTACHMENT_UPLOADABLE
}
