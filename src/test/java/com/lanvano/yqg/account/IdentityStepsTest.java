package com.lanvano.yqg.account;

import static com.lanvano.yqg.AppUnderTest.click;
import static com.lanvano.yqg.AppUnderTest.follow;
import static com.lanvano.yqg.AppUnderTest.idleUntil;
import static com.lanvano.yqg.AppUnderTest.nextStarted;
import static com.lanvano.yqg.AppUnderTest.open;
import static com.lanvano.yqg.AppUnderTest.rightLabel;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvano.supertoolkit.log.CameraHelper;
import com.lanvano.yqg.AppUnderTest;
import com.lanvano.yqg.R;
import com.lanvano.yqg.models.FaceIdCard;
import com.lanvano.yqg.models.LivingVerifyPurpose;
import com.lanvano.yqg.models.response.FaceIdOcrCardBackResponse;
import com.lanvano.yqg.models.response.FaceIdOcrCardFrontResponse;
import com.lanvano.yqg.user.UserLoginActivity;
import com.lanvano.yqg.utilities.faceutils.FaceApiConfig;
import com.lanvano.yqg.utilities.faceutils.FaceImageSaver;
import com.megvii.idcardlib.IDCardScanActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Response;

/**
 * The id-card confirm and liveness steps of opening an account. Both sit behind the Megvii licence, which the stand-in refuses: each screen starts from its manifest entry
 * with the extras its caller gives (the scan screen's recognised card; the liveness preview's purpose and codes).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityStepsTest {
    // Card pictures that carry their printed text as a QR code, which the OCR stand-in reads; the confirm opens with that reading.
    private static final byte[] FRONT = card("姓名 李四 性别 男 民族 汉 住址 北京市东城区示例胡同2号 公民身份号码 110101198506120039");
    private static final byte[] BACK = card("签发机关 北京市公安局东城分局 有效期限 2016.06.12-2036.06.12");
    private AppUnderTest t;
    private UserLoginActivity host; // the app's network layer, logged in

    @Before
    public void setUp() throws Exception {
        t = AppUnderTest.start();
        host = open(UserLoginActivity.class, null);
    }

    private void logIn(String mobile, String password) throws InterruptedException {
        assertEquals(0, AppUnderTest.logInByApi(host, mobile, password));
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private static <T> T await(Observable<T> call) throws InterruptedException {
        AtomicReference<T> got = new AtomicReference<>();
        call.subscribeOn(Schedulers.io()).subscribe(got::set, e -> { });
        idleUntil(() -> got.get() != null);
        return got.get();
    }

    /** The server's reading of a card image, asked as the scan screen asks it (api key, secret, image; no user). */
    private String ocr(String imagePath) throws Exception {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("api_key", FaceApiConfig.apiKey).addFormDataPart("api_secret", FaceApiConfig.apiSecret)
                .addFormDataPart("image", "image", RequestBody.create(MediaType.parse("image/jpeg"), new java.io.File(imagePath)))
                .build();
        Response<ResponseBody> reply = await(host.apiService.ocrIdCard(body.part(0), body.part(1), body.part(2)));
        return reply.body().string();
    }

    /** The card as the scan screen hands it on: both sides saved, each read by the server. */
    private FaceIdCard scannedCard(byte[] frontImage, byte[] backImage) throws Exception {
        FaceIdCard card = new FaceIdCard();
        card.frontImagePath = FaceImageSaver.save(host, frontImage);
        card.backImagePath = FaceImageSaver.save(host, backImage);
        FaceIdOcrCardFrontResponse front = new Gson().fromJson(ocr(card.frontImagePath), FaceIdOcrCardFrontResponse.class);
        card.name = front.name;
        card.number = front.id_card_number;
        card.gender = front.gender;
        card.race = front.race;
        card.birthday = front.birthday.year + "-" + front.birthday.month + "-" + front.birthday.day;
        card.address = front.address;
        FaceIdOcrCardBackResponse back = new Gson().fromJson(ocr(card.backImagePath), FaceIdOcrCardBackResponse.class);
        card.issuer = back.issued_by;
        card.validDate = back.valid_date;
        return card;
    }

    private IdCardConfirmActivity openConfirm(byte[] frontImage, byte[] backImage) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdCardConfirmActivity.class)
                .putExtra("idCardRecognized", scannedCard(frontImage, backImage)).putExtra("prodComCode", "YZB").putExtra("changeIdCard", false);
        return open(IdCardConfirmActivity.class, intent);
    }

    /** What the previous step does on a 2001 result: asks the server's order for the next step. */
    private Intent nextStepOpens(Class<?> screen) throws InterruptedException {
        OpenElectronicAccountManager.Companion.getInstance().open(host, "YZB", "P1001",
                new OpenElectronicAccountManager.OpenElectronicAccountCallBack() {
                    @Override public void onNextStepHandled() { }
                    @Override public void onBeforeRequest() { }
                });
        return nextStarted(host, screen);
    }

    private static byte[] uploadNamed(Map<String, byte[]> uploads, String part) {
        for (Map.Entry<String, byte[]> e : uploads.entrySet()) if (e.getKey().contains(part)) return e.getValue();
        throw new AssertionError("no upload named *" + part + "* in " + uploads.keySet());
    }

    @Test
    public void theIdCardConfirmShowsTheServersReadingAndSendsTheCard() throws Exception {
        logIn("13800000002", "pass2345"); // not yet verified
        IdCardConfirmActivity confirm = openConfirm(FRONT, BACK); // his own card
        assertEquals("李四", ((EditText) confirm.findViewById(R.id.et_id_name)).getText().toString());
        assertEquals("110101198506120039", ((TextView) confirm.findViewById(R.id.tv_id_number)).getText().toString());
        assertEquals("2016.06.12-2036.06.12", ((EditText) confirm.findViewById(R.id.et_id_expired_date)).getText().toString());

        click(confirm.findViewById(R.id.tv_confirm));
        idleUntil(confirm::isFinishing);
        assertEquals(2001, shadowOf(confirm).getResultCode());
        Map<String, byte[]> uploads = t.server.uploads();
        assertArrayEquals(FRONT, uploadNamed(uploads, "0002_front_"));
        assertArrayEquals(BACK, uploadNamed(uploads, "0002_back_"));
        nextStepOpens(LivenessRecognitionPreviewActivity.class); // the order moved on from the id card to liveness
    }

    @Test
    public void theIdCardConfirmRefusesACardOtherThanTheVerifiedOne() throws Exception {
        logIn("13800000003", "hello888"); // 王五, verified as 440305199508217894; the card is 李四's
        IdCardConfirmActivity confirm = openConfirm(FRONT, BACK);
        click(confirm.findViewById(R.id.tv_confirm));
        TextView message = AppUnderTest.dialogWith(R.id.tv_content).findViewById(R.id.tv_content);
        assertEquals("身份证与实名信息不符", message.getText().toString());
        assertTrue(!confirm.isFinishing());
        nextStepOpens(OpenElectronicAccountActivity.class); // the order still stands at the id card
    }

    @Test
    public void theIdCardConfirmChecksTheEditedName() throws Exception {
        logIn("13800000003", "hello888");
        IdCardConfirmActivity confirm = openConfirm(FRONT, BACK);
        ToggleButton modify = confirm.findViewById(R.id.tb_modify_name);
        EditText name = confirm.findViewById(R.id.et_id_name);
        modify.setChecked(true);
        click(confirm.findViewById(R.id.tv_confirm));
        assertEquals("请保存姓名", ShadowToast.getTextOfLatestToast());
        name.setText("");
        modify.setChecked(false);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue("stays in edit mode", modify.isChecked());
        name.setText("Wang Wu");
        modify.setChecked(false);
        click(confirm.findViewById(R.id.tv_confirm));
        assertEquals("名字含非法字符：姓名只能包含中文汉字和连字符", ShadowToast.getTextOfLatestToast());
        assertTrue(t.server.uploads().isEmpty());
    }

    /** A photo of a card side as the camera hands it on: a JPEG, the side's printed text in a QR code on the card. */
    private static byte[] card(String printed) {
        try {
            BitMatrix code = new QRCodeWriter().encode(printed, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage card = new BufferedImage(856, 540, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 856; x++) {
                for (int y = 0; y < 540; y++) {
                    boolean dark = x >= 228 && x < 628 && y >= 70 && y < 470 && code.get(x - 228, y - 70);
                    card.setRGB(x, y, dark ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(card, "jpg", jpeg);
            return jpeg.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The job from the id-card scan to the result, for a user certified in the app with a name and number alone
     * (nothing of the card's back known): the id-card step the server's order opens (it stops at the refused
     * licence; behind it the scan hands each side's photo on, the app saves it again and reads it with the OCR
     * service), the confirm it opens, the liveness preview (which stops at the refused licence with its message),
     * the liveness step from its manifest entry, the form and its SMS code.
     */
    @Test
    public void anAccountIsOpenedFromTheIdCardScanToTheResult() throws Exception {
        logIn("13800000002", "pass2345");
        HashMap<String, Object> certify = new HashMap<>();
        certify.put("userName", "陈晓航");
        certify.put("identityNumber", "320102198807152312");
        assertEquals(0, await(host.apiService.verifyIdentity(certify)).body().status.code);
        OpenElectronicAccountActivity idStep = open(OpenElectronicAccountActivity.class, nextStepOpens(OpenElectronicAccountActivity.class));
        idleUntil(idStep::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IDCardScanActivity.supplyImage(card("姓名 陈晓航 性别 男 民族 汉 住址 南京市玄武区示例路8号 公民身份号码 320102198807152312"));
        click(idStep.findViewById(R.id.cv_preview_front));
        follow(idStep, IDCardScanActivity.class);
        TextView number = idStep.findViewById(R.id.item_id_card).findViewById(R.id.tv_right_label);
        idleUntil(() -> number.getText().toString().equals("320102198807152312"));
        Thread.sleep(400); // with click's wait, past the screen's one-second double-tap window
        IDCardScanActivity.supplyImage(card("签发机关 南京市公安局玄武分局 有效期限 2018.07.15-2038.07.15"));
        click(idStep.findViewById(R.id.cv_preview_back));
        follow(idStep, IDCardScanActivity.class);
        idleUntil(() -> ReflectionHelpers.<FaceIdCard>getField(idStep, "faceIdCard").validDate != null);
        Thread.sleep(400);
        click(idStep.findViewById(R.id.btn_submit));
        Intent toConfirm = nextStarted(idStep, IdCardConfirmActivity.class);
        IdCardConfirmActivity confirm = open(IdCardConfirmActivity.class, toConfirm);
        assertEquals("陈晓航", ((EditText) confirm.findViewById(R.id.et_id_name)).getText().toString());
        assertEquals("320102198807152312", ((TextView) confirm.findViewById(R.id.tv_id_number)).getText().toString());
        assertEquals("2018.07.15-2038.07.15", ((EditText) confirm.findViewById(R.id.et_id_expired_date)).getText().toString());
        click(confirm.findViewById(R.id.tv_confirm));
        idleUntil(confirm::isFinishing);
        assertEquals(2001, shadowOf(confirm).getResultCode());
        shadowOf(idStep).receiveResult(toConfirm, 2001, null);

        LivenessRecognitionPreviewActivity preview = open(LivenessRecognitionPreviewActivity.class, nextStarted(idStep, LivenessRecognitionPreviewActivity.class));
        idleUntil(preview::isFinishing);
        assertTrue(preview.isFinishing());
        assertEquals("联网授权失败，请检查网络或联系客服", ShadowToast.getTextOfLatestToast());

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivenessRecognitionActivity.class)
                .putExtra("livenessRecogitionType", LivingVerifyPurpose.JRYZT_CREATE_ACCOUNT)
                .putExtra("productId", "P1001").putExtra("prodComCode", "YZB");
        LivenessRecognitionActivity live = open(LivenessRecognitionActivity.class, intent);
        live.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480); // the preview surface is up
        Camera camera = ReflectionHelpers.<CameraHelper>getField(live, "cameraHelper").camera;
        // The face in front of the camera: each frame does the action asked, until the steps are done.
        for (int i = 0; i < 10 && !live.isFinishing() && uploadsNamed("_living_") == 0; i++) {
            shadowOf(camera).invokePreviewCallback(("face-frame-" + i).getBytes(StandardCharsets.UTF_8));
            idleUntil(() -> false, 5);
        }
        idleUntil(live::isFinishing);
        assertEquals(2001, shadowOf(live).getResultCode());
        Map<String, byte[]> uploads = t.server.uploads();
        byte[] card = uploadNamed(uploads, "0002_front_"); // the photo as the app saved it
        assertEquals(856, BitmapFactory.decodeByteArray(card, 0, card.length).getWidth());
        assertArrayEquals("face-frame-1".getBytes(StandardCharsets.UTF_8), uploadNamed(uploads, "0002_living_image_best_"));

        PerfectOpenAccountInformationActivity form = open(PerfectOpenAccountInformationActivity.class, nextStepOpens(PerfectOpenAccountInformationActivity.class));
        OpenElectronicAccountTest.awaitListsAndTip(form);
        assertFalse("the form's lists arrived", form.isLoading);
        OpenElectronicAccountTest.type(form.findViewById(R.id.et_recognized_bank), "6222020000001234");
        ((EditText) form.findViewById(R.id.et_mobile_number)).setText("13800000002");
        OpenElectronicAccountTest.pick(form, R.id.item_occupation, 1);
        OpenElectronicAccountTest.pick(form, R.id.item_industry, 1);
        ((CheckBox) form.findViewById(R.id.cb_protocol)).setChecked(true);
        click(form.findViewById(R.id.btn_next_step));
        click(AppUnderTest.dialogWith(R.id.btnConfirm).findViewById(R.id.btnConfirm)); // the permission notice
        t.enterSmsCode(AppUnderTest.dialogWith(R.id.tv_confirm), "13800000002");

        OpenElecAccountResultActivity result = OpenElectronicAccountTest.resultOf(form, "陈晓航");
        assertEquals("企业职员", rightLabel(result, R.id.item_occupation));
        assertEquals("信息技术", rightLabel(result, R.id.item_industry));
        assertEquals("6222 **** **** 1234", rightLabel(result, R.id.item_bind_bank_card));
        // Next step: the server's order now has no step left, so the page just closes.
        click(result.findViewById(R.id.btn_next_step));
        idleUntil(result::isFinishing);
        assertTrue(result.isFinishing());
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    private int uploadsNamed(String part) {
        int n = 0;
        for (String key : t.server.uploads().keySet()) if (key.contains(part)) n++;
        return n;
    }
}
