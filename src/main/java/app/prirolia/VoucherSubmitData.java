package app.prirolia;

import java.util.List;

import app.asset.ConflictStatus;

/**
 * What the voucher screen collected for one moving-asset voucher, sent by RequestTask.
 */
public final class VoucherSubmitData {
    public ConflictStatus status;
    public PriroLiaType movingType;
    public String operationCenterGuid;
    public String locationGuid;
    public String costCenterGuid;
    public String responsibleGuid;
    public int responsibleType;
    public String departmentGuid;
    public String description;
    public String logicalDatabaseGuid;
    /** VoucherItemModel per asset. */
    public List items;
    /** The attached FileHandlers. */
    public List files;
    /** Info strings of the uploaded files, or null when nothing was uploaded. */
    public List attachments;
}
