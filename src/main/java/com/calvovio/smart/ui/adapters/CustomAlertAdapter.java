/*
 * Lists call-cycle stores as checkbox rows showing store name, code and route, and writes each
 * tick straight back into the matching SMCallcycle's checked flag. The caller therefore reads
 * selections from the same list it passed in. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.calvovio.smart.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvovio.R;
import com.calvovio.smart.data.model.SMCallcycle;

import java.util.ArrayList;

public class CustomAlertAdapter extends BaseAdapter {
	
	private static final String TAG = CustomAlertAdapter.class.getSimpleName();
	
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<SMCallcycle> objects;
	private ArrayList<SMCallcycle> realData;
	
	public CustomAlertAdapter(Context mContext, ArrayList<SMCallcycle> objects){
		
		this.mContext = mContext;
		this.objects = objects;
		inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public SMCallcycle getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		
		View cv = v;

		ViewHolder vh = new ViewHolder();

		// A fresh row is inflated and its three views are cached in the tag; a recycled row reuses
		// that cached holder instead of the empty one made above.
		if (cv == null) {
			
			cv = inflater.inflate(R.layout.layout_list_check, null);
			vh.cb = (CheckBox) cv.findViewById(R.id.cb_check);
			vh.lblHead = (TextView) cv.findViewById(R.id.lbl_head);
			vh.lblBody = (TextView) cv.findViewById(R.id.lbl_body);
			cv.setTag(vh);

		} else
			vh = (ViewHolder) cv.getTag();
		
		vh.lblHead.setText(getItem(position).getStorename());
		vh.lblBody.setText("Code : "+getItem(position).getStorecode()+" - Route : "+getItem(position).getRoute());
		
		vh.cb.setTag(getItem(position));
		// The checkbox id carries the row position for the listener below
		vh.cb.setId(position);
		// The id is set before setChecked, so if a listener left from an earlier binding fires
		// here, it looks up this row's item and writes back the value that item already holds.
		vh.cb.setChecked(getItem(position).isChecked());
		
		vh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			    // The position comes from the checkbox id rather than the captured position, and
			    // it indexes objects directly, so the list must not shrink while rows are on
			    // screen.
			    SMCallcycle c = objects.get(buttonView.getId());
			    c.setChecked(isChecked);
			    
			}
		});
		
		return cv;
	}
	
	private static class ViewHolder {
		
		TextView lblHead;
		TextView lblBody;
		
		CheckBox cb;
		
	}
}
