/*
 * Tests the bound bank card of the seeded user's account: replacing the card, replacing the card's
 * mobile, and taking a whole SMS code typed in at once. setUp starts the app and logs this user
 * in. openCardInfo goes from the account list to the bound-card page and checks that both show the
 * expected card label, so a test can reopen it afterwards to see what the server now stores. Each
 * change ends in an SMS dialog and then a result dialog, and the sleeps before clicks keep them
 * from being dropped as double clicks.
 */
package com.lanvano.yqg.account;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.dialogWith;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bound card of 13800000001's YZB account (招商银行 5678): changed for a new card, and its mobile changed. */
@RunWith(RobolectricTestRunner.class)
public class BankCardChangeTest {
    private AppUnderTest t;

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        t.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    /**
     * Reads the right-hand label of the item with this id in an activity; the View overload below
     * does the same within one list row.
     */
    private static String rightLabel(Activity a, int itemId) {
        return ((TextView) a.findViewById(itemId).findViewById(R.id.tv_right_label)).getText().toString();
    }

    /** The account list's bank-card row opens the bound-card page, which shows the server's card. */
    private BindCardInformationActivity openCardInfo(String shown) throws InterruptedException {
        ManageElectronicAccountActivity manage = open(ManageElectronicAccountActivity.class, null);
        RecyclerView list = manage.findViewById(R.id.rv_account);
        // Waits until the account list has a row; only row 0 is checked.
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(shown, rightLabel(list.getChildAt(0), R.id.item_card_info));
        assertEquals("银行卡信息", ((TextView) list.getChildAt(0).findViewById(R.id.item_card_info).findViewById(R.id.tv_left_label)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.item_card_info));
        BindCardInformationActivity info = follow(manage, BindCardInformationActivity.class);
        // The bound-card page loads the card after it opens, so the wait is for its label to match
        // the list's.
        idleUntil(() -> rightLabel(info, R.id.item_bank_card_number).equals(shown));
        assertEquals(shown, rightLabel(info, R.id.item_bank_card_number));
        return info;
    }

    private static String rightLabel(android.view.View row, int itemId) {
        return ((TextView) row.findViewById(itemId).findViewById(R.id.tv_right_label)).getText().toString();
    }

    @Test
    public void changingTheCardWithABankFromTheSupportedListShowsTheNewCard() throws Exception {
        BindCardInformationActivity info = openCardInfo("招商银行(5678)");
        click(info.findViewById(R.id.item_bank_card_number));
        ModifyBindCardActivity modify = follow(info, ModifyBindCardActivity.class);
        // Waits for the screen's own loading to end before typing.
        idleUntil(() -> !modify.isLoading);

        ((EditText) modify.findViewById(R.id.et_recognized_bank)).setText("6217000000004321");
        // A one-second pause so the next click falls outside the screen's double-click window.
        Thread.sleep(1000);
        click(modify.findViewById(R.id.item_opening_bank));
        // The opening bank picker is a dialog, located by the id of its list.
        RecyclerView banks = dialogWith(R.id.rv_bankcard_list).findViewById(R.id.rv_bankcard_list);
        // Waits for at least two rows so the second one can be clicked.
        idleUntil(() -> banks.getChildCount() > 1);
        click(banks.getChildAt(1)); // 建设银行, second in the supported list
        assertEquals("建设银行", rightLabel(modify, R.id.item_opening_bank));
        ((EditText) modify.findViewById(R.id.et_mobile_number)).setText("13800000001");
        Thread.sleep(1000);
        click(modify.findViewById(R.id.btn_confirm));

        // Confirming sends an SMS code and shows a dialog; enterSmsCode is given the number the
        // code was sent to.
        Dialog sms = dialogWith(R.id.tv_confirm);
        t.enterSmsCode(sms, "13800000001");
        Dialog result = dialogWith(R.id.tv_title);
        assertEquals("操作成功", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        click(result.findViewById(R.id.tv_confirm));
        idleUntil(modify::isFinishing);

        // Reopening shows the card the server now stores, with the new card's last four digits.
        openCardInfo("建设银行(4321)");
    }

    @Test
    public void changingTheBoundMobileRefusesTheSameNumberThenSavesTheNewOne() throws Exception {
        BindCardInformationActivity info = openCardInfo("招商银行(5678)");
        EditText mobile = info.findViewById(R.id.et_mobile_number);
        // Read before any change; it is compared at the end with the new masked number.
        String shown = mobile.getText().toString(); // the server's masked number
        Thread.sleep(1000);
        click(info.findViewById(R.id.btn_confirm));
        // Confirming with the field unchanged, still the masked old number, is refused with a
        // toast and opens no SMS dialog.
        assertEquals("请输入新的手机号码", ShadowToast.getTextOfLatestToast());

        mobile.setText("13912345678");
        Thread.sleep(1000);
        click(info.findViewById(R.id.btn_confirm));
        t.enterSmsCode(dialogWith(R.id.tv_confirm), "13912345678"); // sent to the new number
        Dialog result = dialogWith(R.id.tv_title);
        assertEquals("操作成功", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        click(result.findViewById(R.id.tv_confirm));
        idleUntil(info::isFinishing);

        EditText now = openCardInfo("招商银行(5678)").findViewById(R.id.et_mobile_number);
        // The new number is shown masked in the same way as the old one, first three and last four
        // digits.
        assertEquals("139****5678", now.getText().toString());
        assertEquals("138****0001", shown);
    }

    @Test
    public void anSmsCodeFilledInAtOnceIsTakenWhole() throws Exception {
        BindCardInformationActivity info = openCardInfo("招商银行(5678)");
        ((EditText) info.findViewById(R.id.et_mobile_number)).setText("13912345678");
        Thread.sleep(1000);
        click(info.findViewById(R.id.btn_confirm));
        Dialog sms = dialogWith(R.id.tv_confirm);
        // the keyboard's suggestion puts the whole code in at once
        ((EditText) sms.findViewById(R.id.input)).setText(t.server.lastSmsCode("13912345678"));
        // A single confirm click must accept the code that was set in one step.
        click(sms.findViewById(R.id.tv_confirm));
        Dialog result = dialogWith(R.id.tv_title);
        assertEquals("操作成功", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
    }
}
