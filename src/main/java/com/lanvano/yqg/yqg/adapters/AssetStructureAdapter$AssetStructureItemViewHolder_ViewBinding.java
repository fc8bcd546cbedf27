/*
 * Connects an AssetStructureAdapter row holder to its views: the constructor finds the title and
 * amount TextViews by id in the row view and stores them in the holder's fields, failing if either
 * is missing or of another type. unbind clears both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.lanvano.yqg.yqg.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.yqg.R;

public class AssetStructureAdapter$AssetStructureItemViewHolder_ViewBinding implements Unbinder {
    private AssetStructureAdapter.AssetStructureItemViewHolder target;

    public AssetStructureAdapter$AssetStructureItemViewHolder_ViewBinding(AssetStructureAdapter.AssetStructureItemViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        AssetStructureAdapter.AssetStructureItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAmount = null;
    }
}
