/*
 * Holds one order line, built from a database cursor row or from ContentValues, with three lists
 * of child order lines: history entries, set components and options. Construction ends by aligning
 * the signs of the supply, VAT and tip amounts with the price and base quantity. The count and
 * amount getters walk the child lists at call time, so their results change as children are added
 * through the add methods. isAddable checks whether another line matches this one on product,
 * price, table and weight while neither has discounts, options, service or packaging, querying the
 * pdt table for the product type; isEqual compares two lines, their set components and their
 * options.
 */
package com.skt.myshop.provider.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.commondb.DbUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Child lines in the three lists are Odr instances too, so getPdtCnt and the amount getters
 * recurse through them.
 */
public class Odr extends AbstractData {
  /**
   * When a product object is attached, isEqual prefers its pdt uid over m_lPdtUid when matching
   * set components and options.
   */
  private Pdt m_objPdt;

  /**
   * The cursor must already be on a row, and its query must include every column named here
   * because each index is looked up by name.
   */
  public static final Odr createInstance(Cursor cursor) {
    Odr objOdr = new Odr(cursor.getLong(cursor.getColumnIndex("pos_uid")),
                         cursor.getString(cursor.getColumnIndex("store_open_ymd")),
                         cursor.getLong(cursor.getColumnIndex("odr_uid")),
                         cursor.getLong(cursor.getColumnIndex("sale_uid")),
                         cursor.getLong(cursor.getColumnIndex("rsv_uid")),
                         cursor.getLong(cursor.getColumnIndex("tbl_uid")),
                         cursor.getLong(cursor.getColumnIndex("pdt_uid")),
                         cursor.getLong(cursor.getColumnIndex("pdt_set_uid")),
                         cursor.getInt(cursor.getColumnIndex("pdt_cnt")),
                         cursor.getLong(cursor.getColumnIndex("pdt_amt")),
                         cursor.getLong(cursor.getColumnIndex("addtn_amt")),
                         cursor.getLong(cursor.getColumnIndex("dc_amt")),
                         cursor.getLong(cursor.getColumnIndex("dc_uid")),
                         cursor.getLong(cursor.getColumnIndex("sply_amt")),
                         cursor.getLong(cursor.getColumnIndex("tip_amt")),
                         cursor.getLong(cursor.getColumnIndex("vat_amt")),
                         cursor.getLong(cursor.getColumnIndex("usr_uid")),
                         DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("svc_yn"))),
                         cursor.getString(cursor.getColumnIndex("odr_dttm")),
                         cursor.getLong(cursor.getColumnIndex("lnk_odr_uid")),
                         cursor.getString(cursor.getColumnIndex("memo_cd")),
                         cursor.getString(cursor.getColumnIndex("cmt")),
                         cursor.getLong(cursor.getColumnIndex("optn_odr_uid")),
                         cursor.getLong(cursor.getColumnIndex("set_odr_uid")),
                         cursor.getLong(cursor.getColumnIndex("pdt_wt")),
                         DbUtils.getBoolean(cursor.getString(cursor.getColumnIndex("pkg_yn"))),
                         cursor.getInt(cursor.getColumnIndex("dc_rt")));

    return objOdr;
  }

  /**
   * The position uid is fixed at -1 and the store open date at an empty string; every other key
   * must be present, since getAsLong and getAsInteger return null for a missing key and unboxing
   * null into the primitive parameters throws NullPointerException.
   */
  public static final Odr createInstance(ContentValues cv) {
    Odr objOdr = new Odr(-1,
                         "",
                         cv.getAsLong("odr_uid"),
                         cv.getAsLong("sale_uid"),
                         cv.getAsLong("rsv_uid"),
                         cv.getAsLong("tbl_uid"),
                         cv.getAsLong("pdt_uid"),
                         cv.getAsLong("pdt_set_uid"),
                         cv.getAsInteger("pdt_cnt"),
                         cv.getAsLong("pdt_amt"),
                         cv.getAsLong("addtn_amt"),
                         cv.getAsLong("dc_amt"),
                         cv.getAsLong("dc_uid"),
                         cv.getAsLong("sply_amt"),
                         cv.getAsLong("tip_amt"),
                         cv.getAsLong("vat_amt"),
                         cv.getAsLong("usr_uid"),
                         DbUtils.getBoolean(cv.getAsString("svc_yn")),
                         cv.getAsString("odr_dttm"),
                         cv.getAsLong("lnk_odr_uid"),
                         cv.getAsString("memo_cd"),
                         cv.getAsString("cmt"),
                         cv.getAsLong("optn_odr_uid"),
                         cv.getAsLong("set_odr_uid"),
                         cv.getAsLong("pdt_wt"),
                         DbUtils.getBoolean(cv.getAsString("pkg_yn")),
                         cv.getAsInteger("dc_rt"));

    return objOdr;
  }

  protected Odr(long lPosUid, String strStoreOpenYmd, long lOdrUid, long lSaleUid, long lRsvUid, long lTblUid, long lPdtUid, long lPdtSetUid, int nPdtCnt, long lPdtAmt, long lAddtnAmt, long lDcAmt,
                long lDcUid, long lSplyAmt, long lTipAmt, long lVatAmt, long lUsrUid, boolean isSvcYn, String strOdrDttm, long lLnkOdrUid, String strMemoCd, String strCmt, long lOptnOdrUid, long lSetOdrUid, long lPdtWt, boolean isPkgYn, int nDcRate) {
    super(lOdrUid);
    m_lPosUid = lPosUid;
    m_strStoreOpenYmd = strStoreOpenYmd;
    m_lOdrUid = lOdrUid;
    m_lSaleUid = lSaleUid;
    m_lRsvUid = lRsvUid;
    m_lTblUid = lTblUid;
    m_lPdtUid = lPdtUid;
    m_lPdtSetUid = lPdtSetUid;
    m_nPdtCnt = nPdtCnt;
    m_lPdtAmt = lPdtAmt;
    m_lAddtnAmt = lAddtnAmt;
    m_lDcAmt = lDcAmt;
    m_lDcUid = lDcUid;
    m_lSplyAmt = lSplyAmt;
    m_lTipAmt = lTipAmt;
    m_lVatAmt = lVatAmt;
    m_lUsrUid = lUsrUid;
    m_isSvcYn = isSvcYn;
    m_strOdrDttm = strOdrDttm;
    m_lLnkOdrUid = lLnkOdrUid;
    m_strMemoCd = strMemoCd;
    m_strCmt = strCmt;
    m_lOptnOdrUid = lOptnOdrUid;
    m_lSetOdrUid = lSetOdrUid;
    // The lists start empty, so the calcAmt call at the end sees the sale amount as price times
    // base count, with no set or option amounts.
    m_arrOdrHisList = new ArrayList<>();
    m_arrOdrSetList = new ArrayList<>();
    m_arrOdrOptList = new ArrayList<>();
    m_lPdtWt = lPdtWt;
    m_isPkgYn = isPkgYn;
    m_dcRate = nDcRate;
    
    //make sure plus, minus
    calcAmt();
  }

  /**
   * Returns false on the first mismatch; the product type query always runs, even when the field
   * comparison alone would reject.
   */
  public boolean isAddable(Odr objOdr, boolean bIgnoreTblUid, SQLiteDatabase database) {
    boolean isAddable = true;

    String sql = "SELECT pdt_tp FROM pdt WHERE pdt_uid = ?";
    String[] args = new String[1];
    // The uid is bound as a string parameter instead of being concatenated into the SQL.
    args[0] = String.valueOf(m_lPdtUid);
    
    // Stays "0" when the product has no row, so a missing product is not treated as type 3 or 4.
    String sPdtTp = "0";
    Cursor cursor = database.rawQuery(sql, args);
    if ( cursor != null ) {
      try {
        if ( cursor.moveToFirst() ) {
          sPdtTp = cursor.getString(cursor.getColumnIndex("pdt_tp"));
        }
      } finally {
        // Closed in finally so the cursor is released even if reading the column throws.
        cursor.close();
      }
    }
    
    // Only this line's product type is read, which is enough because a differing product uid
    // already rejects. Example: two lines for the same product at 2000 with no discount, options,
    // service or packaging, on the same table, pass this test.
    if (m_lPdtSetUid != -1 ||
        (!bIgnoreTblUid && m_lTblUid != objOdr.getTblUid()) ||
        m_lPdtUid != objOdr.getPdtUid() ||
        m_lPdtAmt != objOdr.getPdtAmt() ||
        m_lAddtnAmt != objOdr.getAddtnAmt() ||
        getOptnPdtCnt() != 0 ||
        objOdr.getOptnPdtCnt() != 0 ||
        m_lDcAmt != 0 ||
        objOdr.getDcAmt() != 0 ||
        m_lPdtWt != objOdr.getPdtWt() ||
        m_isSvcYn || objOdr.isSvcYn() ||
        m_isPkgYn || objOdr.isPkgYn() ||
        "3".equals(sPdtTp) ||
        "4".equals(sPdtTp)) {
      isAddable = false;
    } else if (!getMemoCd().equals(objOdr.getMemoCd()) ||
        !getCmt().equals(objOdr.getCmt())) {
      // getMemoCd and getCmt return "" for null, so a null memo and an empty memo count as equal.
      isAddable = false;
    } else {
      // Catches options whose counts sum to zero, which the getOptnPdtCnt checks above let
      // through.
      if (m_arrOdrOptList.size() != objOdr.getOdrOptList().size()) {
        isAddable = false;
      }
    }

    return isAddable;
  }

  /**
   * Same check with the table uid always compared.
   */
  public boolean isAddable(Odr objOdr, SQLiteDatabase database) {
    return isAddable(objOdr, false, database);
  }

  /**
   * Scalar fields and memo or comment are compared first, then list sizes, then each child of this
   * line is searched for in the other line's matching list.
   */
  public boolean isEqual(Odr objOdr) {
    boolean isEqual = false;

    // getPdtCnt includes history quantities, so two lines with equal base counts but different
    // history are unequal.
    if (m_lOdrUid != objOdr.getOdrUid() ||
        m_lTblUid != objOdr.getTblUid() ||
        m_lPdtUid != objOdr.getPdtUid() ||
        getPdtCnt() != objOdr.getPdtCnt() ||
        m_lPdtAmt != objOdr.getPdtAmt() ||
        m_lAddtnAmt != objOdr.getAddtnAmt() ||
        m_lDcAmt != objOdr.getDcAmt() ||
        m_isSvcYn != objOdr.isSvcYn() ||
        m_isPkgYn != objOdr.isPkgYn()) {
      isEqual = false;
    } else if (!getMemoCd().equals(objOdr.getMemoCd()) ||
               !getCmt().equals(objOdr.getCmt())) {
      isEqual = false;
    } else {
      if (m_arrOdrSetList.size() != objOdr.getOdrSetList().size() ||
          m_arrOdrOptList.size() != objOdr.getOdrOptList().size()) {
        isEqual = false;
      } else {
        isEqual = true;
        if (m_arrOdrSetList.size() == objOdr.getOdrSetList().size()) {
          Iterator<Odr> iter = m_arrOdrSetList.iterator();
          while (iter.hasNext()) {
            Odr _setOdr = iter.next();
            // Reset for each set component, so one component with no match makes the whole result
            // false.
            isEqual = false;
            
            Iterator<Odr> iterOdr = objOdr.getOdrSetList().iterator();
            while (iterOdr.hasNext()) {
              Odr __setOdr = iterOdr.next();
              // A set component matches on order uid, product uid and effective count; matching
              // runs from this line's list only, and several components here may match the same
              // one there.
              if (_setOdr.getOdrUid() == __setOdr.getOdrUid() && (_setOdr.getPdt() == null ? _setOdr.getPdtUid() : _setOdr.getPdt().getPdtUid()) == (__setOdr.getPdt() == null ? __setOdr.getPdtUid() : __setOdr.getPdt().getPdtUid()) && _setOdr.getPdtCnt() == __setOdr.getPdtCnt()) {
                isEqual = true;
                break;
              }
            }
            if (!isEqual)
              return false;
          }
        }
        if (m_arrOdrOptList.size() == objOdr.getOdrOptList().size()) {
          // The sizes are equal here, so both lists are empty and the set result already decided
          // is returned.
          if (m_arrOdrOptList.isEmpty() || objOdr.getOdrOptList().isEmpty())
            return true;
          Iterator<Odr> iter = m_arrOdrOptList.iterator();
          while (iter.hasNext()) {
            Odr _optOdr = iter.next();
            isEqual = false;
            
            Iterator<Odr> iterOdr = objOdr.getOdrOptList().iterator();
            while (iterOdr.hasNext()) {
              Odr __optOdr = iterOdr.next();
              // Options match on product uid and effective count only; their order uids are not
              // compared.
              if ((_optOdr.getPdt() == null ? _optOdr.getPdtUid() : _optOdr.getPdt().getPdtUid()) == (__optOdr.getPdt() == null ? __optOdr.getPdtUid() : __optOdr.getPdt().getPdtUid()) && _optOdr.getPdtCnt() == __optOdr.getPdtCnt()) {
                isEqual = true;
                break;
              }
            }
            if (!isEqual) {
              return false;
            }
          }
        }
      }
    }

    return isEqual;
  }

  public long getPosUid() {
    return m_lPosUid;
  }

  public String getStoreOpenYmd() {
    return m_strStoreOpenYmd;
  }

  public long getOdrUid() {
    return m_lOdrUid;
  }
  
  public long getSaleUid() {
    return m_lSaleUid;
  }

  public long getRsvUid() {
    return m_lRsvUid;
  }

  public long getTblUid() {
    return m_lTblUid;
  }

  public long getPdtUid() {
    return m_lPdtUid;
  }

  public long getPdtSetUid() {
    return m_lPdtSetUid;
  }

  public long getPdtAmt() {
    return m_lPdtAmt;
  }

  public long getAddtnAmt() {
    return m_lAddtnAmt;
  }

  public long getDcAmt() {
    return m_lDcAmt;
  }

  public long getDcUid() {
    return m_lDcUid;
  }

  public long getSplyAmt() {
    return m_lSplyAmt;
  }

  /**
   * Own supply amount plus that of each history entry whose base count is non-zero. Example: own
   * 900 with history entries of 450 (count 1) and 300 (count 0) gives 1350.
   */
  public long getHistorySplyAmt() {
    long lSplyAmt = m_lSplyAmt;
    if (m_arrOdrHisList != null && !m_arrOdrHisList.isEmpty()) {
      Iterator<Odr> iter = m_arrOdrHisList.iterator();
      while (iter.hasNext()) {
        Odr objOdr = iter.next();
        if (objOdr.getOriginPdtCnt() != 0) {
          lSplyAmt += objOdr.getSplyAmt();
        }
      }
    }

    return lSplyAmt;
  }

  public long getTipAmt() {
    return m_lTipAmt;
  }

  /**
   * Same rule as getHistorySplyAmt, applied to the tip amount.
   */
  public long getHistoryTipAmt() {
    long lTipAmt = m_lTipAmt;
    if (m_arrOdrHisList != null && !m_arrOdrHisList.isEmpty()) {
      Iterator<Odr> iter = m_arrOdrHisList.iterator();
      while (iter.hasNext()) {
        Odr objOdr = iter.next();
        if (objOdr.getOriginPdtCnt() != 0) {
          lTipAmt += objOdr.getTipAmt();
        }
      }
    }

    return lTipAmt;
  }

  public long getVatAmt() {
    return m_lVatAmt;
  }

  /**
   * Same rule as getHistorySplyAmt, applied to the VAT amount.
   */
  public long getHistoryVatAmt() {
    long lVatAmt = m_lVatAmt;
    if (m_arrOdrHisList != null && !m_arrOdrHisList.isEmpty()) {
      Iterator<Odr> iter = m_arrOdrHisList.iterator();
      while (iter.hasNext()) {
        Odr objOdr = iter.next();
        if (objOdr.getOriginPdtCnt() != 0) {
          lVatAmt += objOdr.getVatAmt();
        }
      }
    }

    return lVatAmt;
  }

  public long getUsrUid() {
    return m_lUsrUid;
  }

  public boolean isSvcYn() {
    return m_isSvcYn;
  }
  
  public String getOdrDttm() {
    return m_strOdrDttm;
  }
  
  public long getLnkOdrUid() {
    return m_lLnkOdrUid;
  }
  
  /**
   * Mapping null to "" lets isAddable and isEqual call equals on the result without a null check.
   */
  public String getMemoCd() {
    return m_strMemoCd == null ? "" : m_strMemoCd;
  }
  
  public String getCmt() {
    return m_strCmt == null ? "" : m_strCmt;
  }

  public long getOptnOdrUid() {
    return m_lOptnOdrUid;
  }

  public long getSetOdrUid() {
    return m_lSetOdrUid;
  }

  /**
   * Price times effective count, plus set add-on amounts and option prices times their own counts.
   * Example: price 5000, count 2, one set component with add-on 500 and count 1, one option at
   * 1000 with count 2 gives 10000 + 500 + 2000 = 12500.
   */
  public long getSaleAmt() {
    long lAmt = m_lPdtAmt * getPdtCnt();
    // With an effective count of zero the children are not added, so the result is 0.
    if (getPdtCnt() != 0) {
      lAmt += getChildSetAmt();
      if (m_arrOdrOptList != null && !m_arrOdrOptList.isEmpty()) {
        Iterator<Odr> iter = m_arrOdrOptList.iterator();
        while (iter.hasNext()) {
          Odr _optOdr = iter.next();
          // Option counts are not scaled by this line's count.
          lAmt += _optOdr.getPdtAmt() * _optOdr.getPdtCnt();
        }
      }
    }

    return lAmt;
  }

  public void setMemoCd(String strMemoCd) {
    m_strMemoCd = strMemoCd;
  }

  public void setCmt(String strCmt) {
    m_strCmt = strCmt;
  }

  public void setOptnOdrUid(long lOptnOdrUid) {
    m_lOptnOdrUid = lOptnOdrUid;
  }

  public void setSetOdrUid(long lSetOdrUid) {
    m_lSetOdrUid = lSetOdrUid;
  }

  /**
   * Base quantity only, without history entries.
   */
  public int getOriginPdtCnt() {
    return m_nPdtCnt;
  }
  
  /**
   * Each history entry contributes its own getPdtCnt, which in turn includes that entry's history.
   * Example: base 2 with history entries of -1 and 3 gives 4.
   */
  public int getPdtCnt() {
    int nCnt = m_nPdtCnt;
    if (m_arrOdrHisList != null && !m_arrOdrHisList.isEmpty()) {
      for (int i = 0; i < m_arrOdrHisList.size(); i++) {
        nCnt += m_arrOdrHisList.get(i).getPdtCnt();
      }
    }

    return nCnt;
  }

  /**
   * Returns 0 when there are no options; otherwise the sum of their effective counts.
   */
  public int getOptnPdtCnt() {
    int nCnt = 0;

    if (m_arrOdrOptList != null && !m_arrOdrOptList.isEmpty()) {
      Iterator<Odr> iter = m_arrOdrOptList.iterator();
      while (iter.hasNext()) {
        Odr objOdr = iter.next();
        nCnt += objOdr.getPdtCnt();
      }
    }

    return nCnt;
  }

  /**
   * Changes only the base count; supply, VAT and tip signs are not re-aligned afterwards.
   */
  public void addPdtCnt(int nCnt) {
    m_nPdtCnt += nCnt;
    if (m_isSvcYn) {
      // A service line's discount is reset to minus the full price for the effective count.
      // Example: price 3000 and effective count 2 after the change give -6000.
      m_lDcAmt = m_lPdtAmt * getPdtCnt() * -1;
    }
  }

  /**
   * Returns the list itself, so changes made by callers are seen by every getter.
   */
  public ArrayList<Odr> getOdrHisList() {
    return m_arrOdrHisList;
  }

  public void addOdrHis(Odr objOdr) {
    m_arrOdrHisList.add(objOdr);
  }

  public void addOdrHis(int nIndex, Odr objOdr) {
    m_arrOdrHisList.add(nIndex, objOdr);
  }

  public ArrayList<Odr> getOdrSetList() {
    return m_arrOdrSetList;
  }

  public void addOdrSet(Odr objOdr) {
    m_arrOdrSetList.add(objOdr);
  }

  public void addOdrSet(int nIndex, Odr objOdr) {
    m_arrOdrSetList.add(nIndex, objOdr);
  }

  public ArrayList<Odr> getOdrOptList() {
    return m_arrOdrOptList;
  }

  public void addOdrOpt(Odr objOdr) {
    m_arrOdrOptList.add(objOdr);
  }

  public void addOdrOpt(int nIndex, Odr objOdr) {
    m_arrOdrOptList.add(nIndex, objOdr);
  }

  public void setPdt(Pdt objPdt) {
    m_objPdt = objPdt;
  }

  public Pdt getPdt() {
    return m_objPdt;
  }

  /**
   * Adds each set component's add-on amount times its effective count; the components' own prices
   * are not included.
   */
  private long getChildSetAmt() {
    long lAmt = 0;
    
    if (m_arrOdrSetList != null && !m_arrOdrSetList.isEmpty()) {
      Iterator<Odr> iter = m_arrOdrSetList.iterator();
      while (iter.hasNext()) {
        Odr objOdr = iter.next();
        lAmt += objOdr.getAddtnAmt() * objOdr.getPdtCnt();
      }
    }
    
    return lAmt;
  }

  public long getPdtWt() {
    return m_lPdtWt;
  }

  public boolean isPkgYn() {
    return m_isPkgYn;
  }

  public int getDcRate() {
    return m_dcRate;
  }

  // align the sign of supply, VAT and tip amounts with the product amount and quantity
  private void calcAmt() {
    // Zero price or zero base count leaves all three amounts unchanged.
    if (m_lPdtAmt > 0) {
      // Negative count with positive price forces the three amounts to be non-positive.
      if (getOriginPdtCnt() < 0) {
        if (m_lSplyAmt > 0) {
          m_lSplyAmt *= -1;
        }
        if (m_lVatAmt > 0) {
          m_lVatAmt *= -1;
        }
        if (m_lTipAmt > 0) {
          m_lTipAmt *= -1;
        }
      } else if (getOriginPdtCnt() > 0) {
        // Negatives are made positive only when sale plus discount is positive. Example: price
        // 1000, count 2, discount -500 gives 2000 - 500 = 1500, so a supply of -1364 becomes 1364.
        if (m_lSplyAmt < 0 && getSaleAmt() + getDcAmt() > 0) {
          m_lSplyAmt *= -1;
        }
        if (m_lVatAmt < 0 && getSaleAmt() + getDcAmt() > 0) {
          m_lVatAmt *= -1;
        }
        if (m_lTipAmt < 0 && getSaleAmt() + getDcAmt() > 0) {
          m_lTipAmt *= -1;
        }
      }
    } else if (m_lPdtAmt < 0) {
      // Negative price and negative count force the three amounts to be non-negative.
      if (getOriginPdtCnt() < 0) {
        if (m_lSplyAmt < 0) {
          m_lSplyAmt *= -1;
        }
        if (m_lVatAmt < 0) {
          m_lVatAmt *= -1;
        }
        if (m_lTipAmt < 0) {
          m_lTipAmt *= -1;
        }
      } else if (getOriginPdtCnt() > 0) {
        // Sale amount is negative here, so the flip to negative happens only when the discount
        // exceeds its magnitude.
        if (m_lSplyAmt > 0 && getSaleAmt() + getDcAmt() > 0) {
          m_lSplyAmt *= -1;
        }
        if (m_lVatAmt > 0 && getSaleAmt() + getDcAmt() > 0) {
          m_lVatAmt *= -1;
        }
        if (m_lTipAmt > 0 && getSaleAmt() + getDcAmt() > 0) {
          m_lTipAmt *= -1;
        }
      }
    }
  }

  /**
   * Set to -1 when the line comes from ContentValues.
   */
  private final long m_lPosUid;
  private final String m_strStoreOpenYmd;
  private final long m_lOdrUid;               //주문 UID
  private final long m_lSaleUid;              //매출 UID
  private final long m_lRsvUid;               //예약 UID
  private final long m_lPdtUid;               //상품 UID
  /**
   * isAddable treats any value other than -1 as a set line that cannot match.
   */
  private final long m_lPdtSetUid;            //세트 UID
  private long m_lTblUid;               //테이블 UID
  /**
   * Base quantity; history entries add to it in getPdtCnt.
   */
  private int m_nPdtCnt;               //상품 수량
  private long m_lPdtAmt;               //상품 금액
  private long m_lAddtnAmt;             //가산 금액
  private long m_lDcAmt;                //할인 금액
  private long m_lDcUid;                //할인 UID
  private long m_lSplyAmt;              //공급가 금액
  private long m_lTipAmt;               //팁 금액
  private long m_lVatAmt;               //부가세 금액
  private long m_lUsrUid;               //사용자 UID
  private boolean m_isSvcYn;                //서비스 여부
  private String m_strOdrDttm;             //주문 일시
  private long m_lLnkOdrUid;            //링크 주문 UID
  private String m_strMemoCd;              //메모 코드
  private String m_strCmt;
  private long m_lOptnOdrUid;           //옵션 주문 UID
  private long m_lSetOdrUid;            //세트 주문 UID
  /**
   * Entries here add their counts to getPdtCnt and, when their base count is non-zero, their
   * amounts to the history totals.
   */
  private ArrayList<Odr> m_arrOdrHisList;     //변경 내역
  private ArrayList<Odr> m_arrOdrSetList;     //세트 주문 내역
  private ArrayList<Odr> m_arrOdrOptList;     //옵션 주문 내역
  private long m_lPdtWt;
  private boolean m_isPkgYn;
  private int m_dcRate;                // 할인율 
}
