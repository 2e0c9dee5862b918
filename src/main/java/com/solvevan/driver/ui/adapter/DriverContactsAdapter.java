/*
 * Feeds a list of DriverContacts to a ListView, showing each contact's real name and, above the
 * first row of each letter group, that group's sort letter as a header. getView decides on the
 * header through getSectionForPosition and getPositionForSection: a row gets a header only when it
 * is the first index whose sort letter matches its own. Rows sharing a letter must sit next to
 * each other for the headers to group them. The list is held by reference, and setContacts swaps
 * it and redraws.
 */
package com.solvevan.driver.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.entity.DriverContacts;

import java.util.List;

/**
 * 联系人列表适配器
 */
@SuppressLint("DefaultLocale")
public class DriverContactsAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Backing list. getCount and every lookup read it directly, so it must be non-null before the
     * adapter is attached.
     */
    private List<DriverContacts> contacts = null;
    private Context context;

    public DriverContactsAdapter(Context context, List<DriverContacts> contacts) {
        this.context = context;
        this.contacts = contacts;
    }
    
    /**
     * 重置联系人数据
     * @param contacts
     */
    public void setContacts(List<DriverContacts> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final DriverContacts mContacts = contacts.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_group_member_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);  
            viewHolder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Example with sort letters A, A, B: position 1 maps to section 'A' (65),
        // getPositionForSection(65) returns 0, and 0 != 1 hides the header. Position 2 maps to 'B'
        // and returns 2, so its header is shown.
        int current = getSectionForPosition(position);
        int sec = getPositionForSection(current);
        if(position == sec){
            viewHolder.catalogText.setVisibility(View.VISIBLE);
            viewHolder.catalogText.setText(mContacts.getSortLetters());
        } else{
            viewHolder.catalogText.setVisibility(View.GONE);
        }
        viewHolder.titleText.setText(this.contacts.get(position).getRealName());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section index is the char code of the first sort letter, so 'B' becomes 66. An empty
        // sort string throws here.
        int sectionIndex = contacts.get(position).getSortLetters().charAt(0);
        return sectionIndex;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetters();
            // Uppercases before comparing, so a lowercase first letter still matches an uppercase
            // section code. Returns -1 when no row matches.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
    
    /**
     * Caches the two text views that are found once per inflated row and kept in the view's tag,
     * so recycled rows skip findViewById.
     */
    final static class ViewHolder {
        TextView titleText;
        TextView catalogText;
    }
}
