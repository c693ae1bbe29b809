/*
 * Stand-in for the HMS Scan Kit decoder (closed vendor SDK, not served): decodes the codes in a
 * bitmap by handing on to zxing core (served). Photo mode decodes with zxing's TRY_HARDER. When
 * nothing is found, the picture is read once more with PURE_BARCODE, as one that is only the code
 * (such as a code picture saved from the app).
 */
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {

    /** the codes found, an empty array when there is none */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every format zxing reads is tried, because these options carry only photo mode, unlike
        // Scan Kit's, which can narrow the code types.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (options != null && options.photoMode) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = new MultiFormatReader().decode(image, hints);
            return new HmsScan[]{new HmsScan(result.getText())};
        } catch (ReaderException e) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                Result result = new MultiFormatReader().decode(image, hints);
                return new HmsScan[]{new HmsScan(result.getText())};
            } catch (ReaderException pure) {
                return new HmsScan[0];
            }
        }
    }
}
