/*
 * A debug menu page built on Page that lists the TITLEs entries with a current value under each
 * and runs a tool when a row is tapped. Row position is the only link between the title array,
 * getValue and the click switch, so the three must stay in the same order. A tap can toggle the
 * log flag, copy the database to external storage, open the delivery page or the delivery test
 * activity, delete month data or config files, store sample visit records through DBManager, or
 * fetch the last delivery addresses and write them to the debug log.
 */
package com.skt.myshop.commonui.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.BUILDS;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.HIDDEN;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.business.LastMonthDataDeleteBusiness;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.request.DbReqSetCustomerVisitInfo;
import com.skt.myshop.commondb.response.DCustomerVisitInfo;
import com.skt.myshop.commonui.manager.DBManager;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdDlvLastAddrListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.RtnDlvHistoryVoList;
import com.skt.myshop.delivery.page.DeliveryPage;
import com.skt.myshop.home.menu.MenuParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HiddenPage extends Page {
	private static final String KEY = "key";
	private static final String VALUE = "value";

	/**
	 * Thirteen entries; positions 0 to 12 line up with the click cases and with getValue.
	 */
	private static final String[] TITLEs = { "Show LOG", "Server",
			"API Prefix", "Build Version", "DB Info", "Protocol Version",
			"DB Push To SDCard", "Move To DeliveryPage", "Last Month Data Delete !"
			, "Config Files Delete !", "Delivery DB Test", "Set Dummy Data for Visit info",
			"get Last Delivery Addr" };

	/**
	 * Each map holds KEY (numbered title) and VALUE (current setting), shown in text1 and text2 of
	 * simple_list_item_2.
	 */
	private ArrayList<Map<String, String>> m_data = new ArrayList<Map<String, String>>();
	private SimpleAdapter m_adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hidden);
		init();
	}

	private void init() {
		ListView list = (ListView) findViewById(R.id.HIDDEN_LIST_VIEW);
		m_adapter = new SimpleAdapter(this, m_data,
				android.R.layout.simple_list_item_2, new String[] { KEY, VALUE },
				new int[] { android.R.id.text1, android.R.id.text2 });
		list.setAdapter(m_adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int nIndex,
									long id) {
				// Positions 1 to 5 have no case, so those rows only display their values.
				switch (nIndex) {
					case 0:
						// The flag is read before it is flipped so the row can show the new value:
						// false becomes true, and row 0 then shows "true".
						boolean isShowLog = HIDDEN.getInstance().isShowLog();
						HIDDEN.getInstance().setShowLog(!isShowLog);
						// Row 0's map is changed in place, and the notify call below redraws it.
						m_data.get(0).put(VALUE, (!isShowLog) + "");
						m_adapter.notifyDataSetChanged();
						return;
					case 6:
						DbUtils.moveDbFileToSD(getApplicationContext());
						return;
					case 7:
						// Starts DeliveryPage and then closes this page, so Back does not return
						// here.
						pushPage(DeliveryPage.class);
						finishPage();
						return;
					case 8:
						LastMonthDataDeleteBusiness business = LastMonthDataDeleteBusiness.getInstance();
						business.deleteLastMonthData(getApplicationContext());
						return;
					case 9:
						deleteConfigFiles();
						return;
					case 10:
						Intent intent = new Intent(HiddenPage.this, DeliveryTestActivity.class);
						startActivity(intent);
						return;
					case 11:
						setVisitDummyData();
						return;
					case 12:
						getLastDlvAddrList();
						return;
				}
			}
		});

		// Each label is the 1-based position plus the title, for example "7. DB Push To SDCard" at
		// index 6.
		for (int i = 0; i < TITLEs.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(KEY, (i + 1) + ". " + TITLEs[i]);
			map.put(VALUE, getValue(i));
			m_data.add(map);
		}
		m_adapter.notifyDataSetChanged();

	}

	/**
	 * Rows 0 to 5 get values from static config or fixed text; any other index returns the empty
	 * string, which leaves the second line blank.
	 */
	private String getValue(int nIndex) {
		String strValue = "";
		switch (nIndex) {
			case 0:
				// String concatenation turns the boolean into "true" or "false", the same form the
				// toggle writes back.
				strValue = HIDDEN.getInstance().isShowLog() + "";
				break;
			case 1:
				strValue = CONFIG.SERVER_HOST_ADDR;
				break;
			case 2:
				strValue = BUILDS.API_PREFIX;
				break;
			case 3:
				strValue = CONFIG.BUILD_VERSION;
				break;
			case 4:
				strValue = "Name : myshop.db / Ver. : 67";
				break;
			case 5:
				strValue = "2.0";
				break;
		}
		return strValue;
	}

	private void deleteConfigFiles() {
		// Removes the stored menu file through MenuParser, then confirms with a short toast.
		MenuParser.deleteToMenuFile(HiddenPage.this);
		Toast.makeText(HiddenPage.this, "Deleted Config Files",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds four sample DCustomerVisitInfo records and passes them, with the value 1000, to a
	 * DbReqSetCustomerVisitInfo that DBManager runs. Replies go to a new VisitInfoHandler.
	 */
	private void setVisitDummyData()
	{
		ArrayList<DCustomerVisitInfo> dummyCustomerList = new ArrayList<DCustomerVisitInfo>();
		dummyCustomerList.add(new DCustomerVisitInfo(1000L, "20140101", "112233", "홍길동", "010-000-1111", "일반", 30000L, "알러지 조심"));
		dummyCustomerList.add(new DCustomerVisitInfo(1090L, "20140416", "122345", "방문객", "010-1234-5678", "일반", 56000L, "블랙리스트"));
		dummyCustomerList.add(new DCustomerVisitInfo(1091L, "20110416", "122345", "가나다", "010-7777-7777", "VIP", 80L, "양많이"));
		dummyCustomerList.add(new DCustomerVisitInfo(1092L, "20140416", "132345", "가", "010-1112-7777", "VIP", 80L, "양많이"));

		DbReqSetCustomerVisitInfo dbReq = new DbReqSetCustomerVisitInfo(this, 1000, dummyCustomerList, new VisitInfoHandler());

		DBManager.getInstance(this).requestDBData(dbReq);
	}

	/**
	 * Receives the database request's reply messages but only hands them to the base Handler, so
	 * no result is acted on.
	 */
	private class VisitInfoHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Posts a fixed phone-number query to DataManager. On success the listener logs the top-level
	 * customer id, then cstUid, addr, phoneNum and posUid for each history entry. Both error
	 * callbacks are empty, so a failure produces no output.
	 */
	private void getLastDlvAddrList()
	{
		DataManager.getInstance().postDlvLastAddrList("01023456789", new IDataTransferListener() {
			@Override
			public void onResponseError(int nDataID, int nStatus, String strError, Data responseData) {

			}

			@Override
			public void onResponseData(int nDataID, Data responseData) {
				// The cast assumes this request always answers with a ProdDlvLastAddrListData; any
				// other Data subtype would throw ClassCastException.
				ProdDlvLastAddrListData data = (ProdDlvLastAddrListData)responseData;

				Trace.Debug("LastDlvHistory. cstUid : " + data.getCstUid());

				Vector<RtnDlvHistoryVoList> lastAddrDataVec = data.getLastDlvAddrListVec();
				// With an empty vector, only the top-level cstUid line is logged.
				for(RtnDlvHistoryVoList lastAddrData : lastAddrDataVec) {
					Trace.Debug("LastDlvHistory. cstUid : " + lastAddrData.getCstUid());
					Trace.Debug("LastDlvHistory. addr : " + lastAddrData.getAddr());
					Trace.Debug("LastDlvHistory. phoneNum : " + lastAddrData.getPhoneNum());
					Trace.Debug("LastDlvHistory. posUid : " + lastAddrData.getPosUid());
				}
			}

			@Override
			public void onFatalError(int nStatus, String strError) {

			}
		});
	}
}
