/*
 * Tests the scanner screen's result path without a camera. A QR code is drawn with zxing and
 * decoded back into a Result. The scanner activity is built with the scan action and the beep off.
 * Reflection reaches its CaptureManager and that manager's private callback, and the decoded
 * result is handed to the callback as the camera path would. The screen must then finish with
 * RESULT_OK and the URL in SCAN_RESULT.
 */
package net.alvatro.circle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.SourceData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scanner screen: a QR code the test draws with zxing, decoded as the camera would hand it
 * over, comes back to the caller as SCAN_RESULT and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest {

    @Test
    public void aDecodedCodeIsReturnedToTheCaller() throws Exception {
        String url = "https://circle-share.example/s/S1001";
        // Encodes the URL as a 200×200 module matrix, so the pixel loop below uses the same width
        // and height.
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Row-major ARGB: the pixel at (x, y) is stored at y*200+x, for example (3, 1) at
                // index 203, opaque black when the module is set and opaque white otherwise.
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        // Decoding the drawn code first gives a Result built by zxing itself rather than one
        // constructed by hand.
        Result decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(200, 200, pixels))));

        QrCodeScannerActivity screen = Robolectric.buildActivity(QrCodeScannerActivity.class,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.BEEP_ENABLED, false)).setup().get();
        // captureManager and callback are private, so both are opened by reflection to reach the
        // callback the manager holds.
        Field managerField = QrCodeScannerActivity.class.getDeclaredField("captureManager");
        managerField.setAccessible(true);
        Field callbackField = CaptureManager.class.getDeclaredField("callback");
        callbackField.setAccessible(true);
        BarcodeCallback callback = (BarcodeCallback) callbackField.get(managerField.get(screen));
        // The source data is passed as null; only the decoded Result is used on this path.
        callback.barcodeResult(new BarcodeResult(decoded, null));
        // Idling runs any result handling the callback posted to the main looper before the result
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(url, shadowOf(screen).getResultIntent().getStringExtra(Intents.Scan.RESULT));
    }
}
