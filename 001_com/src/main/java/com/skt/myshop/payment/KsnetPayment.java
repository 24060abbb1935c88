/*
 * Turns an ICTradeData into a map of named byte fields for a payment request and keeps it for
 * getHashMap. setHashMap picks the message type from the trade code and derives the supply amount.
 * It formats each amount through getStrMoneytoTgAmount as a 12-digit zero-padded string, and fills
 * approval number and date only for the 0420 type. getHashMap returns null until setHashMap has
 * run.
 */
package com.skt.myshop.payment;

import android.content.Context;
import android.widget.Toast;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.assist.Trace;

import java.util.HashMap;

public class KsnetPayment {

    private static final int PAYMENT_TYPE_PAYMENT = 0;
    private static final int PAYMENT_TYPE_PAYMENT_CANCEL = 1;
    private static final int PAYMENT_TYPE_CASH_RECEIPT_CARD_AUTHORIZATION = 2;
    private static final int PAYMENT_TYPE_CANCEL_IMMEDIATELY_BEFORE_CASH_CARD = 3;
    private static final int PAYMENT_TYPE_CASH_RECEIPT_KEY_IN_AUTHORIZATION = 4;
    private static final int PAYMENT_TYPE_CANCEL_IMMEDIATELY_BEFORE_KEY_IN = 5;
    private static final int PAYMENT_TYPE_POINT_CARD_AUTHORIZATION = 6;
    private static final int PAYMENT_TYPE_CANCEL_IMMEDIATELY_BEFORE_POINT_CARD = 7;
    private static final int PAYMENT_TYPE_POINT_KEY_IN_AUTHORIZATION = 8;
    private static final int PAYMENT_TYPE_CANCEL_IMMEDIATELY_BEFORE_POINT_KEY_IN = 9;

    private Context mContext = null;
    private ICTradeData mICTradeData = null;
    private HashMap<String, byte[]> mHashMap = null;

    public void setHashMap(ICTradeData iData) {
        Trace.Debug("tester KsnetPayment parsingData");

        int tradeCode = iData.getTradeCode();
        long amount = iData.getAmount();
        long tax = iData.getTax();
        long svcChrg = iData.getServiceCharge();
        long taxFree = iData.getTaxFree();
        int instalment = iData.getInstalment();
        iData.getPassword();
        iData.getProductName();
        String aprvYmd = iData.getAprvYmd();
        String aprvNum = iData.getAprvNum();
        iData.getSignCode();


        HashMap<String, byte[]> hashMap = new HashMap<>();

        // Supply amount is the gross amount minus tax, service charge and tax-free part. Example:
        // 11000 − 1000 − 0 − 0 = 10000, later sent as 000000010000.
        String supplyAmount = String.valueOf((amount- tax) - svcChrg - taxFree);
        String s_tradeType = "0420";
        // Trade codes 1, 2 and 3 give message type 0200; any other code keeps 0420.
        switch(tradeCode)
        {
            case 1:
            case 2:
            case 3:
                s_tradeType = "0200";
                break;
            default:
                break;
        }

        // Every value is stored as bytes from String.getBytes() with the platform default charset.
        hashMap.put("TelegramType", s_tradeType.getBytes());
        hashMap.put("DPTID", "DPT0TEST03".getBytes());
        hashMap.put("PosEntry", "S".getBytes());

        String s_instalment;
        // Zero instalment becomes the two-character "00". Any other value is written as is, so 3
        // gives "3" and 12 gives "12".
        if ( instalment == 0)
        {
            s_instalment = "00";
        }
        else{
            s_instalment =  String.valueOf(instalment);
        }
        hashMap.put("PayType", s_instalment.getBytes());
        hashMap.put("TotalAmount", getStrMoneytoTgAmount(String.valueOf(amount)));
        hashMap.put("ServicAmount", getStrMoneytoTgAmount(String.valueOf(svcChrg)));
        hashMap.put("TaxAmount", getStrMoneytoTgAmount(String.valueOf(tax)));
        hashMap.put("FreeAmount", getStrMoneytoTgAmount(String.valueOf(taxFree)));
        // Approval number and date are passed only for the 0420 type; for 0200 both fields are
        // empty.
        hashMap.put("AuthNum", ("0420".equals(s_tradeType) ? aprvNum : "").getBytes());
        hashMap.put("Authdate", ("0420".equals(s_tradeType) ? aprvYmd : "").getBytes());
        hashMap.put("Amount", getStrMoneytoTgAmount(supplyAmount));
        hashMap.put("Filler", "".getBytes());
        // SignTrans is N below 50000 and Y from 50000 upward.
        hashMap.put("SignTrans", (amount < 50000)?"N".getBytes():"Y".getBytes());
        hashMap.put("PlayType", "D".getBytes());
        hashMap.put("CardType", "".getBytes());
        hashMap.put("BranchNM", "데몬테스트가맹점".getBytes());
        hashMap.put("BIZNO", "".getBytes());
        hashMap.put("ReceiptNo", "X".getBytes());
        Trace.Debug("tester KsnetPayment KsnetPayment KsnetPayment");
        // The field is replaced only once the whole map is built.
        mHashMap = hashMap;
    }

    public  HashMap<String, byte[]> getHashMap(){
        return mHashMap;
    }
    public byte[] getStrMoneytoTgAmount(String Money) {

        byte [] TgAmount;

        // An empty amount string yields a fixed 12-character value instead of a parsed amount.
        if(Money.length()==0)
        {
            Toast.makeText(mContext, "테스트 금액으로 승인진행", Toast.LENGTH_SHORT).show();
            TgAmount = "000000001004".getBytes();
        }
        else {
            // 형식에 따른 long형의 문자열을 가져오는 방식
            Long longMoney = Long.parseLong(Money.replace(",", ""));

            // Commas are stripped before parsing, then the value is padded to 12 places: "1,500"
            // gives 000000001500. A negative value keeps its sign within the width, and
            // non-numeric text makes Long.parseLong throw NumberFormatException.
            TgAmount = String.format("%012d",longMoney).getBytes();
        }

        return TgAmount;
    }
}
