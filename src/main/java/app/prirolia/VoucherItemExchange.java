/*
 * Exchanger that ignores its arguments and returns a new VoucherItemModel whose AssetGuid is the
 * current assetGuid field, null until set.
 */
package app.prirolia;

import app.util.Exchanger;

import com.jaltetec.didgah.mobileassetcollector.prirolia.model.VoucherItemModel;

public final class VoucherItemExchange implements Exchanger {

    public String assetGuid;

    @Override
    public final Object exchange(Object[] objArray) {

        VoucherItemModel voucherItemModel = new VoucherItemModel();
        voucherItemModel.AssetGuid = assetGuid;

        return voucherItemModel;
    }
}
