/*
 * Keeps its own copy of the device list and one selected index. Each row shows the name built by
 * deviceName, and only the row at that index is drawn selected with its check icon visible. A tap
 * moves the index, updates the default device, redraws every row and then calls the optional
 * listener with that row's name.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound TVs to pick the remote control's target from. A tap makes the device the app's default
 * (App.mDefaultDevice, and its tvUid under "deviceid", which the next TV list load prefers) and
 * reports the shown name.
 */
public class RemoteDeviceAdapter extends RecyclerView.Adapter<RemoteDeviceAdapter.ViewHolder> {
    private List<FamilyDevice> mList = new ArrayList<>();
    /**
     * -1, or any index outside the list, leaves every row unmarked.
     */
    private int selectedPos = -1;
    private OnItemClickListener mListener;

    public void setData(List<FamilyDevice> list, int selectedPos) {
        // Copies the items, so later changes to the caller's list are not seen until the next
        // setData; the list must not be null.
        mList.clear();
        mList.addAll(list);
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** "<owner>的家" plus " (n)" when the family has members and the nickname is the owner's own. */
    public static String deviceName(Context context, FamilyDevice device) {
        String name = device.getOwnerNickName() + context.getString(R.string.family);
        // Example: owner nickname Li, raw nickname Li and num 3 give Li, then the family string,
        // then " (3)"; with num 0 or a different raw nickname no count is added.
        if (device.getNum() > 0 && TextUtils.equals(device.getOwnerNickName(), device.getRawNickName())) {
            name += " (" + device.getNum() + ")";
        }
        return name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_remote_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FamilyDevice device = mList.get(position);
        final String name = deviceName(holder.itemView.getContext(), device);
        holder.name.setText(name);
        holder.name.setSelected(position == selectedPos);
        // INVISIBLE keeps the icon's space, so names line up whether or not a row is checked.
        holder.check.setVisibility(position == selectedPos ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is used; this holds because the list only changes through
                // setData, which rebinds every row.
                selectedPos = position;
                App.getInstance().mDefaultDevice = device;
                SaveValueToShared.getInstance().saveToSP(v.getContext(), "deviceid", device.getTvUid());
                // A full refresh, so the previously checked row is redrawn unmarked.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemClick(name, device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String name, FamilyDevice device);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView check;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_remote_device_name);
            check = (ImageView) view.findViewById(R.id.iv_remote_device_check);
        }
    }
}
