/*
 * Declares the hooks a list item implements for ModuleAdapter view holders: binding with a
 * position and partial-update payloads, attaching to and detaching from the screen, recycling with
 * a query that can refuse it, and destruction.
 */
package com.lanvano.granule.callback;

import com.lanvano.granule.rv.ModuleAdapter;

import java.util.List;

public interface ItemCallback {
    // 绑定UI
    public void onBind(ModuleAdapter.ViewHolder holder, int position, List<Object> payloads);
    // 绑定到屏幕上
    public void onAttach(ModuleAdapter.ViewHolder holder);
    // 从屏幕上解绑
    public void onDetach(ModuleAdapter.ViewHolder holder);
    // 回收
    public void onRecycle(ModuleAdapter.ViewHolder holder);
    // 是否能够回收
    public boolean canRecycle(ModuleAdapter.ViewHolder holder);
    // 销毁
    public void onDestroy(ModuleAdapter.ViewHolder holder);
}
