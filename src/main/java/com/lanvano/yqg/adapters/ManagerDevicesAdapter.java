/*
 * Shows a list of devices in a RecyclerView, one row per Device, with a current-device tag, the
 * model name and the last login time. Callers fill the list returned by getDevicesList() and then
 * notify the adapter, because the adapter keeps no other copy of the data. Tapping any row except
 * the current device passes the row's adapter position and the device id to the callback given to
 * setListener. setListener must be called before such a tap, since the click handler calls the
 * listener without checking for null.
 */
package com.lanvano.yqg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.lanvano.yqg.R;
import com.lanvano.yqg.models.Device;
import com.lanvano.yqg.utilities.DateUtils2;
import com.lanvano.yqg.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class ManagerDevicesAdapter extends RecyclerView.Adapter<ManagerDevicesAdapter.DeviceViewHolder> {
    /**
     * The list is created on first access, and every later call to getDevicesList() returns that
     * same instance, so changes made by callers are what onBindViewHolder and getItemCount read.
     */
    private final Lazy devicesListLazy = LazyKt.lazy(new Function0<ArrayList<Device>>() {
        @Override
        public ArrayList<Device> invoke() {
            return new ArrayList<>();
        }
    });

    public final ArrayList<Device> getDevicesList() {
        return (ArrayList<Device>) devicesListLazy.getValue();
    }

    private final Context context;
    /**
     * One timestamp is shared by all rows, so the debounce applies across the whole adapter: a tap
     * on row A and then on row B within 1000 ms drops the second tap. It starts at 0, so the first
     * tap always passes.
     */
    private long lastClickTime;

    public ManagerDevicesAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false lets the RecyclerView attach the view itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_manage_devices_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ManagerDevicesAdapter.DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Device device = getDevicesList().get(position);
        Intrinsics.checkNotNullExpressionValue(device, "devicesList[position]");
        ViewUtils.setVisible(viewHolder.getCurrentDeviceText(), device.isCurrentDevice);
        // The text is also cleared when the row is not the current device, so a recycled holder
        // does not keep an old label.
        viewHolder.getCurrentDeviceText().setText(device.isCurrentDevice ? "当前设备" : "");
        viewHolder.getDeviceNameText().setText(device.deviceModel);
        viewHolder.getLoginTimeText().setText(String.format(Locale.CHINA, "最近登录时间 %s", DateUtils2.formatDateTime(device.timeLastLogin)));
        if (device.isCurrentDevice) {
            // Holders are recycled, so the listener has to be removed here; otherwise a listener
            // bound earlier for another device would stay active on the current-device row.
            viewHolder.getItemLayout().setOnClickListener(null);
        } else {
            viewHolder.getItemLayout().setOnClickListener(view -> {
                // ignore repeated clicks within one second
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // getAdapterPosition() is read at tap time and can differ from the bound
                    // position if rows have moved since binding. The device id, in contrast, is
                    // the one captured at bind time.
                    listener.invoke(viewHolder.getAdapterPosition(), device.id);
                }
            });
            // Hides the divider only on the last row. For example, with 5 devices, position 4
            // hides it and positions 0 to 3 show it.
            ViewUtils.setVisible(viewHolder.getDriverView(), position != getDevicesList().size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return getDevicesList().size();
    }

    /**
     * Each view is looked up with findViewById only once per holder, the first time its getter is
     * called.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {

        private final Lazy currentDeviceText, deviceNameText,
                loginTimeText;

        private final Lazy itemLayout, driverView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            currentDeviceText = LazyKt.lazy(() -> itemView.findViewById(R.id.tv_current_device));
            deviceNameText = LazyKt.lazy(() -> itemView.findViewById(R.id.tv_device_name));
            loginTimeText = LazyKt.lazy(() -> itemView.findViewById(R.id.tv_login_time));
            itemLayout = LazyKt.lazy(() -> itemView.findViewById(R.id.rl_devices_item));
            driverView = LazyKt.lazy(() -> itemView.findViewById(R.id.devices_driver));

        }

        public final TextView getCurrentDeviceText() {
            return (TextView) this.currentDeviceText.getValue();
        }

        public final TextView getDeviceNameText() {
            return (TextView) this.deviceNameText.getValue();
        }

        public final TextView getLoginTimeText() {
            return (TextView) this.loginTimeText.getValue();
        }

        public final RelativeLayout getItemLayout() {
            return (RelativeLayout) this.itemLayout.getValue();
        }

        public final View getDriverView() {
            return (View) this.driverView.getValue();
        }
    }

    /**
     * Receives the adapter position and the device id of the tapped row.
     */
    private Function2<? super Integer, ? super String, Unit> listener;

    public final void setListener(Function2<? super Integer, ? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
