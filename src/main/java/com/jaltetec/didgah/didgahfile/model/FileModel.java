/*
 * Holds a file's metadata and turns itself into a file handler, choosing the handler type from the
 * FileKind passed as the first argument to exchange.
 */
package com.jaltetec.didgah.didgahfile.model;

import app.util.Exchanger;

import file.AudioItem;
import file.DocumentFileHandler;
import file.FileGroupItem;
import file.FileHandler;
import file.FileKind;
import file.GenericFileHandler;
import file.SectionItem;

public class FileModel implements Exchanger
{
    public int age;
    public String guid;
    public String encID;
    public String fileName;
    public String modificationDate;


    public long fileSize;


    @Override
    public FileHandler exchange(Object... extra)
    {
        // extra must start with a FileKind: an empty array throws ArrayIndexOutOfBoundsException,
        // another type throws ClassCastException, and a null kind throws NullPointerException at
        // the switch.
        FileKind kind = (FileKind)extra[0];
        switch (kind)
        {
            case BODY_FILE             : return new DocumentFileHandler(this);
            case ATTACHMENT            : return new GenericFileHandler(this);
            case BODY_FILE_REMOVABLE   : return new FileGroupItem(this);
            case ATTACHMENT_REMOVABLE  : return new SectionItem(this);
            case ATTACHMENT_UPLOADABLE : return new AudioItem(this);
        }
        // Any kind not listed above yields null.
        return null;
    }

}
