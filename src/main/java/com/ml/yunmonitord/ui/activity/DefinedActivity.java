/*
 * Calls the inherited onCreate first and only then setSnOperation, so whatever that call changes
 * is applied on top of the parent's finished setup.
 */
package com.ml.yunmonitord.ui.activity;

import android.os.Bundle;

/**
 * The QR scanner that the add-device and find-password flows start: the same scanner as
 * DefinedActivity2, with the same "requestCode" extra and "QRScanResult" result; its manual
 * serial-number button opens the add-by-serial-number screen.
 */
public class DefinedActivity extends DefinedActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSnOperation();
    }
}
