/*
 * Checks how ProtStorePosList turns a store POS list reply into ProdStorePosListData: parse()
 * serializes the reply to UTF-8 bytes, hands them to parseJSON, and casts the response data. One
 * test covers a successful reply whose posList is a JSON string, the other a failing resultCode.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.PosList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ProtStorePosList reads the /store/pos/list reply (posList sent as a string) into ProdStorePosListData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtStorePosListTest {

	/**
	 * parseJSON gets the byte array with its length and null as its third argument.
	 */
	private static ProdStorePosListData parse(ProtStorePosList prot, JSONObject reply) throws Exception {
		byte[] bytes = reply.toString().getBytes("UTF-8");
		prot.parseJSON(bytes, bytes.length, null);
		return (ProdStorePosListData) prot.getResponseData();
	}

	@Test
	public void parsesStoreAndPosList() throws Exception {
		// joinInfoCnfrmYn "y" in lower case reads as true and "N" as false; posCmt given as the
		// text "null" reads back as "".
		JSONArray posList = new JSONArray()
				.put(new JSONObject().put("posNm", "POS1").put("posSn", "SN1").put("posCmt", "front").put("joinInfoCnfrmYn", "y").put("termsTp", "A"))
				.put(new JSONObject().put("posNm", "POS2").put("posSn", "SN2").put("posCmt", "null").put("joinInfoCnfrmYn", "N").put("termsTp", "B"));
		JSONObject reply = new JSONObject().put("resultCode", "0").put("resultMessage", "")
				.put("storeNm", "Shop").put("brn", "1234567890").put("addr", "Seoul")
				.put("posList", posList.toString());

		ProtStorePosList prot = new ProtStorePosList();
		ProdStorePosListData data = parse(prot, reply);

		assertEquals("0", prot.getResultCode());
		assertEquals("Shop", data.getStoreNm());
		assertEquals("1234567890", data.getBrn());
		assertEquals("Seoul", data.getAddr());
		assertEquals(2, data.getPosListVec().size());
		PosList first = data.getPosListVec().get(0);
		assertEquals("SN1", first.getPosSn());
		assertTrue(first.isJoinInfoCnfrmYn());
		PosList second = data.getPosListVec().get(1);
		assertEquals("", second.getPosCmt());
		assertFalse(second.isJoinInfoCnfrmYn());

		// clone() gives a copy marked isCopy whose list holds new PosList objects with the same
		// values.
		ProdStorePosListData copy = (ProdStorePosListData) data.clone();
		assertTrue(copy.isCopy());
		assertEquals("Shop", copy.getStoreNm());
		assertEquals(2, copy.getPosListVec().size());
		assertNotSame(first, copy.getPosListVec().get(0));
		assertEquals("SN2", copy.getPosListVec().get(1).getPosSn());
	}

	@Test
	public void failedReplyLeavesDataEmpty() throws Exception {
		// With resultCode E01, storeNm stays "" and the list stays empty, even though the reply
		// carries a store name.
		JSONObject reply = new JSONObject().put("resultCode", "E01").put("resultMessage", "no store").put("storeNm", "Shop");

		ProtStorePosList prot = new ProtStorePosList();
		ProdStorePosListData data = parse(prot, reply);

		assertEquals("E01", prot.getResultCode());
		assertEquals("", data.getStoreNm());
		assertEquals(0, data.getPosListVec().size());
	}
}
