/*
 * Turns a WebView file-chooser request into a bottom-sheet menu that offers the camera or a file
 * picker, then returns the picked Uri or Uris to the page. onShowFileChooser stores the WebView
 * callback in uploadMessageArray. A menu choice then starts the system chooser, runs the camera
 * permission flow, or cancels. The host activity must pass its results to onActivityResult. That
 * method answers the stored callback with the picked Uri(s) or null, then clears the field. The
 * photoFile field is shared state: openCamera sets it, and the result path checks whether that
 * file exists.
 */
package com.lanvano.yqg.web.filechooser;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.ToastUtils;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.PermissionTips;
import com.lanvano.yqg.utilities.DataCleaner;
import com.lanvano.yqg.widgets.dialog.PermissionTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class FileChooserHandler implements FileChooserCallback{

  /**
   * onActivityResult uses these codes to recognise results started here and ignores any other
   * code.
   */
  private static final int FILE_CHOOSER_REQUEST_CODE = 1006;
  private static final int OPEN_FILE_REQUEST_CODE = 1007;
  private static final int CHOOSE_CAMERA_REQUEST_CODE = 1008;
  private ValueCallback<Uri> uploadMessage;
  /**
   * The WebView callback waiting for an answer; at most one is held, and it is set to null once
   * answered.
   */
  private ValueCallback<Uri[]> uploadMessageArray;

  private PermissionTipsDialog permissionTipsDialog;

  /**
   * Text shown in the explanation dialog that appears before the system camera permission request.
   */
  PermissionTips permissionTips = new PermissionTips("因在线客服沟通需要，示例应用将向您申请以下权限，如您拒绝授权，将无法提供完善的在线客服服务：",
      "相机权限",
      "该服务需要您在相应的设备终端确认同意授权相机权限，便于我们提供完善的在线客服服务。"
  );

  protected YqgBaseActivity activity;
  /**
   * The file the camera app is told to write into; the result path checks that it exists before
   * delivering its Uri.
   */
  private File photoFile;

  public FileChooserHandler(YqgBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onShowFileChooser(WebView webView,
      ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams) {
    // An older pending callback is answered with null before it is replaced, so it is not left
    // waiting.
    if (uploadMessageArray != null) {
      uploadMessageArray.onReceiveValue(null);
      uploadMessageArray = null;
    }

    uploadMessageArray = filePathCallback;

    // Mode 1 means photo and mode 2 means video; without params the photo mode is used and the
    // intent stays null.
    int fileChooseMode = 1;
    Intent intent = null;
    if (fileChooserParams == null) {
      fileChooseMode = 1;
    } else {
      intent = fileChooserParams.createIntent();
      fileChooseMode = getChooserMode(fileChooserParams.getAcceptTypes());
    }

    showChooserMenu(intent, fileChooseMode);
    return true;
  }

  private int getChooserMode(String[] acceptTypes) {
    if (acceptTypes != null) {
      for (String type : acceptTypes) {
        if (type.contains("video/")) {
          return 2;
        }
      }
    }
    return 1;
  }

  /**
   * Each request builds a new menu whose listeners capture this request's intent and mode; the
   * menu dismisses itself after calling a listener.
   */
  private void showChooserMenu(final Intent intent, final int mode) {
    FileChooserMenuDialog fileChooserMenuDialog = new FileChooserMenuDialog(activity);
    fileChooserMenuDialog.setCameraListener(view -> handleCameraClick(mode, view));
    fileChooserMenuDialog.setSelectFileListener(view -> handleFileClick(intent, view));
    fileChooserMenuDialog.setCancelListener(this::handleCancelClick);
    fileChooserMenuDialog.show();
  }

  private void handleCameraClick(int fileChooseMode, View view) {
    checkCameraPermission(fileChooseMode);
  }

  private void handleFileClick(Intent intent, View view) {
    launchChooser(intent);
  }

  private void handleCancelClick(View view) {
    resetCallbacks();
  }

  /**
   * With the permission already granted the camera opens at once; otherwise the explanation dialog
   * is shown, and the system request follows only after the user confirms.
   */
  private void checkCameraPermission(int fileChooseMode) {
    if (activity.permissionHelper.get().hasGrantedPermission(activity, Manifest.permission.CAMERA)) {
      launchCameraForMode(fileChooseMode);
    } else {
      showPermissionTips(fileChooseMode);
    }
  }

  /**
   * A denial answers the pending callback with null, so the page is not left waiting.
   */
  private void requestCameraPermission(int fileChooseMode) {
    activity.permissionHelper.get().requestPermissions(activity, new PermissionHelper.CallBack() {
      @Override
      public void granted(String permission) {
        launchCameraForMode(fileChooseMode);
      }

      @Override
      public void denied(String permission) {
        resetCallbacks();
      }
    }, Manifest.permission.CAMERA);
  }

  private void showPermissionTips(final int fileChooseMode) {
    // The dialog is created once and reused, but its listeners are set again on each call so they
    // capture the current mode.
    if (permissionTipsDialog == null) {
      permissionTipsDialog = new PermissionTipsDialog(activity, permissionTips);
    }
    permissionTipsDialog.setConfirmListener(new PermissionTipsDialog.ConfirmListener() {
      @Override
      public void onConfirm(PermissionTipsDialog dialog) {
        // Records the user's choice as an analytics event before the system permission request.
        MobclickAgent.onEvent(activity, "service_page_permission_dialog", "agree");
        requestCameraPermission(fileChooseMode);
        dialog.dismiss();
      }
    });

    permissionTipsDialog.setCancelListener(new PermissionTipsDialog.CancelListener() {
      @Override
      public void onCancel(PermissionTipsDialog dialog) {
        ToastUtils.showMessage(activity, "当前操作需要使用摄像头完成，请您授予摄像头/相机使用权限");
        MobclickAgent.onEvent(activity, "service_page_permission_dialog", "disagree");
        resetCallbacks();
        dialog.dismiss();
      }
    });

    permissionTipsDialog.show();
  }

  private void launchChooser(Intent intent) {
    // The intent is null only when the WebView passed no params; the fallback asks for any
    // openable image through the system chooser, and its result arrives under
    // OPEN_FILE_REQUEST_CODE.
    if (intent != null) {
      try {
        activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
      } catch (ActivityNotFoundException e) {
        resetCallbacks();
        ToastUtils.showError(activity, "打开失败");
      }
    } else {
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("image/*");
      activity.startActivityForResult(
          Intent.createChooser(i, "File Browser"),
          OPEN_FILE_REQUEST_CODE);
    }
  }

  // Only the photo mode opens the camera; video mode answers the pending callback with null.
  private void launchCameraForMode(int mode) {
    if (mode == 1) {
      openCamera();
    } else {
      resetCallbacks();
    }
  }

  private void openCamera() {
    try {
      // The photo file is named after the current time in milliseconds inside the cache directory.
      // FileProvider turns it into a content Uri, and the write-grant flag lets the camera app
      // write to that Uri.
      photoFile = new File(DataCleaner.getCacheDirectory(activity),
          System.currentTimeMillis() + ".jpg");
      Uri photoUri = FileProvider.getUriForFile(activity,
          "com.lanvano.YqgAndroid.fileProvider",
          photoFile);

      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      activity.startActivityForResult(intent, CHOOSE_CAMERA_REQUEST_CODE);
    } catch (Exception e) {
      e.printStackTrace();
      resetCallbacks();
      ToastUtils.showError(activity, "请开启相机权限");
    }
  }

  /**
   * Answers every pending callback with null and clears it. It runs on cancel, on a refused or
   * denied permission, on a launch failure, on a non-OK result, and in video mode.
   */
  private void resetCallbacks() {
    if (uploadMessage != null) {
      uploadMessage.onReceiveValue(null);
      uploadMessage = null;
    }
    if (uploadMessageArray != null) {
      uploadMessageArray.onReceiveValue(null);
      uploadMessageArray = null;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the three codes started here are handled; a cancelled or failed result just answers the
    // pending callback with null.
    if (requestCode == FILE_CHOOSER_REQUEST_CODE
        || requestCode == OPEN_FILE_REQUEST_CODE
        || requestCode == CHOOSE_CAMERA_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        // On Lollipop and newer the array-based path is used; deliverResult covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          deliverLollipopResult(requestCode, resultCode, data);
        } else {
          deliverResult(requestCode, data);
        }
      } else {
        resetCallbacks();
      }
    }
  }

  /**
   * Answers whichever callback is non-null, checking uploadMessage first, chooses the Uri source
   * by request code, and clears the field it answered.
   */
  private void deliverResult(int requestCode, Intent data) {
    Uri result;
    if (null != uploadMessage) {
      if (requestCode == OPEN_FILE_REQUEST_CODE) {
        result = data == null ? null : data.getData();
        uploadMessage.onReceiveValue(result);
      } else if (requestCode == CHOOSE_CAMERA_REQUEST_CODE) {
        if (photoFile != null && photoFile.exists()) {
          uploadMessage.onReceiveValue(Uri.fromFile(photoFile));
        } else {
          uploadMessage.onReceiveValue(null);
        }
      }
      uploadMessage = null;
    } else if (null != uploadMessageArray) {
      if (requestCode == OPEN_FILE_REQUEST_CODE) {
        result = data == null ? null : data.getData();
        uploadMessageArray.onReceiveValue(new Uri[]{result});
      } else if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
        result = (data == null) ? null : data.getData();
        uploadMessageArray.onReceiveValue(new Uri[]{result});
      } else if (requestCode == CHOOSE_CAMERA_REQUEST_CODE || requestCode == 1010) {
        if (photoFile != null && photoFile.exists()) {
          uploadMessageArray.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
        } else {
          uploadMessageArray.onReceiveValue(null);
        }
      }
      uploadMessageArray = null;
    }
  }

  /**
   * Handles the chooser and camera codes only, and returns early when no callback is pending.
   */
  private void deliverLollipopResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
      if (null == uploadMessageArray) {
        return;
      }
      Uri[] result;
      // parseResult reads the result intent into a Uri array, and the non-null array is passed on
      // to the page unchanged.
      if (WebChromeClient.FileChooserParams.parseResult(resultCode, data) != null) {
        result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        uploadMessageArray.onReceiveValue(result);
      } else {
        // When parsing yields nothing, the intent's single data Uri is wrapped in a one-element
        // array, or null is delivered when there is none.
        Uri result1 = data == null ? null : data.getData();
        uploadMessageArray.onReceiveValue(result1 == null ? null : new Uri[]{result1});
      }

      uploadMessageArray = null;
    } else if (requestCode == CHOOSE_CAMERA_REQUEST_CODE) {
      if (uploadMessageArray == null) {
        return;
      }
      // The camera writes to EXTRA_OUTPUT and may return no data, so success is judged by whether
      // the photo file exists; its file Uri is then delivered as a one-element array.
      if (photoFile != null && photoFile.exists()) {
        uploadMessageArray.onReceiveValue(new Uri[]{Uri.fromFile(photoFile)});
        uploadMessageArray = null;
      } else {
        uploadMessageArray.onReceiveValue(null);
        uploadMessageArray = null;
      }
    }
  }

}
