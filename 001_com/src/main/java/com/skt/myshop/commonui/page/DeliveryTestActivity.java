/*
 * Shows a two-line list with one row per TITLEs entry, numbered from 1, and reacts to taps by row
 * position. The adapter reads straight from m_data, so rows appear only after init fills that list
 * and notifies the adapter.
 */
package com.skt.myshop.commonui.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.skt.myshop.R;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryCIDLogicBroker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeliveryTestActivity extends Activity {
	private static final String KEY = "key";
	private static final String VALUE = "value";

	private Context mContext;

	public interface DeliveryReqID {
		int CreateDeliveryByInCommingCID = 1;
	}

	/**
	 * The order of this array fixes the index passed to onItemClick, so position 0 is the first
	 * title.
	 */
	private static final String[] TITLEs = { "createDeliveryByInCommingCID",
		"searchDeliveryTableListOnDelivery" };

	/**
	 * Backing list shared with m_adapter; each map holds KEY for the first text line and VALUE for
	 * the second.
	 */
	private ArrayList<Map<String, String>> m_data = new ArrayList<Map<String, String>>();
	private SimpleAdapter m_adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.act_delivery_test);
		init();
	}

	private void init() {
		ListView list = (ListView) findViewById(R.id.DELIVERY_TEST_LIST_VIEW);
		m_adapter = new SimpleAdapter(this, m_data,
				android.R.layout.simple_list_item_2, new String[] { KEY, VALUE },
				new int[] { android.R.id.text1, android.R.id.text2 });
		list.setAdapter(m_adapter);

		list.setOnItemClickListener(mOnItemClickListener);

		// Labels count from 1, so index 0 becomes "1. createDeliveryByInCommingCID".
		for (int i = 0; i < TITLEs.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY, (i + 1) + ". " + TITLEs[i]);
			map.put(VALUE, getValue(i));
			m_data.add(map);
		}
		// Needed because the rows are added after the adapter is already attached to the list.
		m_adapter.notifyDataSetChanged();

	}

	private String getValue(int nIndex) {


		return "";
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int nIndex,
				long id) {
			// A tap on any position other than 0 matches no case and does nothing.
			switch (nIndex) {
				case 0:
					DeliveryCIDLogicBroker  deliveryCIDLogicBroker = new DeliveryCIDLogicBroker();
					deliveryCIDLogicBroker.setLogicBrokerListener(mLogicBrokerListener);
					break;
			}

		}
	};

	private LogicBrokerListener mLogicBrokerListener = new LogicBrokerListener() {

		@Override
		public void onHandleMsg(int reqId, int resultCd, Object result) {

		}
	};
}
