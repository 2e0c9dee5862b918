/*
 * Shows plain strings as single-text rows from more_page_item_layout. Strings arrive through
 * addUnique, which skips any string already equal to one in the list and then redraws. clearItems
 * empties the list without redrawing.
 */
package com.solvevan.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvevan.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：通用String Adapter
 */
public class StringAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<String> items = new ArrayList<String>();
	
	public StringAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public final void addUnique(List<String> objs) {
		// Equality is String.equals, so adding ["A", "B", "A"] to an empty adapter keeps two rows.
		for (String obj : objs) {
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
	
	public String getStringAt(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getStringAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String item = getStringAt(position);

		// A row inflated here stores its holder in the tag, and recycled rows read it back. Every
		// row view reaching the else branch must therefore have come through this branch first.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.more_page_item_layout, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null string in the list would show as empty text, since setText accepts null.
		holder.text.setText(item);
		
		return convertView;
	}

	public void clearItems() {
		items.clear();		
	}

	class ViewHolder {
		public TextView text;
	}
}
