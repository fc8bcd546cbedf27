/*
 * Lists the user's login devices and lets the user remove one. onCreate wires the RecyclerView to
 * a lazily built adapter, shows loading and fetches the list, and DeviceListCallback then replaces
 * the adapter contents. Tapping delete on a row opens a confirm dialog. Confirming stores the row
 * position in selectedPosition, shows loading and sends the device id, and RemoveDeviceCallback
 * later removes that stored position from the adapter list. Because the position is shared between
 * the click and the asynchronous response, it holds whichever deletion was confirmed last.
 */
package com.lanvano.yqg.user;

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

import com.lanvano.yqg.R;
import com.lanvano.yqg.adapters.ManagerDevicesAdapter;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.models.response.DeviceListResponse;
import com.lanvano.yqg.models.response.YqgBaseResponse;
import com.lanvano.yqg.widgets.dialog.ConfirmDialog;

import java.util.HashMap;

public final class ManageDevicesActivity extends YqgBaseActivity {

  // Position of the device whose removal is in progress
  private int selectedPosition;
  /**
   * The Function0 set in the constructor builds this on the first getValue, passing this activity
   * as the adapter's Context.
   */
  private final Lazy adapter;

  private ManagerDevicesAdapter getAdapter() {
    return (ManagerDevicesAdapter) adapter.getValue();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_manage_devices);
    this.initDeviceList();
    this.showLoading();
    this.loadDevices();
  }

  private void initDeviceList() {
    ((RecyclerView) this.findViewById(R.id.rv_devices_list)).setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this)));
    ((RecyclerView) this.findViewById(R.id.rv_devices_list)).setNestedScrollingEnabled(false);
    ((RecyclerView) this.findViewById(R.id.rv_devices_list)).setAdapter((RecyclerView.Adapter) this.getAdapter());
    // The adapter invokes this Function2 with the row position and the device id. invoke unboxes
    // the position and casts the id before forwarding them to the confirm dialog.
    this.getAdapter().setListener((Function2) (new Function2() {
      public final void onDeleteClick(int position, String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        openConfirmDialog(ManageDevicesActivity.this, position, id);
      }

      @Override
      public Object invoke(Object first, Object second) {
        this.onDeleteClick(((Number) first).intValue(), (String) second);
        return Unit.INSTANCE;
      }
    }));
  }

  private void loadDevices() {
    apiService.getDeviceList().subscribe(new DeviceListCallback(this));
  }

  private void deleteDevice(String id) {
    // The delete request body is a single-entry map whose only key is userDeviceId.
    HashMap map = MapsKt.hashMapOf(new Pair[]{TuplesKt.to("userDeviceId", id)});
    this.apiService.deleteDevice(map).subscribe(new RemoveDeviceCallback(this));
  }

  public static final void onDeviceRemoved(ManageDevicesActivity activity, YqgBaseResponse result) {
    activity.removeDeviceAt(result);
  }

  public static final void onDeviceListLoaded(ManageDevicesActivity activity, DeviceListResponse result) {
    activity.refreshDeviceList(result);
  }

  private void removeDeviceAt(YqgBaseResponse result) {
    // Removes by index, not by id, using the position saved when the delete was confirmed. For
    // example, confirming row 2 removes list element 2 and animates that row away.
    this.getAdapter().getDevicesList().remove(this.selectedPosition);
    this.getAdapter().notifyItemRemoved(this.selectedPosition);
  }

  private void refreshDeviceList(DeviceListResponse result) {
    // Clearing before addAll makes result.body replace the whole list, so a reload does not keep
    // entries from an earlier load.
    this.getAdapter().getDevicesList().clear();
    this.getAdapter().getDevicesList().addAll(result.body);
    this.getAdapter().notifyDataSetChanged();
  }

  private void showConfirmDialog(int position, String id) {
    ConfirmDialog dialog = (new ConfirmDialog.Builder((Context) this)).setTitle((CharSequence) "\u63d0\u793a").setContent((CharSequence) "\u786e\u8ba4\u5220\u9664\u6b64\u767b\u5f55\u8bbe\u5907\u5417\uff1f").setConfirmText("\u786e\u8ba4").setCancelText("\u53d6\u6d88").build();
    dialog.setConfirmListener((ConfirmDialog.ConfirmClickListener) confirmDialog -> onDeleteConfirmed(this, position, id, confirmDialog));
    dialog.show();
  }

  public static final void openConfirmDialog(ManageDevicesActivity activity, int position, String id) {
    activity.showConfirmDialog(position, id);
  }

  private static final void onDeleteConfirmed(ManageDevicesActivity activity, int position, String id, ConfirmDialog dialog) {
    // The position is stored before the request is sent, so removeDeviceAt can read it when the
    // response arrives.
    activity.selectedPosition = position;
    activity.showLoading();
    activity.deleteDevice(id);
    dialog.dismiss();
  }

  public ManageDevicesActivity() {
    adapter = LazyKt.lazy((Function0) (new Function0() {
      public final ManagerDevicesAdapter createAdapter() {
        return new ManagerDevicesAdapter((Context) ManageDevicesActivity.this);
      }

      @Override
      public Object invoke() {
        return this.createAdapter();
      }
    }));
  }
}
