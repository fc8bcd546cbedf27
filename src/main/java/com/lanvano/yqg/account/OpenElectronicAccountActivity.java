/*
 * Drives an ID-card capture screen: the user scans the front and back of an ID card, each photo is
 * saved and sent for OCR, and the recognised fields are collected into one FaceIdCard before
 * IdCardConfirmActivity is opened for confirmation. onCreate reads the intent extras, loads the
 * agreement tip, and starts a background licence check that, on success, loads the scan quality
 * config. A scan result arrives as an EventBus IDCardImageEvent; the bitmap is written to disk on
 * a worker thread, and a Handler message brings the upload back to the main thread. The
 * changeIdCard flag switches the screen between updating an existing card and opening a new
 * account, which also needs the agreement box ticked.
 */
package com.lanvano.yqg.account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.YqgAndroid.R;
import com.lanvano.supertoolkit.log.DebugLogger;
import com.lanvano.supertoolkit.log.ScreenUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionDenied;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionGranted;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.network.ErrorStatusCallback;
import com.lanvano.yqg.adapters.ContractSheetAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.ContractBean;
import com.lanvano.yqg.models.FaceIdCard;
import com.lanvano.yqg.models.PermissionTips;
import com.lanvano.yqg.models.YZTContractType;
import com.lanvano.yqg.models.response.ContractListResponse;
import com.lanvano.yqg.models.response.FaceIdOcrCardBackResponse;
import com.lanvano.yqg.models.response.FaceIdOcrCardFrontResponse;
import com.lanvano.yqg.models.response.OcrConfigResponse;
import com.lanvano.yqg.models.response.SharedInfoTipResponse;
import com.lanvano.yqg.utilities.TextAssetUtils;
import com.lanvano.yqg.utilities.DeviceIdHelper;
import com.lanvano.yqg.utilities.faceutils.FaceApiConfig;
import com.lanvano.yqg.utilities.faceutils.FaceImageSaver;
import com.lanvano.yqg.widgets.YqgCommonItemView;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;
import com.lanvano.yqg.widgets.dialog.PermissionTipsDialog;
import com.megvii.idcardlib.IDCardImageEvent;
import com.megvii.idcardlib.IDCardQualityConfig;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.megvii.licensemanager.Manager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds per-screen state in fields, so the front and back scans can happen in either order and
 * both results still reach submitIdCard.
 */
public class OpenElectronicAccountActivity extends YqgBaseActivity {

    //region UI组件
    @BindView(com.lanvano.yqg.R.id.cv_preview_front)
    CardView cvPreviewFront;
    @BindView(com.lanvano.yqg.R.id.iv_preview_front)
    ImageView ivPreviewFront;
    @BindView(com.lanvano.yqg.R.id.cv_preview_back)
    CardView cvPreviewBack;
    @BindView(com.lanvano.yqg.R.id.iv_preview_back)
    ImageView ivPreviewBack;
    @BindView(com.lanvano.yqg.R.id.item_name)
    YqgCommonItemView itemName;
    @BindView(com.lanvano.yqg.R.id.item_id_card)
    YqgCommonItemView itemIdCard;
    @BindView(com.lanvano.yqg.R.id.group)
    Group group;
    @BindView(com.lanvano.yqg.R.id.item_expire_date)
    YqgCommonItemView itemExpireDate;
    @BindView(com.lanvano.yqg.R.id.tv_issuer)
    TextView tvIssuer;
    @BindView(com.lanvano.yqg.R.id.tv_address)
    TextView tvAddress;
    @BindView(com.lanvano.yqg.R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(com.lanvano.yqg.R.id.tv_agreements)
    TextView tvAgreements;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(com.lanvano.yqg.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.lanvano.yqg.R.id.cl_protocol)
    ConstraintLayout clProtocol;
    @BindView(com.lanvano.yqg.R.id.tv_id_card_scan_tips)
    TextView tvIdCardScanTips;
    //endregion

    private FaceIdCard faceIdCard;
    /**
     * Disk paths written by saveIdImage on a worker thread and read on the main thread; null until
     * that side has been scanned and saved, which goToRelogin checks before submitting.
     */
    private String frontImagePath;
    private String backImagePath;
    private String portraitImagePath;

    private String productId;
    private String prodComCode;
    /**
     * True when the screen updates an existing card: it hides the agreement block, skips the
     * agreement check, keeps the session name and number on screen, and ends with a success dialog
     * instead of opening the account.
     */
    private boolean changeIdCard;

    /**
     * Rebuilt each time the contract sheet is shown; onContractItemClick reads items from it by
     * position.
     */
    private ContractSheetAdapter contractAdapter;
    /**
     * Created on the main thread in onCreate, so messages sent from saveIdImage run handleMessage
     * on the main thread; set to null in onDestroy so late worker threads stop posting.
     */
    private Handler handler;
    private BottomSheetDialog protocolSheet;
    /**
     * Passed to both scan launches; filled from the server by loadOcrConfig, or from
     * buildScanConfig when that returns nothing.
     */
    private IDCardQualityConfig qualityConfig;

    /**
     * Text shown by PermissionTipsDialog before the system camera permission prompt appears.
     */
    PermissionTips cameraPermissionTips = new PermissionTips("因银行电子账户开户需要，示例应用将向您申请以下权限，如您拒绝授权，将无法完成电子账户开户：", "相机权限", "该服务需要您在相应的设备终端确认同意授权相机权限，便于我们和开户银行对您进行开户身份认证信息校验。");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanvano.yqg.R.layout.layout_open_electronic_account);
        // stopScreenshotListening also fills prodComCode, productId and changeIdCard, so it has to
        // run before initViews reads changeIdCard.
        if (!stopScreenshotListening()) {
            finish();
        }
        showScreenshotSnackbar();
        EventBus.getDefault().register(this);

        // This loading indicator is closed by whichever request finishes: the tip request, the OCR
        // config request, or the licence failure path.
        showLoading();
        checkLicense();
        initViews();

        // Created after initViews; a scan can only finish after that, so the handler exists by the
        // time saveIdImage posts to it.
        handler = new Handler(this::handleMessage);

    }

    /**
     * Message codes come from saveIdImage: 1 means the front image was saved and 2 means the back
     * one was, and each starts that side's OCR upload. Any other code is ignored. Returning false
     * lets the Handler fall through to its own handling, which is empty here.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                uploadFrontImage();
                break;
            case 2:
                uploadBackImage();
                break;
            default:
                break;
        }
        return false;
    }

    private void showScreenshotSnackbar() {
        // Fetches the shared-info tip for the card identification screen; its text becomes the
        // agreement line with clickable links.
        apiService.getSharedInfoTip("CARD_IDENTIFICATION").subscribe(
                new ErrorStatusCallback<SharedInfoTipResponse>(this) {
                    @Override
                    public void onSuccess(SharedInfoTipResponse response) {
                        showSharedInfoTip(response.getBody());
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                }
        );
    }

    /**
     * A null tip hides the whole agreement block. Otherwise the server decides whether the box
     * starts ticked, and the tip text is turned into links.
     */
    private void showSharedInfoTip(SharedInfoTipResponse.SharedInfoTip tip) {
        if (tip == null) {
            clProtocol.setVisibility(View.GONE);
            return;
        }
        cbProtocol.setChecked(tip.getAutoCheck());
        saveHostSuffix(tip.getTip());
    }

    /**
     * Reads the three launch extras into fields. Only prodComCode is required; an empty one is
     * logged and reported as false.
     */
    private boolean stopScreenshotListening() {
        prodComCode = getIntent().getStringExtra("prodComCode");
        productId = getIntent().getStringExtra("productId");
        changeIdCard = getIntent().getBooleanExtra("changeIdCard", false);
        if (TextUtils.isEmpty(prodComCode)) {
            DebugLogger.getInstance().error("获取参数失败");
            return false;
        } else {
            return true;
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        // The title and heading depend on the mode, and the tips line names the step as "更新" or
        // "完善" to match.
        setTitle(changeIdCard ? "更新证件信息" : "开通电子账户");
        tvTitle.setText(changeIdCard ? "更新身份信息" : "完善身份信息");
        // A verified user sees the masked number from the session; unverified users get a
        // placeholder until front OCR fills the values in fillFrontInfo.
        if (userSession.isUserVerified) {
            itemName.setRightLabelText(userSession.userName);
            itemIdCard.setRightLabelText(userSession.maskedIdentityNumber);
            tvIdCardScanTips.setText(String.format("您在示例应用已完成如下身份信息认证，请核对并%s身份证照片。", changeIdCard ? "更新" : "完善"));
        } else {
            tvIdCardScanTips.setText("上传您的身份证照片，完成身份信息认证。");
            itemName.setRightLabelText("请上传身份证");
            itemIdCard.setRightLabelText("请上传身份证");
        }
        // In update mode the back-side fields start from the session, and group (which holds them)
        // is shown only in that mode.
        if (changeIdCard) {
            itemExpireDate.setRightLabelText(userSession.idCardExpireDate);
            tvAddress.setText(userSession.address);
            tvIssuer.setText(userSession.issueAgency);
        }
        group.setVisibility(changeIdCard ? View.VISIBLE : View.GONE);
        // Posted so the card is laid out and getMeasuredWidth returns a real width rather than 0.
        cvPreviewFront.post(this::adjustPreviewSize);
        cvPreviewFront.setOnClickListener(this::onFrontPreviewClick);
        cvPreviewBack.setOnClickListener(this::onBackPreviewClick);
        if (changeIdCard) {
            clProtocol.setVisibility(View.GONE);
        } else {
            clProtocol.setVisibility(View.VISIBLE);
        }
        btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 身份证比例0.6308411
     */
    private void adjustPreviewSize() {
        // Both preview cards use the front card's width and get a height of width times 0.6308411,
        // truncated. For example, a width of 320 gives (int) 201.869 = 201.
        int width = cvPreviewFront.getMeasuredWidth();

        //前端
        ViewGroup.LayoutParams layoutParams = cvPreviewFront.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.6308411f);
        cvPreviewFront.setLayoutParams(layoutParams);

        //后端
        layoutParams = cvPreviewBack.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.6308411f);
        cvPreviewBack.setLayoutParams(layoutParams);

    }

    /**
     * Sets the view tag to true so that, if a permission prompt is needed, cameraPermissionGranted
     * knows the front side was requested. With permission already granted the tag is cleared at
     * once and the front scan starts.
     */
    private void onFrontPreviewClick(View v) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(OpenElectronicAccountActivity.this, "account_idcard_front_upload", prodComCode);
        cvPreviewFront.setTag(true);
        if (permissionHelper.get().hasGrantedPermission(this, Manifest.permission.CAMERA)) {
            cvPreviewFront.setTag(false);
            initLifecycleWatcher();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Same tag handshake as the front card, but it launches the back scan through fetchUserInfo.
     */
    private void onBackPreviewClick(View v) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(OpenElectronicAccountActivity.this, "account_idcard_back_upload", prodComCode);
        cvPreviewBack.setTag(true);
        if (permissionHelper.get().hasGrantedPermission(this, Manifest.permission.CAMERA)) {
            cvPreviewBack.setTag(false);
            fetchUserInfo();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Double taps are filtered here, and submitIdCard applies its own isFastDoubleClick check
     * again after goToRelogin validates.
     */
    private void onSubmitClick(View v) {
        if (ToastUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(OpenElectronicAccountActivity.this, "account_idcard_btn_nextstep", prodComCode);
        goToRelogin();
    }

    private PermissionTipsDialog permissionDialog;

    /**
     * The dialog is created once and reused, but its listeners are set again on every call.
     * Confirm triggers the system permission request, whose result comes back through the
     * PermissionGranted/PermissionDenied methods. Cancel only shows a toast.
     */
    private void requestCameraPermission() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionTipsDialog(this, cameraPermissionTips);
        }
        permissionDialog.setConfirmListener(new PermissionTipsDialog.ConfirmListener() {
            @Override
            public void onConfirm(PermissionTipsDialog dialog) {
                MobclickAgent.onEvent(OpenElectronicAccountActivity.this, "ocr_page_permission_dialog", "agree");
                permissionHelper.get().requestPermissions(OpenElectronicAccountActivity.this, Manifest.permission.CAMERA);
                dialog.dismiss();
            }
        });
        permissionDialog.setCancelListener(new PermissionTipsDialog.CancelListener() {
            @Override
            public void onCancel(PermissionTipsDialog dialog) {
                MobclickAgent.onEvent(OpenElectronicAccountActivity.this, "ocr_page_permission_dialog", "disagree");
                ToastUtils.showToast(OpenElectronicAccountActivity.this, "当前操作需要使用摄像头完成，请您授予摄像头/相机使用权限");
                dialog.dismiss();
            }
        });
        permissionDialog.show();
    }

    /**
     * 添加链接
     */

    private void saveHostSuffix(String tip) {
        // Every '#' is removed from the displayed text, and each #...# pair in the original text
        // becomes a link that loads the contract list. Offsets are shifted by removed, which grows
        // by 2 per pair, and the span ends 2 before the shifted end. For example, in "ab#cd#e#fg#"
        // the shown text is "abcdefg". The first match is [2,6), which gives span [2,4) = "cd".
        // The second match is [7,11), minus 2, which gives span [5,7) = "fg". This lines up only
        // when every '#' belongs to a pair.
        SpannableStringBuilder stringBuilder =
                new SpannableStringBuilder(tip.replace("#", ""));
        // DOTALL lets a linked phrase span line breaks; the reluctant .*? stops each match at the
        // nearest closing '#'.
        Pattern p = Pattern.compile("\\#(.*?)\\#", Pattern.DOTALL);
        Matcher m = p.matcher(tip);
        // 已去掉的#个数，用于换算到去掉#后的位置
        int removed = 0;
        while (m.find()) {
            int start = m.start() - removed;
            int end = m.end() - removed;
            stringBuilder.setSpan(new ProtocolClickableSpan() {
                @Override
                public void onClick(View view) {
                    //协议弹框
                    showLoading();
                    loadContractList();
                }
            }, start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            removed += 2;
        }
        tvAgreements.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreements.setText(stringBuilder);
    }

    /**
     * Colours link text with the app highlight colour and removes the underline; each instance
     * only needs onClick.
     */
    abstract class ProtocolClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(
                    OpenElectronicAccountActivity.this,
                    com.lanvano.yqg.R.color.yqg_text_high_light_color
            ));
            ds.setUnderlineText(false);
        }
    }

    final void loadContractList() {
        // Requests the create-account contracts for productId; a null body leaves nothing on
        // screen apart from closing the loader.
        apiService.listContracts(productId, YZTContractType.CREATE_ACCOUNT.name()).subscribe(
                new ErrorStatusCallback<ContractListResponse>(this) {
                    @Override
                    public void onSuccess(ContractListResponse response) {
                        showContracts(response.body);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                }
        );
    }

    private void showContracts(List<ContractBean> contractBeans) {
        if (contractBeans == null) {
            return;
        }
        showContractSheet(contractBeans);
    }

    private void showContractSheet(List<ContractBean> contractBeans) {
        // A new sheet and adapter are built on every link tap. Peek height and window height are
        // both half the screen height, and the window is pinned to the bottom. The background is
        // made transparent so the inflated layout supplies its own look.
        protocolSheet = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(com.lanvano.yqg.R.layout.layout_protocol_list, null);
        bindContractSheet(dialogView, contractBeans);
        protocolSheet.setContentView(dialogView);
        View bottomSheetView = protocolSheet.getWindow().findViewById(com.lanvano.yqg.R.id.design_bottom_sheet);
        bottomSheetView.setBackgroundResource(android.R.color.transparent);
        BottomSheetBehavior.from(bottomSheetView).setPeekHeight(ScreenUtils.getScreenHeight(this) / 2);
        protocolSheet.setCancelable(true);
        protocolSheet.setCanceledOnTouchOutside(true);
        protocolSheet.show();
        protocolSheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) / 2);//设置宽高
        protocolSheet.getWindow().setGravity(Gravity.BOTTOM);// 设置显示位置
    }


    private void bindContractSheet(View dialogView, List<ContractBean> contractBeans) {
        RecyclerView rv = dialogView.findViewById(com.lanvano.yqg.R.id.rv_bottom_sheet_list);
        TextView tvTitle = dialogView.findViewById(com.lanvano.yqg.R.id.sheet_title);
        tvTitle.setText("协议列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);

        contractAdapter = new ContractSheetAdapter(this,
                com.lanvano.yqg.R.layout.item_invest_protocol_bottom_sheet, contractBeans);
        rv.setAdapter(contractAdapter);

        contractAdapter.setOnItemClickListener((view, position) -> onContractItemClick(view, position));
    }

    /**
     * Closes the sheet first, then opens the item's preview URL through handleUrl; items without a
     * URL only close the sheet.
     */
    private void onContractItemClick(View view, int position) {
        if (protocolSheet != null && protocolSheet.isShowing()) {
            protocolSheet.dismiss();
        }
        if (contractAdapter.getItem(position) == null ||
                TextUtils.isEmpty(contractAdapter.getItem(position).previewContractUrl)) {
            return;
        }
        handleUrl(contractAdapter.getItem(position).previewContractUrl);
    }

    //region 授权&识别

    private void checkLicense() {
        // Runs on a new thread because takeLicenseFromNetwork runs synchronously in this call. A
        // positive checkCachedLicense value is treated as success and moves on to the OCR config.
        // Anything else shows a toast and closes the screen on the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Manager manager = new Manager(OpenElectronicAccountActivity.this, false);
                IDCardQualityLicenseManager qualityManager = new IDCardQualityLicenseManager(OpenElectronicAccountActivity.this);
                manager.registerLicenseManager(qualityManager);
                manager.takeLicenseFromNetwork(DeviceIdHelper.getDeviceUuid(OpenElectronicAccountActivity.this));
                if (qualityManager.checkCachedLicense() > 0) {
                    loadOcrConfig();
                    DebugLogger.getInstance().info("身份证识别联网授权成功");
                } else {
                    dismissLoading();
                    OpenElectronicAccountActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.showToast(OpenElectronicAccountActivity.this, "联网授权失败，请检查网络或联系客服");
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * qualityConfig is set in onSuccess, and the null check in onFinish supplies the default
     * builder config when the request failed or returned no body. Scans launched before this
     * finishes receive whatever qualityConfig holds at that moment.
     */
    private void loadOcrConfig() {
        apiService.getOcrConfig().subscribe(
                new ErrorStatusCallback<OcrConfigResponse>(this) {
                    @Override
                    public void onSuccess(OcrConfigResponse response) {
                        qualityConfig = response.body;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                        if (qualityConfig == null) {
                            qualityConfig = buildScanConfig();
                        }
                    }
                }
        );
    }

    /**
     * Keeps only the characters TextAssetUtils.isChinese accepts, plus the middle dot used in some
     * names, in their original order. Null input gives an empty string.
     */
    private String openInvestPage(String inputString) {
        if (inputString == null) {
            return "";
        }
        StringBuilder outString = new StringBuilder();
        for (int i = 0; i < inputString.length(); i++) {
            if (TextAssetUtils.isChinese(inputString.charAt(i)) || inputString.charAt(i) == '·') {
                outString.append(inputString.charAt(i));
            }
        }
        return outString.toString();
    }

    /**
     * 扫描身份证正面
     */
    protected void initLifecycleWatcher() {
        IDCardScanActivity.startMe(OpenElectronicAccountActivity.this,
                IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT,
                qualityConfig
        );
    }

    /**
     * 扫描身份证反面
     */
    protected void fetchUserInfo() {
        IDCardScanActivity.startMe(OpenElectronicAccountActivity.this,
                IDCardAttr.IDCardSide.IDCARD_SIDE_BACK,
                qualityConfig
        );
    }

    /**
     * Fallback scan config with the highlight and shadow checks left on, used when the server
     * supplies none.
     */
    private IDCardQualityConfig buildScanConfig() {
        return new IDCardQualityConfig.Builder()
                .setIsIgnoreHighlight(false)
                .setIsIgnoreShadow(false)
                .build();
    }

    /**
     * Before scanning, startScreenshotListening confirms the camera can really be opened, because
     * a granted permission alone does not prove this. Then the side whose tag was set to true by
     * the click is launched; front wins if both are set.
     */
    @PermissionGranted(Manifest.permission.CAMERA)
    public void cameraPermissionGranted() {
        if (!startScreenshotListening()) {
            ToastUtils.showToast(this, "当前操作需要使用摄像头完成，请您授予摄像头/相机使用权限");
            return;
        }
        if (Boolean.TRUE.equals(cvPreviewFront.getTag())) {
            cvPreviewFront.setTag(false);
            initLifecycleWatcher();
        } else if (Boolean.TRUE.equals(cvPreviewBack.getTag())) {
            cvPreviewBack.setTag(false);
            fetchUserInfo();
        }
    }

    /**
     * Clears both pending-side tags so a later grant cannot launch a scan nobody asked for.
     */
    @PermissionDenied(Manifest.permission.CAMERA)
    public void cameraPermissionDenied() {
        cvPreviewFront.setTag(false);
        cvPreviewBack.setTag(false);
        ToastUtils.showToast(this, getResources().getString(com.lanvano.yqg.R.string.permission_denied_camera));
    }

    /**
     * Checks run in order: front image, back image, and then (only outside update mode) the
     * agreement box. The first missing item is reported, and only a full pass reaches
     * submitIdCard.
     */
    protected void goToRelogin() {
        if (frontImagePath == null) {
            ToastUtils.showToast(this, "请扫描身份证正面");
            return;
        }
        if (backImagePath == null) {
            ToastUtils.showToast(this, "请扫描身份证反面");
            return;
        }
        if (!changeIdCard && !cbProtocol.isChecked()) {
            ToastUtils.showWarning(this, "请同意相关协议");
            return;
        }
        submitIdCard();
    }

    /**
     * Sends the saved front photo as a multipart form with three parts in a fixed order: the
     * FaceApiConfig key, the secret and the image file. The parts are passed to ocrIdCard by
     * index, so that order must match its parameters. The call runs on the IO scheduler and the
     * result is delivered on the main thread. The disposable is kept in disposables2.
     */
    private void uploadFrontImage() {
        showLoading();
        File file = new File(frontImagePath);
        RequestBody requestFile = MultipartBody.create(MultipartBody.FORM, file);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("api_key", FaceApiConfig.apiKey)
                .addFormDataPart("api_secret", FaceApiConfig.apiSecret)
                .addFormDataPart("image", "image", requestFile)
                .build();
        Disposable disposable = apiService.ocrIdCard(requestBody.part(0), requestBody.part(1), requestBody.part(2))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onFrontOcrSuccess,
                        this::onFrontOcrError);
        disposables2.add(disposable);
    }

    /**
     * The raw body is read once with string() and parsed by Gson into the front-side model; a null
     * body just closes the loader.
     */
    private void onFrontOcrSuccess(Response response) throws Exception {
        dismissLoading();

        if (response.body() == null) {
            return;
        }

        FaceIdOcrCardFrontResponse frontResponse = new com.google.gson.Gson().fromJson(((ResponseBody) response.body()).string(), FaceIdOcrCardFrontResponse.class);
        fillFrontInfo(frontResponse);
    }

    private void onFrontOcrError(Throwable throwable) throws Exception {
        dismissLoading();
        ToastUtils.showToast(OpenElectronicAccountActivity.this, "上传身份证失败，请重新上传");
    }

    private void fillFrontInfo(FaceIdOcrCardFrontResponse frontResponse) {
        // 坑：注意这里不能new，因为如果第一次上传图片时，后台出现错误或者只上传了身份证的正面或者反面
        // 再次上传那一面图片时需要保留另一面数据
        if (faceIdCard == null) {
            faceIdCard = new FaceIdCard();
        }
        // The name is filtered through openInvestPage; the other fields are copied as returned.
        faceIdCard.name = openInvestPage(frontResponse.name);
        faceIdCard.number = frontResponse.id_card_number;
        faceIdCard.gender = frontResponse.gender;
        faceIdCard.race = frontResponse.race;
        // Joins the birthday parts with hyphens as they arrive, with no padding added here. For
        // example, year 1990, month 1 and day 2 give "1990-1-2".
        if (frontResponse.birthday != null) {
            faceIdCard.birthday =
                    frontResponse.birthday.year + "-"
                            + frontResponse.birthday.month + "-"
                            + frontResponse.birthday.day;
        }
        faceIdCard.address = frontResponse.address;

        // In update mode the labels keep the session values, while the OCR values still go into
        // faceIdCard for submission.
        if (!changeIdCard) {
            itemName.setRightLabelText(faceIdCard.name);
            itemIdCard.setRightLabelText(faceIdCard.number);
        }
    }

    /**
     * Mirrors uploadFrontImage for the saved back photo, with results going to the back-side
     * handlers.
     */
    private void uploadBackImage() {
        showLoading();
        File file = new File(backImagePath);
        RequestBody requestFile = MultipartBody.create(MultipartBody.FORM, file);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("api_key", FaceApiConfig.apiKey)
                .addFormDataPart("api_secret", FaceApiConfig.apiSecret)
                .addFormDataPart("image", "image", requestFile)
                .build();
        Disposable disposable = apiService.ocrIdCard(requestBody.part(0), requestBody.part(1), requestBody.part(2))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBackOcrSuccess,
                        this::onBackOcrError);
        disposables2.add(disposable);
    }

    private void onBackOcrSuccess(Response response) throws Exception {
        dismissLoading();

        if (response.body() == null) {
            return;
        }

        FaceIdOcrCardBackResponse backResponse = new com.google.gson.Gson().fromJson(((ResponseBody) response.body()).string(), FaceIdOcrCardBackResponse.class);
        fillBackInfo(backResponse);
    }

    private void onBackOcrError(Throwable throwable) throws Exception {
        dismissLoading();
        ToastUtils.showToast(OpenElectronicAccountActivity.this, "上传身份证失败，请重新上传");
    }

    private void fillBackInfo(FaceIdOcrCardBackResponse backResponse) {
        // 不能直接new，需保留正面已识别的数据
        if (faceIdCard == null) {
            faceIdCard = new FaceIdCard();
        }
        // Only the issuer and validity date come from the back side; these are the two fields the
        // back-side check in submitIdCard reads.
        faceIdCard.issuer = backResponse.issued_by;
        faceIdCard.validDate = backResponse.valid_date;
    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIDCardImageEvent(IDCardImageEvent event) {
        // Posted by the scan screen and delivered on the main thread. This works while the
        // activity is registered, from onCreate until onDestroy.
        if (event == null || event.isEmpty()) {
            ToastUtils.showToast(this, "身份证照获取失败，请重新拍摄");
            return;
        }
        if (event.isFront) {
            showFrontImage(event);
        } else {
            showBackImage(event);
        }
    }

    private void showBackImage(IDCardImageEvent event) {
        // A bitmap that cannot be decoded is skipped silently, so backImagePath stays as it was
        // and goToRelogin keeps asking for the back side.
        Bitmap backImage = BitmapFactory.decodeByteArray(event.imageFull, 0, event.imageFull.length);
        if (backImage != null) {
            ivPreviewBack.setImageBitmap(backImage);

            saveIdImage(backImage, false, false);
        }
    }

    private void showFrontImage(IDCardImageEvent event) {
        // The full front image is saved and triggers OCR. The portrait crop is saved separately,
        // only its path is recorded, and it has no upload.
        Bitmap frontImage = BitmapFactory.decodeByteArray(event.imageFull, 0, event.imageFull.length);
        if (frontImage != null) {
            ivPreviewFront.setImageBitmap(frontImage);

            saveIdImage(frontImage, false, true);
        }

        Bitmap portraitImage = BitmapFactory.decodeByteArray(event.imagePortrait, 0, event.imagePortrait.length);
        if (portraitImage != null) {
            saveIdImage(portraitImage, true, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts when resultCode equals 2001, and only for request 10004, which is the code
        // submitIdCard uses to start IdCardConfirmActivity.
        if (resultCode == 2001) {
            switch (requestCode) {
                case 10004:
                    // Update mode ends with the success dialog. Otherwise account opening goes to
                    // OpenElectronicAccountManager, and this screen closes when that manager
                    // reports its next step handled.
                    if (changeIdCard) {
                        showUpdateSuccessDialog();
                        return;
                    }
                    OpenElectronicAccountManager.Companion.getInstance().open(this, prodComCode,  productId, new OpenElectronicAccountManager.OpenElectronicAccountCallBack() {
                        @Override
                        public void onBeforeRequest() {
                            showLoading();
                        }

                        @Override
                        public void onNextStepHandled() {
                            dismissLoading();
                            finish();
                        }

                    });
                    break;
                default:
                    DebugLogger.getInstance().warn("Unhandled request code = " + requestCode);
                    break;
            }
        }
    }

    /**
     * The only button is the cancel text; tapping it closes both the dialog and the activity.
     */
    public void showUpdateSuccessDialog() {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
        builder.setTitle("提示");
        builder.setContent("您的身份证件信息已更新成功");
        builder.setCancelText("知道了");
        builder.setCancelable(true);
        builder.setCancelListener(new ConfirmDialog.CancelClickListener() {
            @Override
            public void cancelClick(ConfirmDialog dialog) {
                dialog.dismiss();
                OpenElectronicAccountActivity.this.finish();
            }
        });
        builder.build().show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The paths and the recognised card survive recreation, so a scan done before the process
        // restarts still counts toward submission.
        outState.putString("mFrontImagePath", frontImagePath);
        outState.putString("mBackImagePath", backImagePath);
        outState.putString("mPortraitImagePath", portraitImagePath);
        outState.putSerializable("faceIdCard", faceIdCard);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        frontImagePath = savedInstanceState.getString("mFrontImagePath");
        backImagePath = savedInstanceState.getString("mBackImagePath");
        portraitImagePath = savedInstanceState.getString("mPortraitImagePath");
        faceIdCard = (FaceIdCard) savedInstanceState.getSerializable("faceIdCard");
        // Previews are reloaded from the saved files; the portrait path is restored but never
        // displayed.
        if (!TextUtils.isEmpty(frontImagePath)) {
            ivPreviewFront.setImageBitmap(FaceImageSaver.loadBitmap(frontImagePath));
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            ivPreviewBack.setImageBitmap(FaceImageSaver.loadBitmap(backImagePath));
        }
    }

    /**
     * The disk write runs off the main thread. For the front or back image it records the path and
     * then posts message 1 or 2, so OCR starts only once the file exists. Portrait images only
     * record portraitImagePath and post nothing.
     */
    private void saveIdImage(final Bitmap bitmap, final boolean isPortrait, final boolean isFront) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String imagePath = FaceImageSaver.saveBitmap(OpenElectronicAccountActivity.this, bitmap);
                if (!isPortrait) {
                    Message message = Message.obtain();
                    if (isFront) {
                        frontImagePath = imagePath;
                        message.what = 1;
                    } else {
                        backImagePath = imagePath;
                        message.what = 2;
                    }
                    // Reads the field once into a local, so the null check and the send use the
                    // same reference even if onDestroy clears the field in between.
                    Handler h = handler;
                    if (h != null) {
                        h.sendMessage(message);
                    }
                } else {
                    portraitImagePath = imagePath;
                }
                DebugLogger.getInstance().info("Saved ID image " + imagePath);
            }
        }).start();
    }

    private void submitIdCard() {

        if (isFastDoubleClick()) {
            return;
        }

        if (faceIdCard == null) {
            ToastUtils.showToast(this, "身份证信息识别失败，请重新上传");
            return;
        }

        // The image paths are copied in at submit time, so the most recent scan of each side is
        // the one passed on.
        faceIdCard.frontImagePath = frontImagePath;
        faceIdCard.backImagePath = backImagePath;
        faceIdCard.headImagePath = portraitImagePath;

        // When both sides lack data, one combined retake message is shown. Otherwise the side that
        // is missing data is named. For example, a front with name and number but a back without a
        // validDate shows only the back-side message.
        if ((TextUtils.isEmpty(faceIdCard.name) || TextUtils.isEmpty(faceIdCard.number)) &&
                (TextUtils.isEmpty(faceIdCard.issuer) || TextUtils.isEmpty(faceIdCard.validDate))
        ) {
            ToastUtils.showToast(this, "正、反两面信息模糊，请至光线充足处重拍");
            return;
        } else if (TextUtils.isEmpty(faceIdCard.name) || TextUtils.isEmpty(faceIdCard.number)) {
            ToastUtils.showToast(this, "正面信息模糊，请至光线充足处重拍");
            return;
        } else if (TextUtils.isEmpty(faceIdCard.issuer) || TextUtils.isEmpty(faceIdCard.validDate)) {
            ToastUtils.showToast(this, "反面信息模糊，请至光线充足处重拍");
            return;
        }

        // The recognised card goes to the confirm screen, and its result comes back to
        // onActivityResult under request code 10004.
        Intent intent = new Intent(OpenElectronicAccountActivity.this, IdCardConfirmActivity.class);
        intent.putExtra("idCardRecognized", faceIdCard);
        intent.putExtra("prodComCode", prodComCode);
        intent.putExtra("changeIdCard", changeIdCard);
        startActivityForResult(intent, 10004);
    }

    /**
     * 检测相机是否可用
     */
    public static boolean startScreenshotListening() {
        // Camera.open returns null when there is no back-facing camera. The getParameters call
        // then throws, the catch handles it, and the method reports false. A camera held elsewhere
        // also throws here.
        Camera camera = null;// 创建Camera实例
        boolean result = false;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        // The camera is released whether or not the checks passed, so the scan screen can open it
        // afterwards.
        if (camera != null) {
            camera.release();// 释放Camera实例
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending upload messages are dropped and the handler reference is cleared, so a save that
        // finishes after destruction sends nothing.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
    }
}
