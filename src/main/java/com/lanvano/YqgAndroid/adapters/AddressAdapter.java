/*
 * Shows a list of Address entries in a RecyclerView. Each entry gets a row inflated from one
 * layout, showing the address name and an icon. A single constructor flag sets the icon's
 * visibility for every row. On each bind, a new click listener holding this adapter and that row's
 * address is attached to the row.
 */
package com.lanvano.YqgAndroid.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife7.Bind;
import butterknife7.ButterKnife;

import com.lanvano.YqgAndroid.R;
import com.lanvano.YqgAndroid.models.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Address> addresses = new ArrayList<>();
    private boolean showIcon = false;

    AddressItemClickListener listener;
    private LayoutInflater inflater;

    /**
     * The caller's list is stored by reference, so later changes to it appear only once the
     * adapter is notified; a null list fails at getItemCount.
     */
    public AddressAdapter(Context context, List<Address> addresses, AddressItemClickListener listener, boolean showIcon) {
        inflater = LayoutInflater.from(context);
        this.addresses = addresses;
        this.listener = listener;
        this.showIcon = showIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView, which attaches
        // rows itself.
        View view = inflater.inflate(R.layout.layout_address_item, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Address address = addresses.get(position);
        AddressViewHolder holder = (AddressViewHolder) viewHolder;
        holder.tvAddressName.setText(address.name);

        // Visibility is set on every bind, so no row is left with the layout's default icon state.
        if (showIcon) {
            holder.ivAddress.setVisibility(View.VISIBLE);
        } else {
            holder.ivAddress.setVisibility(View.GONE);
        }

        // A new listener per bind keeps a recycled row reporting the address it now shows, not the
        // one it first held.
        holder.itemView.setOnClickListener(new AddressClickListener(this, address));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_address_name)
        TextView tvAddressName;
        @Bind(R.id.iv_address)
        ImageView ivAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; onBindViewHolder reads them, so this must
            // run first.
            ButterKnife.bind(this, itemView);
        }

    }
}
