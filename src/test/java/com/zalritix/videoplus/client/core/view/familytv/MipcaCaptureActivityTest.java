package com.zalritix.videoplus.client.core.view.familytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalritix.videoplus.client.message.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The scanner reads a QR code from a camera frame and hands it to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MipcaCaptureActivityTest {
    private final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    private static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] luminance = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                luminance[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return luminance;
    }

    @Test
    public void scannedCodeGoesToTheCallingScreensEventAndTheScannerCloses() throws Exception {
        String code = "http://tv.example/bind?userid=42";
        assertEquals(code, MipcaCaptureActivity.decode(frame(code, 240), 240, 240));
        assertNull(MipcaCaptureActivity.decode(new byte[240 * 240 * 3 / 2], 240, 240));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipcaCaptureActivity.class)
                .putExtra("fromActivity", "AddFriendActivity");
        MipcaCaptureActivity scanner = Robolectric.buildActivity(MipcaCaptureActivity.class, intent).create().get();
        EventBus.getDefault().register(this);
        try {
            scanner.onScanned(code);
            scanner.onScanned(code);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals(MessageEvent.MSG_SCAN_ADDFRIEND, events.get(0).getType());
        assertEquals(code, events.get(0).getContent());
        assertTrue(scanner.isFinishing());
        assertEquals(MessageEvent.MSG_SCAN_REMOTE_CONTROL, MipcaCaptureActivity.eventTypeFor("RemoteActivity"));
        assertEquals(MessageEvent.MSG_SCAN_FAMILYTV, MipcaCaptureActivity.eventTypeFor("FamilyActivity"));
    }
}
