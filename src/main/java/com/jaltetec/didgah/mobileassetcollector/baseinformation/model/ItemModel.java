/*
 * Builds a SelectionModel from an item record, copying Guid and Code directly and normalizing the
 * characters of the title.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

import app.asset.SelectionModel;

import app.util.Exchanger;

public class ItemModel implements Exchanger<SelectionModel> {
    public String Guid;
    public String Code;
    public String Title;

    @Override
    public SelectionModel exchange(Object... args) {

        final SelectionModel entry = new SelectionModel();

        entry.guid = Guid;
        // Each of the two listed characters is swapped for its counterpart; Title must be
        // non-null, or replace throws NullPointerException.
        entry.title = Title.replace("ك", "ک").replace("ي", "ی");
        entry.code = Code;

        return entry;
    }
}
