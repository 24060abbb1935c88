/*
 * Shows the registration-completed screen, taking its data in the same two modes as the agreement
 * page. In local mode the create result arrives as a serialized extra, and getData copies it into
 * a completed-data object. In remote mode a JSON body from the intent is parsed instead. The
 * resulting m_cData, which may be null, is passed to the view built in initAddView. Each resume
 * restarts the view and stamps the public static lastUpdatedTime.
 */
package com.skt.myshop.crm.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.crm.component.CrmRegistrationCompletedView;
import com.skt.myshop.crm.data.CrmData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCustomerCreateSaleExusData;
import com.skt.myshop.dataprotocols.pos.data.ProdPosCrmMemberRegiCompletedData;
import com.skt.myshop.dataprotocols.pos.protocol.ProtPosToCrmMemberRegiCompletedRes;

import org.json.JSONException;

public class CrmRegistrationCompletedPage extends CrmBasePage
{
	private CrmRegistrationCompletedView   m_crmRegiCompletedView;
	/**
	 * Filled from the local create result or from the remote JSON; null when neither yields data.
	 */
	private ProdPosCrmMemberRegiCompletedData   m_cData						= null;                //CRM 고객 등록완료 응답 데이터
	private String        m_strIsLocalRegi									= null;

	/**
	 * Public and static, so it holds the time of the latest resume of any instance; -1 until the
	 * first resume.
	 */
	public static long lastUpdatedTime 										= -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Trace.Debug("[[>> CrmRegistrationCompletedPage.onCreate()");
		shouldFinish = true;
		getData();
		super.onCreate(savedInstanceState);
	}
	
	private void getData()
    {
        Intent intent = getIntent();
        String strBody = "";
        if (intent != null)
        {
        	m_strIsLocalRegi = intent.getStringExtra(CrmData.BUNDLE_KEY_REGI_CUSTOMER);
        	// Same mode rule as the agreement page: anything but "Y" becomes "N".
        	if(!"Y".equalsIgnoreCase(m_strIsLocalRegi)) m_strIsLocalRegi = "N";
        	else
        	{
        		ProdCustomerCreateSaleExusData data = (ProdCustomerCreateSaleExusData) intent.getSerializableExtra(CrmData.BUNDLE_KEY_CUSTOMER_RESULT_INFO);
        		if(data != null)
        		{
        			// On the first call m_cData is still null here, so a fresh object is created.
        			if(m_cData == null)
                        m_cData	= new ProdPosCrmMemberRegiCompletedData();
                    
        			// With no customer in the result, the uid, number and points stay unset, but
        			// the four earn flags below are still copied.
        			if(data.getCustomer() != null)
                    {
        				m_strCstMb          = data.getCustomer().getCstMb();
                    	m_cData.setCstUid(data.getCustomer().getCstUid());
                    	m_cData.setCstMb(data.getCustomer().getCstMb());
                    	// The numeric store point is stored as text, for example 150 becomes
                    	// "150".
                    	m_cData.setEarnPoint(String.valueOf(data.getCustomer().getStoreCstPnt()));
                    }
                    // Booleans become "Y"/"N" to match the remote data format.
                    m_cData.setEarnPointYN(data.isEarnPointYN() ? "Y" : "N");
                    m_cData.setEarnStampYN(data.isEarnStampYN() ? "Y" : "N");
                    m_cData.setEarnVisitPointYN(data.isEarnVisitPointYN() ? "Y" : "N");
                    m_cData.setEarnCouponYN(data.isEarnCouponYN() ? "Y" : "N");
        		}
        	}
        	
        	if("N".equalsIgnoreCase(m_strIsLocalRegi))
        		strBody = intent.getStringExtra("com.skt.myshop.jerrymessage.service.CRM_MSG_JSON_DATA");
        }
        
        // In remote mode the parsed data replaces m_cData; if parsing throws, the assignment never
        // happens and m_cData stays null.
        if(!TextUtils.isEmpty(strBody))
        {
        	ProtPosToCrmMemberRegiCompletedRes prot = new ProtPosToCrmMemberRegiCompletedRes();
             
        	try
        	{
        		prot.parseJSONBody(strBody);
                m_cData = (ProdPosCrmMemberRegiCompletedData)prot.getData();
                
                if (m_cData != null)
                {
                	m_strCstMb = m_cData.getCstMb();
                    
                    Trace.Debug("m_lCstUid : " + m_cData.getCstUid());
                    Trace.Debug("m_strCstMb : " + m_strCstMb);
                    Trace.Debug("m_strEarnPoint : " + m_cData.getEarnPoint());
                    Trace.Debug("m_strEarnPointYN : " + m_cData.getEarnPointYN());
                    Trace.Debug("m_strEarnStampYN : " + m_cData.getEarnStampYN());
                    Trace.Debug("m_strEarnVisitPointYN : " + m_cData.getEarnVisitPointYN());
                    Trace.Debug("m_strEarnCoupon : " + m_cData.getEarnCouponYN());
                }
        	}
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
	
	
	@Override
	protected void initAddView()
	{
		Trace.Debug("[[>> CrmRegistrationCompletedPage.initAddView()");
		// The view is given m_cData even when it is null; the body only gets the view when both
		// the container and the view exist.
		m_crmRegiCompletedView = new CrmRegistrationCompletedView(this, m_cData);
		View vRegi = m_crmRegiCompletedView.getView();
		
		if (m_llBody != null && vRegi != null)
			m_llBody.addView(vRegi);
	}
	
	@Override
	protected void onResume()
	{
		Trace.Debug("[[>> CrmRegistrationCompletedPage.onResume()");
		if(m_crmRegiCompletedView != null) m_crmRegiCompletedView.start();
		super.onResume();
		
		// Stamped after super.onResume, so it records the completion of each resume.
		lastUpdatedTime = System.currentTimeMillis();
	}
	
	@Override
	protected void onPause()
	{
		Trace.Debug("[[>> CrmRegistrationCompletedPage.onPause()");
		if(m_crmRegiCompletedView != null) m_crmRegiCompletedView.stopMarquee();
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		Trace.Debug("[[>> CrmRegistrationCompletedPage.onDestroy()");
		
		super.onDestroy();
	}
}
