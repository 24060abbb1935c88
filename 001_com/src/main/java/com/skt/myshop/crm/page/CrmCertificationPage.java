package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.crm.CrmConnector;
import com.skt.myshop.crm.component.CrmCertificationView;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberCertData;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.protocol.PosProt;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberCertRes;

import org.json.JSONException;

/**
 * 회원 인증 화면 클래스
 */
public class CrmCertificationPage extends CrmBasePage {

	/**
	 * 회원 인증용 정보를 저장할 데이터 객체
	 */
	private String m_strCstUid = null;
	/**
	 * These fields stay null when the intent carries no data or its JSON fails to parse.
	 */
	private String m_strUsePoint = null;
	private String m_strRemainPoint = null;
	private String m_strOrderScreen = null;
	private String m_strWaitingYN = null;

	private CrmCertificationView m_crmCertiView;

	/**
	 * This field hides CrmBasePage.m_llBody. The base field is never set here because
	 * initialPageSetting is overridden without calling super.
	 */
	protected LinearLayout m_llBody = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("onCreate()");

		// 인증에 필요한 정보를 가져옵니다.
		getData();

		// The intent is parsed before the base onCreate runs, so the point values are ready for
		// the view built in initialPageSetting.
		super.onCreate(savedInstanceState);

		// 대상 게이트웨이 목록을 갱신 합니다.
		CrmConnector.getInstance().refreshTargetGwList();
	}

	@Override
	protected void onResume() {
		Trace.Debug("onResume()");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Trace.Debug("onPause()");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Trace.Debug("onDestroy()");

		super.onDestroy();
	}

	/**
	 * Intent로부터 인자값을 획득합니다.<br>
	 */
	private void getData() {
		String strBody = "";
		Intent intent = getIntent();

		if(intent != null) {
			strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
		}

		Trace.Debug("++getData(" + strBody + ")");

		// A parse failure is only printed. The page still opens, with null point values.
		if(!TextUtils.isEmpty(strBody)) {
			ProtPosToCrmMemberCertRes prot = new ProtPosToCrmMemberCertRes();
			try {
				prot.parseJSONBody(strBody);
				ProdPosCrmMemberCertData data = (ProdPosCrmMemberCertData)prot.getData();
				if(data != null) {
					m_strCstUid = data.getCstUid();
					m_strUsePoint = data.getUsePoint();
					m_strRemainPoint = data.getRemainPoint();
					m_strOrderScreen = data.getOrderScreen();
					m_strWaitingYN = data.getWaitingYN();

					Trace.Debug("m_strCstUid : " + m_strCstUid);
					Trace.Debug("m_strUsePoint : " + m_strUsePoint);
					Trace.Debug("m_strRemainPoint : " + m_strRemainPoint);
					Trace.Debug("m_strOrderScreen : " + m_strOrderScreen);
					Trace.Debug("m_strWaitingYN : " + m_strWaitingYN);
				}

				Trace.Debug("--getData()");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initialPageSetting() {
		
        setContentView(R.layout.act_crm_scan_main); // setContentView

        m_llBody = (LinearLayout) findViewById(R.id.scan_main);

		m_crmCertiView = new CrmCertificationView(this,m_strUsePoint,m_strRemainPoint);
		View vRegi = m_crmCertiView.getView();
		m_llBody.addView(vRegi);

	}

	@Override
	protected void initAddView() {
	}

	@Override
	public void onResponseData(int nDataID, Data objResData) {
		// A 104 response closes the page only when m_strWaitingYN is "N", in any case. A null
		// value goes to base handling.
		if(nDataID == PosProt.ID_POS_CRM_MEMBER_CERT_RESULT && "N".equalsIgnoreCase(m_strWaitingYN)) {
			hideLoading();
			finishPage();
		} else {
			super.onResponseData(nDataID, objResData);
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		hideLoading();
		super.onResponseError(nDataID, nError, strErrorMsg, objData);

		// The base handling runs first. Error -8002 then also shows the network offline popup.
		if(nError == Prot.NET_ERR_OFFLINE) {
			ShowNetworkErrorPopup();
		}
	}

	@Override
	public void onFatalError(int nError, String strErrorMsg) {
		hideLoading();
		super.onFatalError(nError, strErrorMsg);
	}

	/**
	 * 동작 설명: 회원 인증 POS 연동 요청<br>
	 * 관련 변수: PosDataManager.postCrmMemberCertResult();<br>
	 * 관련 화면: CrmCertificationView 화면의 확인 버튼<br>
	 * 호출 시점: CrmCertificationView 화면의 확인 버튼 클릭 시<br>
	 * 특이 사항: 해당 함수는 POS 연동 요청만 처리하기 때문에 데이터 처리 및 화면 전환은 onResponseData() 콜백 함수로 수신되는 값으로 처리해야 함
	 * @param strPassword
	 */
	public void onClickConfirm(String strPassword) {
		// The loading indicator is hidden on error, on fatal error, or on the 104 close path.
		// Other successful responses leave it to the base handling.
		showLoading();
		PosDataManager.getInstance().postCrmMemberCertResult(strPassword, this);
		
	}

	/**
	 * 동작 설명: POS 회원 인증 취소 요청<br>
	 * 관련 기능: PosDataManager.postCrmMemberCertCancelResult();<br>
	 * 관련 화면: CrmCertificationView 화면의 닫기 버튼<br>
	 * 호출 시점: CrmCertificationView 팝업의 닫기 버튼 클릭 시
	 */
	public void onClickCloseBtn() {
		// The cancel is sent to the POS before the page closes, so the POS is not left waiting.
		PosDataManager.getInstance().postCrmMemberCertCancelResult(this);
		finishPage();
	}

	@Override
	public void onExpirePageTimeOut() {
		Trace.Debug("onExpirePageTimeOut()");
		onClickCloseBtn();
	}
}
