/*
 * Robolectric tests of account-security screens as the seeded user 13800000001: changing the
 * password, listing and deleting login devices, and setting and then using a gesture lock.
 * loggedIn logs in through the login screen before opening the target screen. confirmDialog and
 * dialogText read the showing message dialog, so server refusals can be awaited and asserted. The
 * password test makes three attempts on one screen, in order: mismatched new passwords, a wrong
 * old password, then a correct change. It then checks the screens started on logout and asks the
 * server directly which password now logs in.
 */
package com.lanvano.yqg.user;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.drawPattern;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.logInByApi;
import static com.lanvano.yqg.AppUnderTest.mineTab;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.notification.NotificationActivity;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.home.MainPageActivity;
import com.lanvano.yqg.models.GestureLockHelper;
import com.lanvano.yqg.models.GestureType;
import com.lanvano.yqg.widgets.lockView.CustomLockView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password, login devices and the gesture lock, as the seeded user 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityJobsTest {
    private static final String MOBILE = "13800000001";
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /** Logs in from the login screen, then brings the screen up. */
    private <T extends YqgBaseActivity> T loggedIn(Class<T> type, Intent intent) throws InterruptedException {
        t.login(MOBILE, "abc12345");
        return open(type, intent);
    }

    private static void type(YqgBaseActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The showing message dialog (not the loading one), or null. */
    private static Dialog confirmDialog() {
        // Goes through every dialog shown so far and skips any no longer showing. Only a
        // ConfirmDialog is returned, so other dialog classes such as a loading one are passed
        // over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) return d;
        }
        return null;
    }

    private static String dialogText(int id) {
        Dialog d = confirmDialog();
        // Gives an empty string when no dialog shows, so idleUntil conditions calling contains
        // keep polling instead of throwing.
        return d != null ? ((TextView) d.findViewById(id)).getText().toString() : "";
    }

    @Test
    public void changePasswordIsCheckedByTheServerThenLogsOut() throws Exception {
        ModifyPasswordActivity a = loggedIn(ModifyPasswordActivity.class, null);
        View confirm = a.findViewById(R.id.btn_modify_password_confirm);

        // The two new passwords differ: the screen's own message, both new fields cleared.
        type(a, R.id.et_old_password, "abc12345");
        type(a, R.id.et_new_password, "newpass88");
        type(a, R.id.et_new_password_confirm, "newpass99");
        click(confirm);
        assertEquals("两次密码输入不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) a.findViewById(R.id.et_new_password)).getText().toString());

        // A wrong old password is refused by the server.
        type(a, R.id.et_old_password, "wrong123");
        type(a, R.id.et_new_password, "newpass88");
        type(a, R.id.et_new_password_confirm, "newpass88");
        click(confirm);
        // Waits until the server's refusal has reached the dialog's content text.
        idleUntil(() -> dialogText(R.id.tv_content).contains("原密码错误"));
        assertEquals("原密码错误", dialogText(R.id.tv_content));
        // Dismissed so that confirmDialog no longer returns it during the next attempt.
        confirmDialog().dismiss();

        type(a, R.id.et_old_password, "abc12345");
        type(a, R.id.et_new_password, "newpass88");
        type(a, R.id.et_new_password_confirm, "newpass88");
        click(confirm);
        idleUntil(() -> "修改成功，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改成功，请重新登录!", ShadowToast.getTextOfLatestToast());
        // The login screen opens last, on top of the main page.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isLoggedIn());
        // The server holds the new password.
        assertTrue(logInByApi(a, MOBILE, "abc12345") != 0);
        assertEquals(0, logInByApi(a, MOBILE, "newpass88"));
    }

    @Test
    public void manageDevicesListsTheServersDevicesAndDeletesOne() throws Exception {
        ManageDevicesActivity a = loggedIn(ManageDevicesActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rv_devices_list);
        // Two devices are expected: the login just made and the seeded phone.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Measured and laid out so that getChildAt can reach both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The newest login (this one) first, marked current; the seeded phone after it.
        assertEquals("当前设备", ((TextView) list.getChildAt(0).findViewById(R.id.tv_current_device)).getText().toString());
        View seeded = list.getChildAt(1);
        assertEquals("Google Pixel 6", ((TextView) seeded.findViewById(R.id.tv_device_name)).getText().toString());

        seeded.findViewById(R.id.rl_devices_item).performClick();
        // The main looper is idled so the dialog the click posts is showing before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确认删除此登录设备吗？", dialogText(R.id.tv_content));
        confirmDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits for the list to shrink to one after the confirm.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // The server's list lost it too: a fresh screen shows only this device.
        ManageDevicesActivity again = open(ManageDevicesActivity.class, null);
        RecyclerView list2 = again.findViewById(R.id.rv_devices_list);
        idleUntil(() -> list2.getAdapter().getItemCount() > 0);
        assertEquals(1, list2.getAdapter().getItemCount());
    }

    private static Intent gesture(GestureType type) {
        return new Intent(RuntimeEnvironment.getApplication(), GestureLockV2Activity.class).putExtra("gestureType", type);
    }

    @Test
    public void gestureSetFromManageThenTheRightPatternUnlocksAndAWrongOneIsRefused() throws Exception {
        // The server's notification links to the gesture settings.
        t.login(MOBILE, "abc12345");
        MainPageActivity main = mineTab();
        click(main.findViewById(R.id.btn_message));
        NotificationActivity notifications = follow(main, NotificationActivity.class);
        tapText(notifications, "开启手势密码");
        GestureManageActivity manage = follow(notifications, GestureManageActivity.class);
        ((androidx.appcompat.widget.SwitchCompat) manage.findViewById(R.id.sw_gesture_lock_screen)).setChecked(true);
        // Turning the switch on starts the lock screen in SETTING mode; the intent is read here
        // and opened by hand below.
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(GestureType.SETTING, next.getSerializableExtra("gestureType"));

        GestureLockV2Activity set = open(GestureLockV2Activity.class, next);
        CustomLockView lock = set.findViewById(R.id.clv_lock_view);
        TextView title = set.findViewById(R.id.tv_lock_view_title);
        // Three points is under the four-point minimum, so the title asks for a redraw.
        drawPattern(lock, 0, 1, 2);
        assertEquals("最少链接4个点, 请重新绘制", title.getText().toString());
        // The first valid five-point draw asks for the pattern again. Only the matching second
        // draw finishes the screen and turns the lock on for MOBILE.
        drawPattern(lock, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制手势密码", title.getText().toString());
        drawPattern(lock, 0, 1, 2, 5, 8);
        assertTrue(set.isFinishing());
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(GestureLockHelper.isGestureLockScreenOn(set, MOBILE));

        GestureLockV2Activity unlock = open(GestureLockV2Activity.class, gesture(GestureType.UNLOCK));
        CustomLockView lock2 = unlock.findViewById(R.id.clv_lock_view);
        assertEquals("当前用户：138****0001", ((TextView) unlock.findViewById(R.id.tv_lock_view_title)).getText().toString());
        // A different pattern leaves the screen open with a retry count in the title.
        drawPattern(lock2, 0, 3, 6, 7);
        assertEquals("密码错误，您还可以尝试4次", ((TextView) unlock.findViewById(R.id.tv_lock_view_title)).getText().toString());
        assertFalse(unlock.isFinishing());
        // The back press does not finish the unlock screen either.
        unlock.onBackPressed(); // the lock cannot be skipped
        assertFalse(unlock.isFinishing());
        drawPattern(lock2, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        // The right pattern finishes the screen with result code 2001.
        assertEquals(2001, shadowOf(unlock).getResultCode());
    }
}
