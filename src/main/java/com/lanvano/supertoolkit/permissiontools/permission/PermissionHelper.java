package com.lanvano.supertoolkit.permissiontools.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请帮助类
 * <p>
 * Results reach the caller through a CallBack, a CallBackArray, or, for a request without a
 * callback, the activity's methods marked with {@link PermissionGranted} / {@link PermissionDenied}.
 * The activity must pass its onRequestPermissionsResult and onActivityResult calls on to this helper.
 */
public class PermissionHelper {
    private static final int FIRST_REQUEST_CODE = 0x5000;
    private static final int LAST_REQUEST_CODE = 0x5FFF;

    private final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public boolean hasGrantedPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result goes to the activity's annotated methods.
     */
    public void requestPermissions(Activity activity, String... permissions) {
        request(activity, new PendingRequest(null, null), permissions);
    }

    /**
     * The callback hears once per permission.
     */
    public void requestPermissions(Activity activity, CallBack callBack, String... permissions) {
        request(activity, new PendingRequest(callBack, null), permissions);
    }

    /**
     * The callback hears once with all granted and once with all denied permissions; an empty
     * group is not reported.
     */
    public void requestPermissions(Activity activity, CallBackArray callBack, String... permissions) {
        request(activity, new PendingRequest(null, callBack), permissions);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest request = pendingRequests.get(requestCode);
        if (request == null) {
            return;
        }
        pendingRequests.remove(requestCode);
        List<String> granted = new ArrayList<>(request.alreadyGranted);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An interrupted request arrives with no results; it counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        dispatch(activity, request, granted, denied);
    }

    /**
     * A request whose code comes back here (e.g. from the system settings page) is answered with
     * the permissions' current state.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PendingRequest request = pendingRequests.get(requestCode);
        if (request == null) {
            return;
        }
        pendingRequests.remove(requestCode);
        List<String> granted = new ArrayList<>(request.alreadyGranted);
        List<String> denied = new ArrayList<>();
        for (String permission : request.asked) {
            (hasGrantedPermission(activity, permission) ? granted : denied).add(permission);
        }
        dispatch(activity, request, granted, denied);
    }

    /**
     * Null entries are skipped. Permissions already held are reported at once when nothing else
     * needs asking; otherwise only the missing ones are asked for.
     */
    private void request(Activity activity, PendingRequest request, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (permission == null) {
                continue;
            }
            if (hasGrantedPermission(activity, permission)) {
                request.alreadyGranted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            dispatch(activity, request, request.alreadyGranted, new ArrayList<String>());
            return;
        }
        request.asked = missing;
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : nextRequestCode + 1;
        pendingRequests.put(requestCode, request);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    private void dispatch(Activity activity, PendingRequest request, List<String> granted, List<String> denied) {
        if (request.callBack != null) {
            for (String permission : granted) {
                request.callBack.granted(permission);
            }
            for (String permission : denied) {
                request.callBack.denied(permission);
            }
        } else if (request.callBackArray != null) {
            if (!granted.isEmpty()) {
                request.callBackArray.granted(granted.toArray(new String[0]));
            }
            if (!denied.isEmpty()) {
                request.callBackArray.denied(denied.toArray(new String[0]));
            }
        } else {
            for (String permission : granted) {
                invokeAnnotated(activity, permission, true);
            }
            for (String permission : denied) {
                invokeAnnotated(activity, permission, false);
            }
        }
    }

    /**
     * Calls every public no-argument method of the activity marked for this permission and
     * outcome.
     */
    private static void invokeAnnotated(Activity activity, String permission, boolean granted) {
        for (Method method : activity.getClass().getMethods()) {
            String value;
            if (granted) {
                PermissionGranted annotation = method.getAnnotation(PermissionGranted.class);
                value = annotation != null ? annotation.value() : null;
            } else {
                PermissionDenied annotation = method.getAnnotation(PermissionDenied.class);
                value = annotation != null ? annotation.value() : null;
            }
            if (permission.equals(value) && method.getParameterTypes().length == 0) {
                try {
                    method.invoke(activity);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                }
            }
        }
    }

    public interface CallBack {
        void granted(String permission);

        void denied(String permission);
    }

    public interface CallBackArray {
        void granted(String[] permissions);

        void denied(String[] permissions);
    }

    private static class PendingRequest {
        final CallBack callBack;
        final CallBackArray callBackArray;
        final List<String> alreadyGranted = new ArrayList<>();
        List<String> asked = new ArrayList<>();

        PendingRequest(CallBack callBack, CallBackArray callBackArray) {
            this.callBack = callBack;
            this.callBackArray = callBackArray;
        }
    }
}
