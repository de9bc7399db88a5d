/*
 * Wraps a single FileTokenModel in a public field, with no logic.
 */
package com.jaltetec.didgah.mobileassetcollector.prirolia.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

public class VoucherSubmitInitialDataModel {

    public FileTokenModel FileToken;

}
