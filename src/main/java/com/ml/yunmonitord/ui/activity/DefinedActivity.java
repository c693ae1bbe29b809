package com.ml.yunmonitord.ui.activity;

/**
 * The QR scanner that the add-device and find-password flows start: the same scanner as
 * DefinedActivity2, with the same "requestCode" extra and "QRScanResult" result.
 */
public class DefinedActivity extends DefinedActivity2 {
}
