/*
 * Walks from the mine tab's debug-tools row to the scaffold entry list and opens device info from
 * it. It checks that the shown id text has the screen's JSON shape. It then checks that the copy
 * button shows a confirmation toast and puts exactly that text on the clipboard. Login comes first
 * because the mine tab's rows come from the stub server.
 */
package com.lanvano.yqg.setting;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.leftLabel;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.widget.TextView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.home.MainPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The entry list (the test server's mine page links to it) opens device info, whose id is copied for the user. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * Per-test app and stub server, started in setUp and stopped in tearDown.
     */
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    @Test
    public void theEntryListOpensDeviceInfoAndItsIdIsCopied() throws Exception {
        t.login("13800000001", "abc12345");
        MainPageActivity main = mineTab();
        tapText(main, "调试工具");
        ScaffoldActivity scaffold = follow(main, ScaffoldActivity.class);
        // leftLabel reads the row's label, so the row is checked by what it shows before it is
        // tapped.
        assertEquals("设备信息", leftLabel(scaffold, R.id.item_device_info));
        click(scaffold.findViewById(R.id.item_device_info));
        DeviceInfoActivity info = follow(scaffold, DeviceInfoActivity.class);
        // Keeps the displayed text, so the clipboard can later be compared to it character for
        // character.
        String shown = ((TextView) info.findViewById(R.id.tvUmengDeviceId)).getText().toString();
        // Umeng's two entries (empty under Robolectric) as the screen's JSON, not its failure text.
        assertTrue(shown, shown.matches("\\{\"device_id\":\".*\",\"mac\":\".*\"\\}"));

        click(info.findViewById(R.id.tvCopy));
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // The clipboard is read from the application's system service; its primary clip's first
        // item must equal the shown text exactly.
        ClipboardManager cm = t.app.getSystemService(ClipboardManager.class);
        assertEquals(shown, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
