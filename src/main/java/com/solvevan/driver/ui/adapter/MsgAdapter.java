/*
 * Shows MsgDb messages in a ListView, each row with a title, the content and a formatted creation
 * time. The adapter owns its own list. addUnique appends only messages not already present by
 * equals and then redraws. clearItems empties the list without calling notifyDataSetChanged.
 */
package com.solvevan.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.db.MsgDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的-消息项适配器
 */
public class MsgAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<MsgDb> items = new ArrayList<MsgDb>();
	
	public MsgAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void addUnique(List<MsgDb> objs) {
		for (MsgDb obj : objs) {
			// contains scans the whole list, so each call costs time proportional to list size
			// times batch size. Duplicates inside objs itself are also dropped after their first
			// copy.
			if (!items.contains(obj))
				items.add(obj);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	
	public MsgDb getMsgAt(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getMsgAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		MsgDb item = getMsgAt(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_msg_list_item_layout, parent, false);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Concatenating with an empty string turns a null title or content into the text "null"
		// instead of throwing.
		holder.titleText.setText(item.getTitle() + "");
		holder.contentText.setText(item.getContent() + "");
		holder.timeText.setText(DateUtils.formatTimestampDefault(item.getCreateTime()));
		return convertView;
	}

	public void clearItems() {
		items.clear();		
	}

	/**
	 * Row views looked up once at inflation and reused through the view tag.
	 */
	class ViewHolder {
		public TextView titleText;
		public TextView contentText;
		public TextView timeText;
	}
}
