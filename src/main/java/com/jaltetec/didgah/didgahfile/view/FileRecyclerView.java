/*
 * A horizontal list of file handlers shown through a FileListAdapter, which setAdapter keeps in
 * the public adapter field. setDataSet replaces the adapter's list. addFiles checks a total size
 * limit, appends the picked documents as AudioItem entries, tells the adapter and the host
 * fragment, and scrolls to the end. Both setDataSet and addFiles do nothing until an adapter is
 * set, so setFileAdapter or setAdapter must be called first.
 */
package com.jaltetec.didgah.didgahfile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filelist.FileListAdapter;
import filehost.FragmentHolder;
import app.prirolia.FragmentCallbackAdapter;

import app.util.DocumentInfo;
import app.util.TextUtilsExt;

import java.util.ArrayList;
import java.util.List;

import res.Strings;

import file.AudioItem;
import file.DocumentFileHandler;
import file.FileHandler;

public class FileRecyclerView extends RecyclerView {
    public FileListAdapter adapter;
    public FileRecyclerView(Context C) { this(C,null,0);}
    public FileRecyclerView(Context C, AttributeSet A) { this(C,A,0);}
    public FileRecyclerView(Context C , AttributeSet A, int S)
    {
        super(C,A,S);
        // One horizontal row, with reverseLayout false so items keep their normal order.
        setLayoutManager(new LinearLayoutManager(getContext(),HORIZONTAL,false));
        setHasFixedSize(true);
    }
    public FileListAdapter getFileAdapter() { return (FileListAdapter) getAdapter();}
    public void setFileAdapter(FragmentHolder h, List<FileHandler> dataSet)
    {
        setAdapter(new FileListAdapter(h,dataSet));
    }

    @Override
    public void setAdapter(Adapter adapter)
    {
        // Only a FileListAdapter is accepted, because setDataSet and addFiles work on its files
        // list; any other adapter, and also null, throws before super is called.
        if(adapter instanceof FileListAdapter)
            this.adapter = (FileListAdapter)adapter;
        else
            throw new IllegalArgumentException("Adapter must be instance of FileAdapter");
        super.setAdapter(adapter);
    }
    public void setDataSet(List<FileHandler> data)
    {
        if(adapter != null)
        {
            // Document handlers get their extension resolved before they are shown; a null list is
            // stored as it is.
            if(data != null)
                for (FileHandler fileHandler : data)
                    if(fileHandler instanceof DocumentFileHandler)
                        ((DocumentFileHandler) fileHandler).resolveExtension();
            adapter.files = data;
            adapter.notifyDataSetChanged();
        }
    }
    public final void addFiles(int size, ArrayList<DocumentInfo> files)
    {
        if (adapter != null && files != null) {
            List<FileHandler> oldFiles = adapter.files;
            // size is the limit in kilobytes; 0 means no limit
            if (!TextUtilsExt.isNullOrEmpty(files) && size != 0) {
                long filesSize = 0;
                if (oldFiles != null)
                    for (FileHandler file : oldFiles)
                        filesSize += file.fileSize;

                for (DocumentInfo documentInfo : files) {
                    filesSize += documentInfo.size;
                    // 1024L makes the product a long, so a large kilobyte limit cannot overflow
                    // int.
                    if (filesSize > size * 1024L) {
                        Toast.makeText(getContext(), Strings.fragment_draft_send__message_invalid_file_size, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            FileListAdapter adapter = this.adapter;
            if (!TextUtilsExt.isNullOrEmpty(files)) {
                if (adapter.files == null)
                    adapter.files = new ArrayList<>();
                ArrayList<FileHandler> addedFiles = new ArrayList<>();
                for (DocumentInfo documentInfo : files) {
                    AudioItem item = new AudioItem();
                    item.documentInfo = documentInfo;
                    if (documentInfo != null) {
                        item.fileName = documentInfo.fileName;
                        item.fileSize = (int) documentInfo.size;
                    }
                    adapter.files.add(item);
                    addedFiles.add(item);
                }
                // The new items sit at the end: with 3 old and 2 added, the range starts at 5 - 2
                // = 3 and spans 2.
                adapter.notifyItemRangeInserted(adapter.files.size() - files.size(), files.size());
                ((FragmentCallbackAdapter) adapter.host).fragment.onFilesChanged();
            }
            // This runs whenever an adapter is set and files is non-null, even if nothing was
            // added.
            smoothScrollToPosition(this.adapter.getItemCount() - 1);
        }
    }
}
