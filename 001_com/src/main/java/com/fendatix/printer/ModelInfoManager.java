/*
 * Builds a fixed registry of device models when the class loads and answers queries about it by
 * model name or by connection category. A static block calls putModelInfo once per registration to
 * fill a LinkedHashMap keyed by model name, so the methods that iterate return names in
 * registration order. getPrintModels filters by connection type, and isPrintModelCheck tests one
 * model against a maker or connection group. The single-model getters return null, or the 3-inch
 * default, for names that are not registered.
 */
package com.fendatix.printer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModelInfoManager {
	/**
	 * Keyed by model name; LinkedHashMap keeps insertion order, which fixes the order of every
	 * list returned here.
	 */
	private final static Map<String, ModelInfo> MODEL_INFO = new LinkedHashMap<String, ModelInfo>();

	static {
		// 리시트 프린터 타입 Constant 인터페이스를 구현한 기기(USB,LAN)
		putModelInfo(ModelInfo.MD_NETPOSSP22, ModelInfo.DT_SERIAL, ModelInfo.CPN_NETPOS, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		
		putModelInfo(ModelInfo.MD_GIANT100S, ModelInfo.DT_SERIAL, ModelInfo.CPN_SAM4S, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		// TCP-only models get no port list, so getModelPortList returns null for them.
		putModelInfo(ModelInfo.MD_GIANT100D,  ModelInfo.DT_TCP, ModelInfo.CPN_SAM4S, null, ModelInfo.PS_3_INCH);
				putModelInfo(ModelInfo.MD_GIANT100W, ModelInfo.DT_TCP, ModelInfo.CPN_SAM4S, null, ModelInfo.PS_3_INCH);
		
		putModelInfo(ModelInfo.MD_BIXOLON310, ModelInfo.DT_TCP, ModelInfo.CPN_BIXOLON, null, ModelInfo.PS_3_INCH);
		putModelInfo(ModelInfo.MD_BIXOLON330, ModelInfo.DT_USB, ModelInfo.CPN_BIXOLON, null, ModelInfo.PS_3_INCH);
		putModelInfo(ModelInfo.MD_BIXOLON350, ModelInfo.DT_USB_TCP, ModelInfo.CPN_BIXOLON, null, ModelInfo.PS_3_INCH);
		// This second registration of SRP-F310 replaces the earlier entry with equal values and
		// the key keeps its first position, so the map holds 20 models.
		putModelInfo(ModelInfo.MD_BIXOLON310, ModelInfo.DT_TCP, ModelInfo.CPN_BIXOLON, null, ModelInfo.PS_3_INCH);
		putModelInfo(ModelInfo.MD_BIXOLON312, ModelInfo.DT_TCP, ModelInfo.CPN_BIXOLON, null, ModelInfo.PS_3_INCH);
		// Only SPP-R200II, LK-P21B and MPT-700 are registered with 2-inch paper; every other model
		// is 3-inch.
		putModelInfo(ModelInfo.MD_BIXOLONR200, ModelInfo.DT_BT, ModelInfo.CPN_BIXOLON, null, ModelInfo.PS_2_INCH);
		putModelInfo(ModelInfo.MD_BIXOLONR300, ModelInfo.DT_BT, ModelInfo.CPN_BIXOLON, null, ModelInfo.PS_3_INCH);
		
		putModelInfo(ModelInfo.MD_SEWOOTL200, ModelInfo.DT_USB, ModelInfo.CPN_DRAVALOR, null, ModelInfo.PS_3_INCH);
		putModelInfo(ModelInfo.MD_SEWOOP21B, ModelInfo.DT_BT, ModelInfo.CPN_DRAVALOR, null, ModelInfo.PS_2_INCH);
		
		putModelInfo(ModelInfo.MD_DRANERIO700, ModelInfo.DT_BT, ModelInfo.CPN_DRANERIO, null, ModelInfo.PS_2_INCH);
		
		
		///////// rs232c //////////////////////////////////
		// kcp
		putModelInfo(ModelInfo.MD_KCPC9100, ModelInfo.DT_USB_SERIAL, ModelInfo.CPN_KCP, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		
		// kis
		putModelInfo(ModelInfo.MD_KIS1400, ModelInfo.DT_USB_SERIAL, ModelInfo.CPN_KIS, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		
		// jtnet
		putModelInfo(ModelInfo.MD_JTNET400, ModelInfo.DT_USB_SERIAL, ModelInfo.CPN_JTNET, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		
		// nice
		putModelInfo(ModelInfo.MD_NICEK1000, ModelInfo.DT_USB_SERIAL, ModelInfo.CPN_NICE, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		
		// smt
		putModelInfo(ModelInfo.MD_SMTT224, ModelInfo.DT_USB_SERIAL, ModelInfo.CPN_SMT, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		
		// kocess
		putModelInfo(ModelInfo.MD_KOCESS5700, ModelInfo.DT_USB_SERIAL, ModelInfo.CPN_KOCESS, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
		
		// calvilix
		putModelInfo(ModelInfo.MD_CALVILIX7500, ModelInfo.DT_USB_SERIAL, ModelInfo.CPN_CALVILIX, ModelInfo.SERIAL_PORT_LIST, ModelInfo.PS_3_INCH);
	}
	
	/**
	 * A call with a name already present overwrites the earlier record instead of adding a second
	 * one.
	 */
	private static void putModelInfo(String modelName, String modeType, String modeCompany, String[] portList, int paperSize) {
		MODEL_INFO.put(modelName, new ModelInfo(modelName, modeType, modeCompany, portList, paperSize));
	}
	
	/**
	 * Counts distinct names, which is 20 with the registrations above.
	 */
	public static int getModelCount() {
		return MODEL_INFO.size();
	}
	
	/**
	 * Walks every model in insertion order and keeps the names whose type string fits the
	 * category, so a combined type fits both of its parts. For example, a TCP search yields
	 * GIANT-100D, GIANT-100W, SRP-F310, SRP-350II and SRP-F312. A searchType that matches no case
	 * adds nothing and returns an empty array.
	 */
	public static String[] getPrintModels(int searchType) {
		ArrayList<String> modelName = new ArrayList<String>();
		modelName.clear();

		Iterator<ModelInfo> modelIterator = MODEL_INFO.values().iterator();
		while(modelIterator.hasNext())
		{
			ModelInfo modelInfo = modelIterator.next();

			switch(searchType)
			{
			// usb
			case MsdmPrinter.DEVTYPE_USB :
				// A USB search also takes USB/TCP and USB/SERIAL models, so SRP-350II and all
				// seven USB/SERIAL models appear here.
				if(modelInfo.getModelType().equals(ModelInfo.DT_USB) || modelInfo.getModelType().equals(ModelInfo.DT_USB_TCP) || modelInfo.getModelType().equals(ModelInfo.DT_USB_SERIAL))
					modelName.add(modelInfo.getModelName());
				break;

			// tcp
			case MsdmPrinter.DEVTYPE_TCP:
				if(modelInfo.getModelType().equals(ModelInfo.DT_TCP) || modelInfo.getModelType().equals(ModelInfo.DT_USB_TCP))
					modelName.add(modelInfo.getModelName());
				break;

			// bt
			case MsdmPrinter.DEVTYPE_BT:
				if(modelInfo.getModelType().equals(ModelInfo.DT_BT))
					modelName.add(modelInfo.getModelName());
				break;
				
				// serial
			case MsdmPrinter.DEVTYPE_SERIAL: 
				// A serial search yields SP-22 and GIANT-100S plus the seven USB/SERIAL models.
				if(modelInfo.getModelType().equals(ModelInfo.DT_SERIAL) || modelInfo.getModelType().equals(ModelInfo.DT_USB_SERIAL))
					modelName.add(modelInfo.getModelName());
				break;

			// 등록된 모든 장비
			case MsdmPrinter.DEVTYPE_ALL:
				// With no filter, this gives the same result as getModelNameList.
				modelName.add(modelInfo.getModelName());
				break;
			}// switch
		}
		return modelName.toArray(new String[modelName.size()]);
	}
	
	/**
	 * Looks the name up first, and an unregistered name or an unmatched searchType returns false.
	 * Maker checks use the company string, while the BT and serial checks use the type string; for
	 * example, KCP-C9100 passes DEVCHK_SERIAL because its type is USB/SERIAL.
	 */
	public static boolean isPrintModelCheck(int searchType, String printName) {
		ModelInfo modelInfo = MODEL_INFO.get(printName);
		if(null != modelInfo)
		{
			String modelCompany = modelInfo.getModelCompany();
			String modelType = modelInfo.getModelType();
			switch (searchType) {
			case MsdmPrinter.DEVCHK_BIXOLON:
				if (modelCompany.equals(ModelInfo.CPN_BIXOLON))
					return true;
				break;
				//한국정보통신,kcp,키스등 리스트
			case MsdmPrinter.DEVCHK_CAT:
				// These seven makers form the group, so NETPOS, SAM4S, BIXOLON, DRAVALOR and
				// DRANERIO models fail this check.
				if (modelCompany.equals(ModelInfo.CPN_JTNET) || 
						modelCompany.equals(ModelInfo.CPN_KCP) ||
						modelCompany.equals(ModelInfo.CPN_KIS) || 
						modelCompany.equals(ModelInfo.CPN_KOCESS) || 
						modelCompany.equals(ModelInfo.CPN_NICE) || 
						modelCompany.equals(ModelInfo.CPN_SMT) || 
						modelCompany.equals(ModelInfo.CPN_CALVILIX))
					return true;
				break;
			case MsdmPrinter.DEVCHK_BT:
				// Exact match only; no combined type contains BT, so this agrees with the BT
				// search in getPrintModels.
				if (modelType.equals(ModelInfo.DT_BT))
					return true;
				break;
			case MsdmPrinter.DEVCHK_SERIAL:
				if (modelType.equals(ModelInfo.DT_SERIAL) || modelType.equals(ModelInfo.DT_USB_SERIAL))
					return true;
				break;
			}
		}
		return false;
	}
	
	/**
	 * Unknown names fall back to PS_3_INCH, so an unregistered model cannot be told apart from a
	 * 3-inch one; SPP-R200II gives 2.
	 */
	public static int getDevicePaperSize(String printName) {
		ModelInfo modelInfo = MODEL_INFO.get(printName);
		return modelInfo != null ? modelInfo.getModelPaperSize() : ModelInfo.PS_3_INCH;
	}
	
	//현재 등록된 모든 장비 리스트를 반환
	public static String[] getModelNameList() {
		// Copies every model name in registration order, starting with SP-22.
		ArrayList<String> modelNameList = new ArrayList<String>();
		Iterator<ModelInfo> iter = MODEL_INFO.values().iterator();
		while(iter.hasNext()) {
			ModelInfo info = iter.next();
			modelNameList.add(info.getModelName());
		}
		
		return modelNameList.toArray(new String[modelNameList.size()]);
	}
	
	/**
	 * Returns null for unregistered names, so callers must check before comparing the result.
	 */
	public static String getModelCompany(String printName) {
		ModelInfo modelInfo = MODEL_INFO.get(printName);
		return modelInfo != null ? modelInfo.getModelCompany() : null;
	}
	
	public static String getModelType(String printName) {
		ModelInfo modelInfo = MODEL_INFO.get(printName);
		return modelInfo != null ? modelInfo.getModelType() : null;
	}
	
	/**
	 * Returns the array held by the record, or null for models registered without ports;
	 * serial-capable models all share the SERIAL_PORT_LIST array, so changing one element changes
	 * it for every one of them.
	 */
	public static String[] getModelPortList(String printName) {
		ModelInfo modelInfo = MODEL_INFO.get(printName);
		return modelInfo != null ? modelInfo.getModelPortList() : null;
	}
}
