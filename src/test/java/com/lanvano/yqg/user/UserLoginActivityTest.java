package com.lanvano.yqg.user;

import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.response.DeviceListResponse;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.utilities.TextAssetUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password login from the login screen against the stub server (seeded user 13800000001 / abc12345). */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private AppUnderTest t;
    private UserLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        activity = AppUnderTest.open(UserLoginActivity.class, null);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private void login(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((Button) activity.findViewById(R.id.btn_login)).performClick();
    }

    @Test
    public void passwordLoginOpensSessionAndClosesScreen() throws Exception {
        login("13800000001", "abc12345");
        idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(2001, shadowOf(activity).getResultCode());
        assertEquals("13800000001", activity.userSession.mobileNumber);
        // The server opened a session: its userToken cookie is now stored.
        assertFalse(TextAssetUtils.getUserToken(activity).isEmpty());

        // The next call carries the token: the server lists this device as the current one.
        final DeviceListResponse[] devices = new DeviceListResponse[1];
        activity.apiService.getDeviceList().subscribe(new ErrorStatusCallback<DeviceListResponse>(null) {
            @Override
            public void onSuccess(DeviceListResponse response) {
                devices[0] = response;
            }
        });
        idleUntil(() -> devices[0] != null);
        assertTrue(devices[0].body.stream().anyMatch(d -> d.isCurrentDevice));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        login("13800000001", "wrong999");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals("请先登录或注册"));

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(TextAssetUtils.getUserToken(activity).isEmpty());
    }

    @Test
    public void invalidInputIsRefusedBeforeAnyRequest() throws Exception {
        login("1380000", "abc12345");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入11位有效手机号码", ShadowToast.getTextOfLatestToast());

        login("13800000001", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
