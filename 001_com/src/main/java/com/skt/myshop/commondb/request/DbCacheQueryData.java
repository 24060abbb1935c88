/*
 * Keeps process-wide caches of product rows, kitchen printer links, product category uids and
 * per-category config uid lists. Each is filled from a GETTER_URI query on first use and then
 * returned as the cached collection itself, not a copy. initCacheData empties all four so the next
 * call queries again. getPdtAllList reads the kitchen printer cache and merges its entries into
 * each product row.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.database.Cursor;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.response.DPdt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * 설   명: 조회가 빈번한 데이터를 caching 할 목적으로 사용하는 데이터 처리 class
 */
public class DbCacheQueryData {

    /**
     * Each cache has its own lock, so filling one cache does not block readers of another.
     */
    private static Object m_objPdtKchnPrintListLock = new Object();
    private static Object m_objPdtAllListLock = new Object();
    private static Object m_objPdtCtgCfgUidListLock = new Object();
    private static Object m_objPdtCtgUidListLock = new Object();

    /**
     * An empty list counts as not loaded, so its getter queries again whenever it finds the list
     * empty.
     */
    private static ArrayList<DPdt> m_cachePdtAllList = new ArrayList<DPdt>();
    private static ArrayList<PdtKchnPrint> m_cachePdtKchnPrintList = new ArrayList<PdtKchnPrint>();
    private static HashMap<Long, ArrayList<Long>> m_cacheHmPdtCtgCfgUidList = new HashMap<Long, ArrayList<Long>>();
    private static ArrayList<Long> m_cachePdtCtgUidList = new ArrayList<Long>();

    /**
     * 인스턴스 생성 금지
     */
    private DbCacheQueryData(){}

    /**
     * Clears each cache under its own lock, one after another, never holding two locks at once.
     */
    public static void initCacheData(){

        synchronized (m_objPdtKchnPrintListLock) {
            m_cachePdtKchnPrintList.clear();
        }

        synchronized (m_objPdtAllListLock) {
            m_cachePdtAllList.clear();
        }

        synchronized (m_objPdtCtgCfgUidListLock) {
            m_cacheHmPdtCtgCfgUidList.clear();
        }

        synchronized (m_objPdtCtgUidListLock) {
            m_cachePdtCtgUidList.clear();
        }

    }

    /***
     *
     * 상품의 contents 와 키친 프린터에 대한 정보를 조회한다.
     * @param cr
     * @return
     */
    public static ArrayList<DPdt> getPdtAllList(ContentResolver cr){
        // While this lock is held, getPdtKchnPrintList takes the kitchen print lock; any code that
        // holds both locks must take them in this order.
        synchronized (m_objPdtAllListLock) {
            if (m_cachePdtAllList.isEmpty()) {
                // Works on a copy because the merge removes matched entries, and removing them
                // from the cached list would empty the kitchen cache.
                ArrayList<PdtKchnPrint> listPdtKchnPrint = new ArrayList<PdtKchnPrint>(getPdtKchnPrintList(cr));

                Cursor cur = null;
                try {
                    // Rows come sorted by pdt.pdt_uid in ascending order; the merge below stops
                    // early on that basis.
                    cur = cr.query(DbConst.GETTER_URI, null, "get_pdt_all_list", null, "pdt.pdt_uid");
                    DPdt objPdt = null;
                    PdtKchnPrint pdtKchnPrint = null;
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            objPdt = InDPdt.createInstance(cur);
                            // For product 7 with entries [(7,1),(7,2),(9,3)], printers 1 and 2 are
                            // added and removed, and the walk stops at 9, leaving [(9,3)] for
                            // later products; entries with a smaller pdt uid are skipped and stay.
                            for (int i = 0; i < listPdtKchnPrint.size(); i++) {
                                pdtKchnPrint = listPdtKchnPrint.get(i);
                                if (objPdt.getPdtUid() == pdtKchnPrint.getPdtUid()) {
                                    // 키친 프린터가 존재할 경우 추가
                                    objPdt.addPdtKchnPrintUid(pdtKchnPrint.getKchnPrintUid());
                                    listPdtKchnPrint.remove(pdtKchnPrint);
                                    // Removing the entry shifts the next one into index i, so i is
                                    // stepped back to visit it.
                                    i--;
                                } else if (objPdt.getPdtUid() < pdtKchnPrint.getPdtUid()) {
                                    // 더 이상 남은 키친 프린터의 메뉴 명이 없음. 현재 상품에서 키친 프린터 처리 끝
                                    break;
                                }
                            }
                            m_cachePdtAllList.add(objPdt);
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even when building a row throws.
                    if (cur != null) cur.close();
                }
            }
            return m_cachePdtAllList;
        }
    }

    /***
     *
     * 키친 프린터 정보를 조회한다.
     * @param cr
     * @return
     */
    static ArrayList<PdtKchnPrint> getPdtKchnPrintList(ContentResolver cr){
        synchronized (m_objPdtKchnPrintListLock) {
            if (m_cachePdtKchnPrintList.isEmpty()) {
                Cursor cur = null;
                try {
                    cur = cr.query(DbConst.GETTER_URI, null, "get_pdt_kchn_print", null, null);
                    PdtKchnPrint objKchnPrint = null;
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            objKchnPrint = new PdtKchnPrint();
                            objKchnPrint.setPdtUid(cur.getLong(cur.getColumnIndex("pdt_uid")));
                            objKchnPrint.setKchnPrintUid(cur.getLong(cur.getColumnIndex("kchn_print_uid")));
                            m_cachePdtKchnPrintList.add(objKchnPrint);
                        }
                    }
                } finally {
                    if (cur != null) cur.close();
                }
            }
            return m_cachePdtKchnPrintList;
        }
    }

    /***
     *
     * 상품 그룹의 설정 내용을 조회한다.
     * @param cr
     * @param lPdtCtgUid
     * @return
     */
    static ArrayList<Long> getPdtCtgCfgUidList(ContentResolver cr, long lPdtCtgUid){
        synchronized (m_objPdtCtgCfgUidListLock) {
            // An empty result is still stored, so a category with no config rows is queried once
            // until initCacheData, unlike the list caches.
            if (!m_cacheHmPdtCtgCfgUidList.containsKey(lPdtCtgUid)) {
                ArrayList<Long> arrPdtUids = new ArrayList<Long>();

                Cursor cur = null;
                try {
                    cur = cr.query(DbConst.GETTER_URI, null, "get_pdt_ctg_cfg_list", new String[]{String.valueOf(lPdtCtgUid)}, null);
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            // Only the first column of each row is read as the uid.
                            arrPdtUids.add(cur.getLong(0));
                        }
                    }
                } finally {
                    if (cur != null) cur.close();
                }

                m_cacheHmPdtCtgCfgUidList.put(lPdtCtgUid, arrPdtUids);
            }
            return m_cacheHmPdtCtgCfgUidList.get(lPdtCtgUid);
        }
    }

    /***
     *
     * 상품 그룹 정보를 조회한다.
     * @param cr
     * @return
     */
    static ArrayList<Long> getPdtCtgUidList(ContentResolver cr){
        synchronized (m_objPdtCtgUidListLock) {
            if (m_cachePdtCtgUidList.isEmpty()) {
                Cursor cur = null;
                try {
                    cur = cr.query(DbConst.GETTER_URI, null, "get_pdt_ctg_uid", null, null);
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            m_cachePdtCtgUidList.add(cur.getLong(0));
                        }
                    }
                } finally {
                    if (cur != null) cur.close();
                }
            }
            return m_cachePdtCtgUidList;
        }
    }
}
