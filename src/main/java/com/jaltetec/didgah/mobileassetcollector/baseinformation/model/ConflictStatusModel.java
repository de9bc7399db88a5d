/*
 * Turns a conflict-status record into a ConflictStatusItem, copying Guid and Title and converting
 * the integer ConflictAssetOperation through ConflictStatus.getVoucherType into the item's status.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

import app.asset.ConflictStatus;
import app.asset.ConflictStatusItem;

import app.util.Exchanger;

public class ConflictStatusModel implements Exchanger<ConflictStatusItem> {
    public String Guid;
    public String Title;
    public int ConflictAssetOperation;

    @Override
    public ConflictStatusItem exchange(Object... args) {
        final ConflictStatusItem entry = new ConflictStatusItem();
        entry.guid = Guid;
        entry.title = Title;
        entry.status = ConflictStatus.getVoucherType(ConflictAssetOperation);

        return entry;
    }
}
