/*
 * Holds contacts in mlist, a copy made by setData, and keeps them in the order given. Rows are
 * grouped by the letter letterOf derives from each pinyin initial. The SectionIndexer methods use
 * that letter's char code as the section number, so getPositionForSection finds a section by
 * scanning for its first matching row. getView shows a letter header only on that first row. It
 * then chooses the action text and callback from customizetype and from whether FriendListService
 * knows the user id, sending each tap to the RecFriCallBack given at construction.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts sorted by pinyin, with a letter header on the first row of each letter (the
 * SideBar finds rows through SectionIndexer). A registered user (customizetype 1) can be added,
 * or opened once a friend; anyone else is invited by SMS.
 */
public class RECFriendAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private RecFriCallBack mCallBack;
    /**
     * Replaced by a fresh copy on each setData, so the caller's list can change afterwards without
     * affecting the rows.
     */
    private List<RecFriendBean> mlist = new ArrayList<>();

    public RECFriendAdapter(Context context, RecFriCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * A null list throws from the ArrayList copy constructor.
     */
    public void setData(List<RecFriendBean> list) {
        mlist = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Upper-case first pinyin letter of the contact, or '#' when it is not a letter. */
    public static char letterOf(RecFriendBean bean) {
        String first = bean.getPinyinfirst();
        // "zhang" gives 'Z'; "3abc" gives '3', which fails the range check below and becomes '#';
        // a null or empty pinyin gives '#' straight away.
        char c = TextUtils.isEmpty(first) ? '#' : Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public RecFriendBean getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; the section number is itself the letter's char code, as
        // the two methods below show.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan: section 'B' (66) returns the first row whose letter is B, and a letter with
        // no contacts returns -1.
        for (int i = 0; i < mlist.size(); i++) {
            if (letterOf(mlist.get(i)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the letter's char code, so 'M' gives 77 and '#' gives 35.
        return letterOf(mlist.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and attaches its holder only when there is no view to reuse; a reused
        // view brings its holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_rec_friend_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecFriendBean bean = mlist.get(position);
        char letter = letterOf(bean);
        // For letters A, A, B, rows 0 and 2 show a header and row 1 hides it. This holds only if
        // rows of one letter are adjacent, and each bind repeats the scan.
        holder.letter.setVisibility(getPositionForSection(letter) == position ? View.VISIBLE : View.GONE);
        holder.letter.setText(String.valueOf(letter));
        ImageLoader.getInstance().showHeadImage(mContext, bean.getFaceImg(), holder.head);
        holder.name.setText(bean.getName());
        holder.phone.setText(bean.getPhoneNo());
        final boolean registered = bean.getCustomizetype() == 1;
        // A friend needs a registered contact with a user id that FriendListService finds. The
        // lookup runs at every bind, so a newly added friend appears on the next redraw.
        final boolean isFriend = registered && bean.getUserId() != null
                && FriendListService.getInstance().getFriend(bean.getUserId()) != null;
        // Three states: already added, add, or invite.
        holder.action.setText(isFriend ? "已添加" : registered ? "添加" : "邀请");
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A friend is checked before a registered user, since every friend is also
                // registered.
                if (isFriend) {
                    mCallBack.displayFriInfo(bean);
                } else if (registered) {
                    // addFriend receives the position captured at bind time.
                    mCallBack.addFriend(bean, position);
                } else {
                    mCallBack.inviteFriend(bean);
                }
            }
        });
        return convertView;
    }

    public interface RecFriCallBack {
        void addFriend(RecFriendBean bean, int position);

        void inviteFriend(RecFriendBean bean);

        void displayFriInfo(RecFriendBean bean);
    }

    /**
     * Caches the row's five views on the row's tag so that reused rows skip findViewById.
     */
    static class ViewHolder {
        TextView letter;
        ImageView head;
        TextView name;
        TextView phone;
        TextView action;

        ViewHolder(View view) {
            letter = (TextView) view.findViewById(R.id.tv_rec_letter);
            head = (ImageView) view.findViewById(R.id.civ_rec_head);
            name = (TextView) view.findViewById(R.id.tv_rec_name);
            phone = (TextView) view.findViewById(R.id.tv_rec_phone);
            action = (TextView) view.findViewById(R.id.tv_rec_action);
        }
    }
}
