package file;

import com.jaltetec.didgah.didgahfile.model.FileModel;

/**
 * An attachment that can be removed; it is not offered for saving.
 */
public class SectionItem extends GenericFileHandler {
    public SectionItem(FileModel fileModel) {
        super(fileModel);
    }
}
