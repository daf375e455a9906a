/*
 * Lists the user's bound TVs in a RecyclerView, marking the row at selectedPos and reporting
 * rename and unbind taps to an optional listener. setData copies the devices and moves the mark
 * only when given a position of zero or more; the mark is not checked against the list size. Each
 * row's name comes from RemoteDeviceAdapter.deviceName. Each tap passes along both the bind-time
 * position and the device captured at that point.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bound TVs with rename and unbind buttons; the device at the selected position (the
 * current default) is marked. setData with a negative position keeps the current mark.
 */
public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.ViewHolder> {
    /**
     * The adapter keeps its own copy, so later changes to the caller's list don't show until
     * setData is called again.
     */
    private List<FamilyDevice> mList = new ArrayList<>();
    /**
     * Starts at 0, so the first device is marked until setData is given another position.
     */
    private int selectedPos = 0;
    private OnItemClickListener mListener;

    /**
     * Example: with three devices, setData(list, 1) marks the second row, and a later
     * setData(newList, -1) keeps index 1. If newList has only one device, no row is marked.
     */
    public void setData(List<FamilyDevice> devices, int reason) {
        mList.clear();
        mList.addAll(devices);
        // A negative value keeps the current mark; zero or more replaces it without a range check.
        if (reason >= 0) {
            selectedPos = reason;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with the parent's context, since this adapter stores no Context of
        // its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_family_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FamilyDevice device = mList.get(position);
        // The label is built by RemoteDeviceAdapter.deviceName from the row's context and the
        // device.
        holder.name.setText(RemoteDeviceAdapter.deviceName(holder.itemView.getContext(), device));
        // INVISIBLE rather than GONE keeps the marker's space in the layout for rows that are not
        // marked.
        holder.current.setVisibility(position == selectedPos ? View.VISIBLE : View.INVISIBLE);
        // The listener is read when the click happens, so it can be set after the rows are bound;
        // each tap passes the bind-time position and the device.
        holder.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRenameItemClick(position, device);
                }
            }
        });
        // The unbind tap goes to onDeleteItemClick, with the same position and device as the
        // rename tap.
        holder.unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteItemClick(position, device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both callbacks receive the position and the device, so a receiver can act on the device
     * without looking it up again.
     */
    public interface OnItemClickListener {
        void onDeleteItemClick(int position, FamilyDevice device);

        void onRenameItemClick(int position, FamilyDevice device);
    }

    /**
     * Holds the four text views of a row, so they are looked up once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView current;
        TextView rename;
        TextView unbind;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_family_name);
            current = (TextView) view.findViewById(R.id.tv_family_current);
            rename = (TextView) view.findViewById(R.id.tv_family_rename);
            unbind = (TextView) view.findViewById(R.id.tv_family_unbind);
        }
    }
}
