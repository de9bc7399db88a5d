/*
 * Carries one asset GUID; PriroLiaModel keeps a list of these.
 */
package com.jaltetec.didgah.mobileassetcollector.prirolia.model;

public class VoucherItemModel {

    public String AssetGuid;

}
