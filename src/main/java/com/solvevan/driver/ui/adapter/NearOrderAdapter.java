/*
 * Renders NearOrder entries as order rows whose look depends on the order's sub-category string
 * and numeric status. getView first picks a color for the thin status line from the status and
 * category. It then chooses between two layouts: when the status name equals one fixed string, the
 * item2 block replaces item1 and the line is hidden, with the extra item3 people/price block added
 * for PINCHE. Otherwise item1 and the line are shown. Items live in an adapter-owned list filled
 * by addUnique, which drops entries equal to one already present.
 */
package com.solvevan.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevan.driver.R;
import com.solvevan.driver.util.DateUtils;
import com.solvevan.driver.entity.NearOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：订单列表项适配器
 */
public class NearOrderAdapter extends BaseAdapter{
	/**
	 * Kept to resolve color resources in getView.
	 */
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<NearOrder> items = new ArrayList<NearOrder>();
	
	public NearOrderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final void addUnique(List<NearOrder> objs) {
		for (NearOrder obj : objs) {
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
	
	public NearOrder getOrderAt(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getOrderAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		NearOrder item = getOrderAt(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_list_item_layout, parent, false);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_order_type);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.startNameText = (TextView) convertView.findViewById(R.id.tv_start_name);
			holder.endNameText = (TextView) convertView.findViewById(R.id.tv_end_name);
			holder.lineView = convertView.findViewById(R.id.view_line);
			holder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.rl_bg);
			holder.item2Layout = (RelativeLayout)convertView.findViewById(R.id.tl_item2);
			holder.item1Layout = (RelativeLayout)convertView.findViewById(R.id.tl_item1);
			
			holder.item3Layout = (LinearLayout)convertView.findViewById(R.id.ll_item3);
			
			holder.personNumText = (TextView)convertView.findViewById(R.id.tv_person_num);
			holder.priceText = (TextView)convertView.findViewById(R.id.tv_price);
			
			holder.status2Text = (TextView) convertView.findViewById(R.id.tv_order_status_item2);
			holder.time2Text = (TextView)convertView.findViewById(R.id.tv_time);
			holder.date2Text = (TextView) convertView.findViewById(R.id.tv_date);
			holder.bottomLayout = (LinearLayout)convertView.findViewById(R.id.ll_bg);
			holder.type2Text = (TextView) convertView.findViewById(R.id.tv_order_type_item2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getSubCate and getCreateTime are dereferenced without null checks, so every item needs a
		// category and a creation time.
		String cate = item.getSubCate();
		// Formatted like "03-15 14:05". It is used only by the item1 layout below.
		String timeStr = DateUtils.formatTimestampWith(item.getCreateTime().getTimestamp(), "MM-dd HH:mm");
		
		int status = item.getStatus();
		// For BAOCHE, statuses 200–400 get status color 1, -100 gets color 4 and 600 gets color 2.
		// Any other status sets no color here.
		if(cate.equals("BAOCHE")){
			if(status >= 200 && status <= 400){
				holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_1));
			}
			else if(status == -100){
				holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_4));
			}
			else if(status == 600){
				holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_2));
			}
		}
		else{
			// For other categories, 200–600 first gets color 1, and 600 is then overridden by
			// category. For example, an AIRDROME order at 600 gets color 3 when its status name
			// equals a fixed string and color 2 otherwise. A KUAICHE order at 600 stays color 1.
			if(status >= 200 && status <= 600){
				holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_1));
				if(status == 600){
					if(cate.equals("PINCHE") || cate.equals("BAOCHE")){
						holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_2));
					}
					else if(cate.equals("AIRDROME")){
						if("\u5f85\u4ed8\u6b3e".equals(item.getStatusName())){
							holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_3));
						}
						else{
							holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_2));
						}
						
					}
				}
			}
			else{
				// Outside 200–600, -100 maps to color 4, 700 to color 3 and 800 to color 2. Other
				// values set no color.
				if(status == -100){
					holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_4));
				}
				else if(status == 700){
					holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_3));
				}
				else if(status == 800){
					holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.order_list_status_2));
				}
					
			}
			
		}
		
		
		// item3 is hidden first so a recycled PINCHE row does not carry its people/price block
		// over to another order. Only the PINCHE branch shows it again.
		holder.item3Layout.setVisibility(View.GONE);
		// A match swaps item1 for item2 and hides the status line, so the line color chosen above
		// only shows in the other layout.
		if("\u8fdb\u884c\u4e2d".equals(item.getStatusName())){//进行中订单
			holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.order_list_item_progress_bg));
			holder.lineView.setVisibility(View.GONE);
			holder.item2Layout.setVisibility(View.VISIBLE);
			holder.item1Layout.setVisibility(View.GONE);
			holder.status2Text.setText(item.getStatusName());
			// KUAICHE, AIRDROME and BAOCHE split the creation time into date and time fields, e.g.
			// "03-15" and "14:05".
			if(cate.equals("KUAICHE")){
				holder.type2Text.setText("\u5feb\u8f66\u8ba2\u5355");
				holder.date2Text.setText(DateUtils.formatTimestampWith(item.getCreateTime().getTimestamp(), "MM-dd") + "");
				holder.time2Text.setText(DateUtils.formatTimestampWith(item.getCreateTime().getTimestamp(), "HH:mm") + "");
			}
			else if(cate.equals("PINCHE")){
				holder.item3Layout.setVisibility(View.VISIBLE);
				holder.personNumText.setText("" + item.getTotalPeople());
				// A missing total price is written as "0", so the recycled row's price is always
				// overwritten.
				if(item.getTotalPrice() != null){
					holder.priceText.setText(item.getTotalPrice().getTxt());
				}
				else{
					holder.priceText.setText("0");
				}
				holder.type2Text.setText("\u62fc\u8f66\u8ba2\u5355");
				// PINCHE shows its appointment window instead of the creation time, e.g. date
				// "03-15" and time "14:00-15:30" built from the start and end appointments. Both
				// appointments must be non-null.
				holder.date2Text.setText(DateUtils.formatTimestampWith(item.getStartAppointment().getTimestamp(), "MM-dd"));
				holder.time2Text.setText(DateUtils.formatTimestampWith(item.getStartAppointment().getTimestamp(), "HH:mm") + "-" +
			DateUtils.formatTimestampWith(item.getEndAppointment().getTimestamp(), "HH:mm"));
			}else if(cate.equals("AIRDROME")){
				holder.type2Text.setText("\u673a\u573a\u4e13\u7ebf");
				holder.date2Text.setText(DateUtils.formatTimestampWith(item.getCreateTime().getTimestamp(), "MM-dd") + "");
				holder.time2Text.setText(DateUtils.formatTimestampWith(item.getCreateTime().getTimestamp(), "HH:mm") + "");
			}else if(cate.equals("BAOCHE")){
				holder.type2Text.setText("\u5305\u8f66\u8ba2\u5355");
				holder.date2Text.setText(DateUtils.formatTimestampWith(item.getCreateTime().getTimestamp(), "MM-dd") + "");
				holder.time2Text.setText(DateUtils.formatTimestampWith(item.getCreateTime().getTimestamp(), "HH:mm") + "");
			}
		}
		else{
			holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.order_list_item_bg));
			holder.lineView.setVisibility(View.VISIBLE);
			holder.item2Layout.setVisibility(View.GONE);
			holder.item1Layout.setVisibility(View.VISIBLE);
			if(cate.equals("KUAICHE")){
				holder.typeText.setText("\u5feb\u8f66\u8ba2\u5355");
				holder.timeText.setText(""+timeStr);
			}
			else if(cate.equals("PINCHE")){
				holder.typeText.setText("\u62fc\u8f66\u8ba2\u5355");
				holder.timeText.setText(""+timeStr);
			}
			else if(cate.equals("BAOCHE")){
				holder.typeText.setText("\u5305\u8f66\u8ba2\u5355");
				holder.timeText.setText(""+timeStr);
			}
			else if(cate.equals("AIRDROME")){
				holder.typeText.setText("\u673a\u573a\u4e13\u7ebf");
				holder.timeText.setText(""+timeStr);
			}
			else{
				// An unrecognized category sets only the time text.
				holder.timeText.setText(timeStr);
			}
		}
		// These fields are written for every row in either layout. The + "" turns null names into
		// the text "null".
		holder.endNameText.setText(item.getEndName() + "");
		holder.startNameText.setText(item.getStartName() + "");
		holder.statusText.setText(item.getStatusName());
		
		return convertView;
	}

	/**
	 * Empties the list without calling notifyDataSetChanged.
	 */
	public void clearItems() {
		items.clear();		
	}

	/**
	 * Holds the views of both the item1 and item2 variants, found once when the row is inflated
	 * and reused through the view tag.
	 */
	class ViewHolder {
		public TextView typeText;
		public TextView timeText;
		public TextView statusText;
		public TextView startNameText;
		public TextView endNameText;
		public RelativeLayout rootLayout;
		public View lineView;
		public RelativeLayout item1Layout;
		public RelativeLayout item2Layout;
		public TextView status2Text;
		public TextView type2Text;
		public TextView date2Text;
		public TextView time2Text;
		public LinearLayout bottomLayout;
		
		public LinearLayout item3Layout;
		public TextView personNumText;
		public TextView priceText;
	}
}
