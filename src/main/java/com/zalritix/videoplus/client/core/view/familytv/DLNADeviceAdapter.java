/*
 * Lists DLNA renderers in a RecyclerView, from the adapter's own copy of the device list. Each row
 * shows the device name and an icon, which is gray when the device is offline. The row is disabled
 * while the device is offline, and a click reports the row's position only for a device that is
 * online. setData replaces the copy and redraws every row.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.DLNADevice;

import java.util.ArrayList;
import java.util.List;

/**
 * DLNA renderers found on the network, in the cast popup. An offline device is shown grayed and
 * cannot be chosen.
 */
public class DLNADeviceAdapter extends RecyclerView.Adapter<DLNADeviceAdapter.ViewHolder> {
    private Context mContext;
    private List<DLNADevice> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * The constructor copies the given list; a null list throws NullPointerException from addAll.
     */
    public DLNADeviceAdapter(Context context, List<DLNADevice> list, OnItemClickListener listener) {
        mContext = context;
        mList.addAll(list);
        mListener = listener;
    }

    /**
     * Clears first and then copies, so passing null leaves the adapter empty before the
     * NullPointerException.
     */
    public void setData(List<DLNADevice> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_dlna_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The device object is captured for the click handler, so that handler reads its current
        // offline state rather than the state at bind time.
        final DLNADevice device = mList.get(position);
        holder.name.setText(device.getName());
        holder.icon.setImageResource(device.isOffline() ? R.drawable.ic_castscreen_tv_gray : R.drawable.ic_castscreen_tv);
        // Disabling the row gives it the disabled look; the click handler below also checks the
        // offline state again.
        holder.itemView.setEnabled(!device.isOffline());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks isOffline again when the click happens, so a device that went offline
                // after binding is ignored even though its row has not been redrawn.
                if (mListener != null && !device.isOffline()) {
                    // Only the bind-time position is passed, so the listener must look the device
                    // up in its own matching list.
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The listener gets a position, not the device itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the icon and name views, so each inflated row looks them up only once.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_dlna_icon);
            name = (TextView) view.findViewById(R.id.tv_dlna_name);
        }
    }
}
