/*
 * Stand-in for the Megvii id-card SDK's scan screen (not served). A camera is a device: this screen
 * hands back the card image that was supplied to it (a test sets it with supplyImage), as the SDK does
 * after a scan: it posts an IDCardImageEvent on EventBus (for the front side the same image also
 * stands for the portrait crop) and closes. With no image supplied it closes without an event.
 */
package com.megvii.idcardlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.megvii.idcardquality.bean.IDCardAttr;

import org.greenrobot.eventbus.EventBus;

public class IDCardScanActivity extends Activity {
    private static byte[] suppliedImage;

    public static void supplyImage(byte[] jpeg) {
        suppliedImage = jpeg;
    }

    public static void startMe(Context context, IDCardAttr.IDCardSide side, IDCardQualityConfig config) {
        Intent intent = new Intent(context, IDCardScanActivity.class);
        intent.putExtra("side", side.name());
        intent.putExtra("isIgnoreHighlight", config != null && config.isIgnoreHighlight);
        intent.putExtra("isIgnoreShadow", config != null && config.isIgnoreShadow);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean front = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT.name().equals(getIntent().getStringExtra("side"));
        if (suppliedImage != null) {
            EventBus.getDefault().post(new IDCardImageEvent(front, suppliedImage, front ? suppliedImage : null));
        }
        finish();
    }
}
