package file;

import com.jaltetec.didgah.didgahfile.model.FileModel;

/**
 * A body file that can be removed; it is not offered for saving.
 */
public class FileGroupItem extends DocumentFileHandler {
    public FileGroupItem(FileModel fileModel) {
        super(fileModel);
    }
}
