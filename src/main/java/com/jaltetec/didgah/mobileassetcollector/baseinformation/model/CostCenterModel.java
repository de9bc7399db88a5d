/*
 * Copies Guid, Code and Title from a server record into a new CostCenter; nothing is validated or
 * transformed and the exchange arguments are ignored.
 */
package com.jaltetec.didgah.mobileassetcollector.baseinformation.model;

import app.asset.CostCenter;

import app.util.Exchanger;

public class CostCenterModel implements Exchanger<CostCenter> {
    public String Guid;
    public String Code;
    public String Title;

    @Override
    public CostCenter exchange(Object... args) {
        final CostCenter entry = new CostCenter();

        entry.guid = Guid;
        entry.title = Title;
        entry.code = Code;

        return entry;
    }
}
