/*
 * Sends the skin JSON number, IMEI, skin type and POS serial to "/skin/list", then acts on the
 * reply through the Context given to the constructor. On an accepted reply, the updateState field
 * picks one of three outcomes. "Y" rewrites the menu file with the raw reply, "D" removes it
 * through MenuParser, and any other value leaves it untouched. The skin type is written before
 * this choice, so it changes even when the file does not.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.home.menu.MenuParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests menu skin data from "/skin/list". It stores the skin type in app config and, when an
 * update is flagged, saves the whole reply as myshopmenu.st under /myshop/menu/ in the app's own
 * files.
 */
public class ProtSkinList extends ProtBase {

	public static final String FILE_NAME = "myshopmenu.st";
	public static final String DEIRECTORY = "/myshop/menu/";
	public static final String IMG_DEIRECTORY = "img/";
	
	/**
	 * This context is used in parseJSONBody for the config write, the files directory and the
	 * MenuParser call.
	 */
	private Context m_objContext = null;
	
	private long m_lSkinJsonUid; // 스킨JSON번호
	private String m_strSkinTp; // 스킨타입    
	private String m_strImei; // IMEI번호   
	private String	m_strPosSn; // POS일련번호
	
	public ProtSkinList(Context context){
		super("/skin/list"); 
		this.m_objContext = context;
		// -1 is what goes out as skinJsonUid when the caller never sets one.
		this.m_lSkinJsonUid = -1;
		this.m_strImei = "";
		this.m_strSkinTp = "";
		this.m_strPosSn = "";
	}
	
	public long getSkinJsonUid(){
		return this.m_lSkinJsonUid;
	}
	
	public void setSkinJsonUid(long lSkinJsonUid){
		this.m_lSkinJsonUid = lSkinJsonUid;
	}
	
	public String getImei(){
		return this.m_strImei;
	}
	
	public void setImei(String strImei){
		this.m_strImei = strImei;
	}

	public String getSkinTp(){
		return this.m_strSkinTp;
	}
	
	public void setSkinTp(String strSkinTp){
		this.m_strSkinTp = strSkinTp;
	}
	
	public String getPosSn(){
		return this.m_strPosSn;
	}
	
	public void setPosSn(String strPosSn){
		this.m_strPosSn =strPosSn;
	}
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("skinJsonUid", this.getSkinJsonUid());
		json.put("imei", this.getImei());
		json.put("skinTp", this.getSkinTp());
		json.put("posSn", this.getPosSn());
		
		return json;
	}
	
	@Override
	protected void parseJSONBody(String strJsonData, PublicKey serverPublicKey) throws JSONException {	
		JSONObject jObj = new JSONObject(strJsonData);
		
		if(this.parseResult(jObj)){
			
			String strSkinTp = "";
			
			// A missing or null skinTp stores an empty string, replacing whatever SKIN_TYPE held
			// before.
			if(!jObj.isNull("skinTp")){
				strSkinTp = this.getString(jObj, "skinTp");
			}
			
			//스킨타입설정
			DbConfig.AppInfo.setString(this.m_objContext, "SKIN_TYPE", strSkinTp);				
							
			String strUpdateState = this.getString(jObj, "updateState");
			boolean isNeedRefresh = "Y".equalsIgnoreCase(strUpdateState);
			
			if(	isNeedRefresh == false){
				
				if("D".equalsIgnoreCase(strUpdateState)){
					MenuParser.deleteToMenuFile(this.m_objContext);
				}
			}
			else{
				//ST파일저장
				String sdPath = this.m_objContext.getFilesDir().getAbsolutePath() + DEIRECTORY;						
				File directory = new File(sdPath);
				if(directory.exists() == false ){
					// The directory is created only when missing, and the return value of mkdirs
					// is not checked; a failure shows up later as an IOException on open.
					directory.mkdirs();
				}
				
				String filePath = sdPath + FILE_NAME;
				File   file =  new File(filePath);
				
				// The old file is deleted first, so the append-mode stream below starts from an
				// empty file and never adds to old content.
				if(file.exists())
				{
					file.delete();
				}
				
				FileOutputStream fos = null;
				
				try{
					
					fos = new FileOutputStream(file, true);
					// getBytes uses the platform default charset. A write failure is only logged,
					// so a partial or empty file can be left behind and no error reaches the
					// caller.
					fos.write(strJsonData.getBytes());
					fos.flush();
				}
				catch(IOException ex)
				{
					Trace.Debug(ex);
				}
				finally
				{
					if(fos!=null)
					{
						try
						{
							fos.close();
						}
						catch (IOException ex)
						{
							Trace.Debug(ex);
						}
					}		
				}
			}
		}
	}
}
