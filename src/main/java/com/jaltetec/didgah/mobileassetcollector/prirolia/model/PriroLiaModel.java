/*
 * Plain voucher data in public fields: type codes, location and center values, department,
 * responsible and database GUIDs, a new flag, asset items, a comment and attachment lists, with no
 * logic.
 */
package com.jaltetec.didgah.mobileassetcollector.prirolia.model;

import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.util.List;

public class PriroLiaModel {

    public int Type;
    public String Location;
    public String OperationCenter;
    public String CostCenter;
    public String TransfereeDepartmentGuid;
    public String ResponsibleGuid;
    public String LogicalDatabaseGuid;
    public boolean IsNew;
    public int MovingType;
    public int ResponsibleType;
    public List<VoucherItemModel> VoucherItems;
    public String Comment;
    public List<FileModel> Attachment;
    public List<String> UploadedFilesInfo;

}
