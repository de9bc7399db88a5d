package com.jaltetec.didgah.barcodefragment;

import android.os.SystemClock;

import android.text.TextUtils;

/**
 * The camera barcode reader of the tracking and inspection screens. The same code is reported
 * again only after two seconds.
 */
public class BarcodeFragment extends BarCodeScannerFragment {

    public interface BarcodeListener {
        void onBarcodeRead(String code);
    }

    private BarcodeListener listener;
    private String lastCode;
    private long lastTime;

    public void setBarcodeListener(BarcodeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCodeRead(String code) {
        long now = SystemClock.elapsedRealtime();
        if (TextUtils.equals(code, lastCode) && now - lastTime < 2000) return;
        lastCode = code;
        lastTime = now;
        if (listener != null) listener.onBarcodeRead(code);
    }
}
