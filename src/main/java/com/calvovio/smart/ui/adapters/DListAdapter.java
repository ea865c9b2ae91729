/*
 * Adapts a list of DQAnswer items to a ListView and picks a custom row view from each item's
 * response type: 1 text, 2 numeric, 3 decimal, 4 boolean, 5 single choice. Before anything is
 * shown, a boolean list gets a response filled in for every column. Each row view receives the
 * answer object, the ListView and the project info.
 */
package com.calvovio.smart.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.calvovio.entity.ProjectInfo;
import com.calvovio.smart.data.model.DQAnswer;
import com.calvovio.smart.ui.views.SMBooleanView;
import com.calvovio.smart.ui.views.SMDecimalView;
import com.calvovio.smart.ui.views.SMNumericView;
import com.calvovio.smart.ui.views.SMSingleView;
import com.calvovio.smart.ui.views.SMTxtView;

import java.util.ArrayList;
import java.util.HashMap;

public class DListAdapter extends BaseAdapter {
	public static HashMap<String, Integer> answeredValue = new HashMap<>();
	private static final String TAG = "DListAdapter";
	private Context mContext;
	private ArrayList<DQAnswer> objects;
	private ArrayList<DQAnswer> realData;
	private ListView lvView;
	private ProjectInfo projectInfo;

	public DListAdapter(Context mContext, ArrayList<DQAnswer> lstdQAnswer, ListView lv, ProjectInfo projectInfo) {
		this.mContext = mContext;
		this.objects = lstdQAnswer;
		this.realData = lstdQAnswer;
		this.lvView = lv;
        this.projectInfo = projectInfo;

		// Boolean lists: keep existing responses per column, default to "NO"
		if (objects.size() > 0 && objects.get(0).getiRType() == 4) {
			for (int i = 0; i < objects.size(); i++) {
				for (int j = 0; j < objects.get(i).getColCount(); j++) {
					String[] responses = objects.get(i).getResponses();
					try {
						if (responses != null && responses.length == objects.get(i).getColCount()) {
							objects.get(i).setResponses(responses[j], j);
						} else {
							objects.get(i).setResponses("NO", j);
						}
					} catch (Exception ex) {
						objects.get(i).setResponses("NO", j);
					}
					Log.d(TAG, "Response : " + i + "|" + j + "|" + objects.get(i).getResponses(j));
				}
			}
		}
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public DQAnswer getItem(int position) {
		Log.e(TAG, "getItem() called");
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DQAnswer dQAnswer = objects.get(position);
		int rType = dQAnswer.getiRType();

		Log.d(TAG, "kkkkkk getView | " + dQAnswer.getQuestion().mandatory + " | " + dQAnswer.getResponses().toString() + "|" + rType + "|" + position);

		// Each known type builds a new row view on every call instead of reusing convertView. Any
		// other type leaves nv as the given convertView, which can be null.
		View nv = convertView;
		switch (rType) {
			case 1:
				nv = new SMTxtView(mContext, dQAnswer, lvView, projectInfo);
				break;
			case 2:
				nv = new SMNumericView(mContext, dQAnswer, lvView, projectInfo);
				break;
			case 3:
				View dv = new SMDecimalView(mContext, dQAnswer, lvView, projectInfo);
				nv = dv;
				break;
			case 4:
				nv = new SMBooleanView(mContext, dQAnswer, lvView, projectInfo);
				break;
			case 5:
				nv = new SMSingleView(mContext, dQAnswer, lvView, projectInfo);
				break;
			default:
				break;
		}

		return nv;
	}
}
