/*
 * Shows a QR code for joining a student's circle. onCreate resolves the student from the studentId
 * extra, labels the screen and renders a share link built from the student code through
 * encodeQrCode into a 150 dp image.
 */
package net.alvatro.circle.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.DimenUtils;

public class QrCodeActivity extends BaseActivity {

    /**
     * Encodes contents with ZXing as a UTF-8 QR code and turns the module matrix into an ARGB
     * bitmap, set modules black and the rest transparent so the layout background shows through.
     */
    public static Bitmap encodeQrCode(String contents, int dimension) throws WriterException {

        Hashtable<EncodeHintType,String> hints= new Hashtable<>();
        String encoding = "utf-8";
        hints.put(EncodeHintType.CHARACTER_SET, encoding);
        BitMatrix matrix = new MultiFormatWriter().encode(
                contents,
                BarcodeFormat.QR_CODE,
                dimension, dimension, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: with width 300, module (x 5, y 2) lands at 2 * 300 + 5
            // = 605.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        int studentId = getIntent().getIntExtra("studentId", 0);
        Student student = AppSession.getInstance().getStudent(studentId);
        // A missing extra falls back to id 0; when no student is found the screen closes before
        // any view is filled.
        if (student == null) {
            finish();
            return;
        }

        setTitle("扫二维码加朋友");
        TextView textView = (TextView) findViewById(R.id.student_label);
        textView.setText("加入" + student.getName() + "的朋友圈");

        ImageView imageView = (ImageView) findViewById(R.id.qrcode_image);
        int size = DimenUtils.dpToPx(this, 150);
        try {
            Bitmap qrcode = encodeQrCode("https://circle-share.example/s/" + student.getStudentCode(), size);
            imageView.setImageBitmap(qrcode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
