/*
 * Lists the user's login devices and lets each one be deleted after confirmation. onCreate sets up
 * the list, shows loading and fetches the devices; the list callback then replaces all adapter
 * items. When the adapter's remove listener reports a position and an id, a confirm dialog opens.
 * Confirming stores the position in removePosition, shows loading and sends the delete request,
 * and on success the row at that stored position is removed. Static dispatch methods let the
 * listener and the request callbacks reach the private handlers.
 */
package com.lanvano.yqg.yqg.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lanvano.yqg.R;
import com.lanvano.yqg.common.YqgBaseActivity;
import com.lanvano.yqg.common.network.YqgBaseResponse;
import com.lanvano.yqg.yqg.adapters.ManagerDevicesAdapter;
import com.lanvano.yqg.yqg.models.response.DeviceListResponse;
import com.lanvano.yqg.yqg.widgets.ConfirmDialog;

import java.util.Collection;

public final class ManageDevicesActivity extends YqgBaseActivity {
    private final Lazy adapter$delegate;
    /**
     * Index chosen in the last confirmed delete. onDeviceRemoved reads it, so confirmDelete must
     * set it before the request goes out.
     */
    private int removePosition;

    public ManageDevicesActivity() {
        final class AdapterFactory extends Lambda implements Function0 {
            private AdapterFactory() {
                super(0);
            }

            public final ManagerDevicesAdapter createAdapter() {
                return new ManagerDevicesAdapter((Context) ManageDevicesActivity.this);
            }

            @Override
            public Object invoke() {
                return createAdapter();
            }
        }

        // The adapter is created on the first getAdapter call, which initRecyclerView makes.
        this.adapter$delegate = LazyKt.lazy((Function0) new AdapterFactory());
    }

    // Entry points for the listener and request callbacks created outside this class.
    public static final void dispatchShowConfirm(ManageDevicesActivity activity, int position, String id) {
        activity.showConfirmDialog(position, id);
    }

    public static final void dispatchDeviceRemoved(ManageDevicesActivity activity, YqgBaseResponse response) {
        activity.onDeviceRemoved(response);
    }

    public static final void dispatchDeviceListLoaded(ManageDevicesActivity activity, DeviceListResponse response) {
        activity.onDeviceListLoaded(response);
    }

    private final ManagerDevicesAdapter getAdapter() {
        return (ManagerDevicesAdapter) this.adapter$delegate.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.layout_manage_devices);
        initRecyclerView();
        showLoading();
        loadDeviceList();
    }

    private final void initRecyclerView() {
        ((RecyclerView) findViewById(R.id.rv_devices_list)).setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.rv_devices_list)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.rv_devices_list)).setAdapter((RecyclerView.Adapter) getAdapter());
        final class DeviceRemoveListener extends Lambda implements Function2 {
            DeviceRemoveListener() {
                super(2);
            }

            /**
             * Receives the adapter's position and device id. A null id fails here, before any
             * dialog opens.
             */
            public final void onItemRemoveRequested(int removePosition, String id) {
                Intrinsics.checkNotNullParameter(id, "id");
                ManageDevicesActivity.dispatchShowConfirm(ManageDevicesActivity.this, removePosition, id);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                // Both arguments arrive boxed: the first is unwrapped through Number and the
                // second is cast to String.
                onItemRemoveRequested(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            }
        }

        getAdapter().setRemoveListener((Function2) new DeviceRemoveListener());
    }

    private final void loadDeviceList() {
        // DeviceListCallback hides the loading shown in onCreate once this request finishes.
        this.apiService.getDeviceList().subscribe((io.reactivex.Observer) new DeviceListCallback(this));
    }

    private final void requestDeleteDevice(String str) {
        // Sends a one-entry map keyed userDeviceId. For example, id "abc" becomes userDeviceId ->
        // "abc".
        this.apiService.deleteDevice(MapsKt.hashMapOf(new Pair[]{TuplesKt.to("userDeviceId", str)})).subscribe((io.reactivex.Observer) new DeleteDeviceCallback(this));
    }

    private final void onDeviceRemoved(YqgBaseResponse yqgBaseResponse) {
        // Removes by the saved removePosition, not by id, and the response content is not read.
        // notifyItemRemoved then updates only that row.
        getAdapter().getItems().remove(this.removePosition);
        getAdapter().notifyItemRemoved(this.removePosition);
    }

    private final void onDeviceListLoaded(DeviceListResponse deviceListResponse) {
        // Clearing first makes a reload replace the items instead of appending. For example, a
        // body of 3 devices leaves exactly 3 items.
        getAdapter().getItems().clear();
        getAdapter().getItems().addAll((Collection) deviceListResponse.body);
        getAdapter().notifyDataSetChanged();
    }

    private final void showConfirmDialog(int i, String str) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(this).setTitle((CharSequence) "提示").setMessage((CharSequence) "确认删除此登录设备吗？").setPositiveText("确认").setNegativeText("取消").build();
        // Only the confirm path is wired here. The lambda captures position and id and passes them
        // on to confirmDelete.
        dialog.setOnConfirmListener((ConfirmDialog.OnConfirmListener) clickedDialog -> confirmDelete(this, i, str, clickedDialog));
        dialog.show();
    }

    private static final void confirmDelete(ManageDevicesActivity manageDevicesActivity, int i, String str, ConfirmDialog confirmDialog) {
        Intrinsics.checkNotNullParameter(manageDevicesActivity, "this$0");
        Intrinsics.checkNotNullParameter(str, "$id");
        // The order matters. The position is saved before the request so the success handler
        // removes the right row, and loading is shown before DeleteDeviceCallback's onFinish can
        // dismiss it.
        manageDevicesActivity.removePosition = i;
        manageDevicesActivity.showLoading();
        manageDevicesActivity.requestDeleteDevice(str);
        // The dialog closes only after the request has been sent.
        confirmDialog.dismiss();
    }
}
