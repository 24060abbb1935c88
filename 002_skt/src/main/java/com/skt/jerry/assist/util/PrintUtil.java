/*
 * Builds kitchen-ticket and customer-bill print jobs for table orders and sends them through
 * ExternalDeviceManager. Before each print, the kitchen and customer printer id arrays saved by
 * setPrinterInfo are pushed to the device manager with notifyPosSettingUpdatedForPpos, so
 * setPrinterInfo should run first. For edits to an existing table, isSameOrderList pairs each
 * added line with an equal cancelled line and removes both from the two lists. If the lists do not
 * cancel out, only the leftover lines are printed. getKitchenData and getBillPrintData copy their
 * arguments into the data objects that the print calls take.
 */
package com.skt.jerry.assist.util;

import android.content.Context;

import com.skt.commondevice.external.ExternalDeviceManager;
import com.skt.commondevice.external.data.BillPrintData;
import com.skt.commondevice.external.data.KitchenPrintData;
import com.skt.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonsys.TimeDate;

import java.util.ArrayList;

public class PrintUtil {
    /**
     * Both arrays stay null until setPrinterInfo runs, and every print path except testPrint
     * passes them to the device manager unchanged.
     */
    private static long[] m_kitchenPrinters = null;
    private static long[] m_customerPrinters = null;

    public static void setPrinterInfo(long[] kitchenPrinters, long[] customerPrinters) {
        m_kitchenPrinters = kitchenPrinters;
        m_customerPrinters = customerPrinters;
    }

    /**
     * Unlike the order print methods, this calls testPrintKitchen directly without first pushing
     * the stored printer arrays.
     */
    public static void testPrint(Context context, Long printUid) {
        ExternalDeviceManager.getInstance(context).testPrintKitchen(printUid);
    }

    /**
     * 동일한 주문내역은 남겨두지 않고 제거 처리되므로, Method 호출전 주문내역 백업해둘 것.
     */
    public static void printKitchenOrderList(final Context context, boolean isNew, String strTableName, ArrayList<DOdr> allOrder, ArrayList<DOdr> addedOrder, ArrayList<DOdr> canceledOrder, String strKitchenMemo, int cstCnt) {
        // The timestamp is taken from two separate clock reads, date then time, and joined as
        // yyyyMMdd + HHmmss before Utility.parseDateNTimeS formats it for the ticket.
        final String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
        final String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

        final String strOrderDayTime = Utility.parseDateNTimeS(strYmd + strHms);

        // Printer settings are refreshed on every call so the device manager prints to the arrays
        // most recently passed to setPrinterInfo.
        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

        final KitchenPrintData kitchenPrintData;
        // A new table always prints the full ORDER_NEW ticket, with no comparison of added and
        // cancelled lines.
        if (isNew) {
            kitchenPrintData = getKitchenData("ORDER_NEW", strTableName, strOrderDayTime, strKitchenMemo, allOrder, addedOrder, canceledOrder, false, cstCnt);
            ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData);
        } else {
            // This comparison removes every matched add/cancel pair, so the addedOrder and
            // canceledOrder passed to getKitchenData afterwards hold only the unmatched lines. If
            // everything cancels out, nothing is printed.
            if (!isSameOrderList(addedOrder, canceledOrder)) {
                kitchenPrintData = getKitchenData("ORDER_TABLE_ADD", strTableName, strOrderDayTime, strKitchenMemo, allOrder, addedOrder, canceledOrder, false, cstCnt);
                ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData);
            }
        }
    }

    /**
     * 동일한 주문내역은 남겨두지 않고 제거 처리되므로, Method 호출전 주문내역 백업해둘 것.
     */
    public static void printKitchenOrderList(final Context context, boolean isNew, String strTableName, ArrayList<DOdr> allOrder, ArrayList<DOdr> addedOrder, ArrayList<DOdr> canceledOrder, String strKitchenMemo, int cstCnt, IPrinterResultCallback callback) {
        final String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
        final String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

        final String strOrderDayTime = Utility.parseDateNTimeS(strYmd + strHms);

        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

        final KitchenPrintData kitchenPrintData;
        if (isNew) {
            kitchenPrintData = getKitchenData("ORDER_NEW", strTableName, strOrderDayTime, strKitchenMemo, allOrder, addedOrder, canceledOrder, false, cstCnt);
            ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData, callback);
        } else {
            if (!isSameOrderList(addedOrder, canceledOrder)) {
                kitchenPrintData = getKitchenData("ORDER_TABLE_ADD", strTableName, strOrderDayTime, strKitchenMemo, allOrder, addedOrder, canceledOrder, false, cstCnt);
                ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData, callback);
            }
        }
    }

    /**
     * 동일한 주문내역은 남겨두지 않고 제거 처리되므로, Method 호출전 주문내역 백업해둘 것.
     */
    public static void printCustomerOrderList(Context context, boolean isNew, String strTableName, ArrayList<DOdr> origOrder, final ArrayList<DOdr> allOrder, final ArrayList<DOdr> addedOrder, final ArrayList<DOdr> canceledOrder, String strTblUsrNm) {
        final DStorePosCfg storePosCfg = DStorePosCfg.getInstance(context);
        // The store setting chooses whether an edited table's bill lists the original order plus
        // the changes, or just the full current order.
        final boolean isCalcPrintAddOdr = storePosCfg.isCalcPrintAddOdr();

        final String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
        final String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);

        final String strOrderDayTime = Utility.parseDateNTimeS(strYmd + strHms);
        final BillPrintData billPrintData;

        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

        if (isNew) {    // 신규 등록
            billPrintData = getBillPrintData("ORDER_NEW", strTableName, strOrderDayTime, strTblUsrNm, allOrder, addedOrder, canceledOrder);
            ExternalDeviceManager.getInstance(context).printBill(billPrintData);
        } else {
            // The customer comparison uses isKitchenOrder=false, so package, service and discount
            // amount must also match before a line pair cancels. Matched pairs are removed from
            // both lists.
            boolean bIsSame = isSameOrderList(false, addedOrder, canceledOrder);
            if (!bIsSame) {
                if (isCalcPrintAddOdr) {
                    // With the setting on and earlier lines present, the bill carries the original
                    // order plus the leftover added and cancelled lines.
                    if (origOrder != null && origOrder.size() > 0) {
                        billPrintData = getBillPrintData("ORDER_TABLE_ADD", strTableName, strOrderDayTime, strTblUsrNm, origOrder, addedOrder, canceledOrder);
                        ExternalDeviceManager.getInstance(context).printBill(billPrintData);
                    } else {
                        // With no original order, the leftover added lines are printed as a new
                        // order. For example, origOrder empty and addedOrder=[A] gives an
                        // ORDER_NEW bill listing only A.
                        billPrintData = getBillPrintData("ORDER_NEW", strTableName, strOrderDayTime, strTblUsrNm, addedOrder, null, null);
                        ExternalDeviceManager.getInstance(context).printBill(billPrintData);
                    }
                } else {
                    // With the setting off, the whole current order is printed and the add/cancel
                    // lists are not sent.
                    billPrintData = getBillPrintData("ORDER_TABLE_ADD", strTableName, strOrderDayTime, strTblUsrNm, allOrder, null, null);
                    ExternalDeviceManager.getInstance(context).printBill(billPrintData);
                }
            }
        }
    }

    public static void printOrderTableShareKitchen(Context context, String strTableName, String strDate, ArrayList<DOdr> alOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> newOrder, String strKitchen, int cstCnt) {
        // The whole method does nothing unless the store's table-change kitchen print flag is set.
        // The date string comes from the caller instead of the clock.
        boolean isPrinting = DStorePos.getInstance(context).isTblChgKchnPrintYn();
        if (isPrinting) {
            final DStorePosCfg storePosCfg = DStorePosCfg.getInstance(context);
            final boolean isOdrPrintAddOdr = storePosCfg.isOdrPrintAddOdr();

            ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

            // When the store prints only added items, newOrder goes in as the whole order list.
            // Otherwise the full list and the added lines are both sent.
            if (isOdrPrintAddOdr) {
                KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_SHARE", strTableName, strDate, strKitchen, newOrder, null, null, false, cstCnt);
                ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData);
            } else {
                KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_SHARE", strTableName, strDate, strKitchen, alOrder, addOrder, null, false, cstCnt);
                ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData);
            }
        }
    }

    public static void printOrderTableShareCustomer(Context context, String strTableName, String strDate, ArrayList<DOdr> alOrder, ArrayList<DOdr> addOrder, String strCustom, String strTableUse) {
        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

        // The caller's strTableUse fills the bill's table-use field, and no cancel list is sent.
        BillPrintData billPrintData = getBillPrintData("ORDER_TABLE_SHARE", strTableName, strDate, strTableUse, alOrder, addOrder, null);
        ExternalDeviceManager.getInstance(context).printBill(billPrintData);
    }

    public static void printOrderTableMoveKitchen(Context context, String strTableName, String strDate, ArrayList<DOdr> alOrder, String strKitchen, int cstCnt) {
        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

        // A table move sends the whole order as one ORDER_TABLE_MOVE ticket, with no added or
        // cancelled lists.
        KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_MOVE", strTableName, strDate, strKitchen, alOrder, null, null, false, cstCnt);
        ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData);
    }

    public static void printOrderTableMoveCustomer(Context context, String strTableName, String strDate, ArrayList<DOdr> alOrder, String strCustom, String strTableUse) {
        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

        BillPrintData billPrintData = getBillPrintData("ORDER_TABLE_MOVE", strTableName, strDate, strTableUse, alOrder, null, null);
        ExternalDeviceManager.getInstance(context).printBill(billPrintData);
    }

    public static void printOrderAllCancleKitchen(Context context, String strTableName, String strDate, ArrayList<DOdr> alOrder, String strKitchen, int cstCnt) {
        ExternalDeviceManager.getInstance(context).notifyPosSettingUpdatedForPpos(m_kitchenPrinters, m_customerPrinters);

        // A full cancellation prints the given order list under ORDER_TABLE_CANCEL, with no
        // separate add or cancel list.
        KitchenPrintData kitchenPrintData = getKitchenData("ORDER_TABLE_CANCEL", strTableName, strDate, strKitchen, alOrder, null, null, false, cstCnt);
        ExternalDeviceManager.getInstance(context).printKitchen(kitchenPrintData);
    }

    /**
     * Returns true when every added line pairs one-to-one with an equal cancelled line.
     * isKitchenOrder picks which fields isSameOrder(boolean, ...) compares. Both lists are changed
     * in place.
     */
    public static boolean isSameOrderList(boolean isKitchenOrder, ArrayList<DOdr> addOrderList, ArrayList<DOdr> cancelOrderList) {
        boolean result = true;

        // Both null counts as equal. Exactly one null counts as different, even if the other list
        // is empty.
        if (addOrderList == null && cancelOrderList == null) {
            // 둘 다 없는 경우 동일한 것으로 간주
        } else if (addOrderList == null && cancelOrderList != null) {
            result = false;
        } else if (addOrderList != null && cancelOrderList == null) {
            result = false;
        } else {
            // The loops run from the last index down, so removing the current entries never shifts
            // an index that is still to be visited.
            int nAddCount = addOrderList.size() - 1;
            int nCnclCount = cancelOrderList.size() - 1;
            for (int i = nAddCount; i >= 0; i--) {
                DOdr addOdr = addOrderList.get(i);
                for (int j = nCnclCount; j >= 0; j--) {
                    DOdr cnclOdr = cancelOrderList.get(j);
                    boolean isSame = isSameOrder(isKitchenOrder, addOdr, cnclOdr);
                    if (isSame) {
                        // Removing the matched cancel entry stops it from pairing again, and
                        // lowering nCnclCount keeps the next inner scan inside the shortened list.
                        cancelOrderList.remove(j);
                        nCnclCount--;
                        addOrderList.remove(i);
                        break;
                    }
                }
            }

            // Example: add=[A,B], cancel=[B,A]. B pairs with cancel index 0, then A pairs with the
            // remaining entry, both lists end empty, and the result is true. Any leftover on
            // either side gives false.
            if ((addOrderList.size() != 0) || (cancelOrderList.size() != 0)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Same pairing as the public overload, but it uses the two-argument isSameOrder, which ignores
     * package, service and discount. Only the kitchen print methods call it.
     */
    private static boolean isSameOrderList(ArrayList<DOdr> addOrderList, ArrayList<DOdr> cancelOrderList) {
        boolean result = true;

        if (addOrderList == null && cancelOrderList == null) {
            // 둘 다 없는 경우 동일한 것으로 간주
        } else if (addOrderList == null && cancelOrderList != null) {
            result = false;
        } else if (addOrderList != null && cancelOrderList == null) {
            result = false;
        } else {
            int nAddCount = addOrderList.size() - 1;
            int nCnclCount = cancelOrderList.size() - 1;
            for (int i = nAddCount; i >= 0; i--) {
                DOdr addOdr = addOrderList.get(i);
                for (int j = nCnclCount; j >= 0; j--) {
                    DOdr cnclOdr = cancelOrderList.get(j);
                    boolean isSame = isSameOrder(addOdr, cnclOdr);
                    if (isSame) {
                        cancelOrderList.remove(j);
                        nCnclCount--;
                        addOrderList.remove(i);
                        break;
                    }
                }
            }

            if ((addOrderList.size() != 0) || (cancelOrderList.size() != 0)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Compares an added line with a cancelled line for kitchen matching. Counts are compared by
     * absolute value, so a count of 2 and a count of -2 match.
     */
    private static boolean isSameOrder(DOdr addOrder, DOdr cancelOrder) {
        boolean result = true;

        if ((addOrder.getTblUid() != cancelOrder.getTblUid()) || (addOrder.getPdtUid() != cancelOrder.getPdtUid())
                || (Math.abs(addOrder.getPdtCnt()) != Math.abs(cancelOrder.getPdtCnt()))
                || (addOrder.getPdtAmt() != cancelOrder.getPdtAmt())
                || (addOrder.getAddtnAmt() != cancelOrder.getAddtnAmt())) {
            result = false;
        } else if ((addOrder.getOdrSetList().size() != cancelOrder.getOdrSetList().size()) || (addOrder.getOdrOptList().size() != cancelOrder.getOdrOptList().size())) {
            result = false;
        } else {
            if (addOrder.getOdrSetList().size() == cancelOrder.getOdrSetList().size()) {
                ArrayList<DOdr> addSetOdrList = addOrder.getOdrSetList();
                ArrayList<DOdr> cancelSetOdrList = cancelOrder.getOdrSetList();

                // Each set entry must find some cancelled set entry with the same product uid and
                // absolute count. This is a lookup, not a pairing, so one cancelled entry can
                // satisfy several added entries.
                for (DOdr set : addSetOdrList) {
                    boolean isFind = false;
                    DPdt addPdt = set.getPdt();

                    // A set entry without a product makes the whole comparison false at once, on
                    // either side.
                    if (addPdt == null) {
                        return false;
                    } else {
                        for (DOdr cancelSet : cancelSetOdrList) {
                            DPdt cnclPdt = cancelSet.getPdt();

                            if (cnclPdt == null) {
                                return false;
                            } else {
                                if ((addPdt.getPdtUid() == cnclPdt.getPdtUid()) && (Math.abs(set.getPdtCnt()) == Math.abs(cancelSet.getPdtCnt()))) {
                                    isFind = true;
                                    break;
                                }
                            }
                        }

                        if (!isFind) {
                            result = false;
                            return result;
                        }
                    }
                }
            }

            // Options are checked only when both lists are non-empty. Two empty option lists skip
            // this loop and keep the result true.
            if (addOrder.getOdrOptList().size() == cancelOrder.getOdrOptList().size() && !(addOrder.getOdrOptList().isEmpty() || cancelOrder.getOdrOptList().isEmpty())) {
                ArrayList<DOdr> addOptOdrList = addOrder.getOdrOptList();
                ArrayList<DOdr> cancelOptOdrList = cancelOrder.getOdrOptList();

                for (DOdr opt : addOptOdrList) {
                    boolean isFind = false;
                    DPdt addPdt = opt.getPdt();

                    if (addPdt == null) {
                        return false;
                    } else {
                        for (DOdr cancelOpt : cancelOptOdrList) {
                            DPdt cnclPdt = cancelOpt.getPdt();

                            if (cnclPdt == null) {
                                return false;
                            } else {
                                if ((addPdt.getPdtUid() == cnclPdt.getPdtUid()) && (Math.abs(opt.getPdtCnt()) == Math.abs(cancelOpt.getPdtCnt()))) {
                                    isFind = true;
                                    break;
                                }
                            }
                        }

                        if (!isFind) {
                            result = false;
                            return result;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Checks the same base fields as the two-argument version, then extra flags that depend on
     * whether the match is for a kitchen ticket or a bill.
     */
    private static boolean isSameOrder(boolean isKitchenOrder, DOdr addOrder, DOdr cancelOrder) {
        boolean result = true;

        if ((addOrder.getTblUid() != cancelOrder.getTblUid()) || (addOrder.getPdtUid() != cancelOrder.getPdtUid())
                || (Math.abs(addOrder.getPdtCnt()) != Math.abs(cancelOrder.getPdtCnt()))
                || (addOrder.getPdtAmt() != cancelOrder.getPdtAmt())
                || (addOrder.getAddtnAmt() != cancelOrder.getAddtnAmt())) {
            result = false;
        } else {
            // For bills, the package flag, service flag and discount amount must all match. Any
            // one difference returns false at once.
            if (!isKitchenOrder) {
                if (addOrder.isPkgYn() != cancelOrder.isPkgYn()) {
                    result = false;
                    return result;
                } else if (addOrder.isSvcYn() != cancelOrder.isSvcYn()) {
                    result = false;
                    return result;
                } else if (addOrder.getDcAmt() != cancelOrder.getDcAmt()) {
                    result = false;
                    return result;
                }
            } else {
                // Kitchen matching checks only the package flag among the extra fields.
                if (addOrder.isPkgYn() != cancelOrder.isPkgYn()) {
                    result = false;
                    return result;
                }
            }

            // From here the set and option sub-lists are checked exactly as in the two-argument
            // isSameOrder.
            if ((addOrder.getOdrSetList().size() != cancelOrder.getOdrSetList().size()) || (addOrder.getOdrOptList().size() != cancelOrder.getOdrOptList().size())) {
                result = false;
            } else {
                if (addOrder.getOdrSetList().size() == cancelOrder.getOdrSetList().size()) {
                    ArrayList<DOdr> addSetOdrList = addOrder.getOdrSetList();
                    ArrayList<DOdr> cancelSetOdrList = cancelOrder.getOdrSetList();

                    for (DOdr set : addSetOdrList) {
                        boolean isFind = false;
                        DPdt addPdt = set.getPdt();

                        if (addPdt == null) {
                            return false;
                        } else {
                            for (DOdr cancelSet : cancelSetOdrList) {
                                DPdt cnclPdt = cancelSet.getPdt();

                                if (cnclPdt == null) {
                                    return false;
                                } else {
                                    if ((addPdt.getPdtUid() == cnclPdt.getPdtUid()) && (Math.abs(set.getPdtCnt()) == Math.abs(cancelSet.getPdtCnt()))) {
                                        isFind = true;
                                        break;
                                    }
                                }
                            }

                            if (!isFind) {
                                result = false;
                                return result;
                            }
                        }
                    }
                }

                if (addOrder.getOdrOptList().size() == cancelOrder.getOdrOptList().size() && !(addOrder.getOdrOptList().isEmpty() || cancelOrder.getOdrOptList().isEmpty())) {
                    ArrayList<DOdr> addOptOdrList = addOrder.getOdrOptList();
                    ArrayList<DOdr> cancelOptOdrList = cancelOrder.getOdrOptList();

                    for (DOdr opt : addOptOdrList) {
                        boolean isFind = false;
                        DPdt addPdt = opt.getPdt();

                        if (addPdt == null) {
                            return false;
                        } else {
                            for (DOdr cancelOpt : cancelOptOdrList) {
                                DPdt cnclPdt = cancelOpt.getPdt();

                                if (cnclPdt == null) {
                                    return false;
                                } else {
                                    if ((addPdt.getPdtUid() == cnclPdt.getPdtUid()) && (Math.abs(opt.getPdtCnt()) == Math.abs(cancelOpt.getPdtCnt()))) {
                                        isFind = true;
                                        break;
                                    }
                                }
                            }

                            if (!isFind) {
                                result = false;
                                return result;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Fills a new KitchenPrintData from the arguments without copying the lists, so later changes
     * to those lists are visible in the print data. Every caller shown passes false for
     * isDelivery.
     */
    private static KitchenPrintData getKitchenData(String printType, String strTitle, String OrderTime, String strMemo, ArrayList<DOdr> allOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder, boolean isDelivery, int cstCnt) {
        KitchenPrintData kitchenPrintData = new KitchenPrintData();
        kitchenPrintData.setPrintType(printType);   /* 출력 정보 */
        kitchenPrintData.setTitle(strTitle);
        kitchenPrintData.setDate(OrderTime);        /* 출력 시간 */
        kitchenPrintData.setMemo(strMemo);          /* 메모 */
        kitchenPrintData.setAlOrderList(allOrder);  /* 전체 주문 내역 */
        kitchenPrintData.setAddOrderList(addOrder); /* 추가 주문 내역 */
        kitchenPrintData.setCancelOrderList(cancelOrder);   /* 취소 주문 내역 */
        kitchenPrintData.setDelivery(isDelivery);   /* 배달 주방 인쇄 여부  */
        kitchenPrintData.setCstCnt(cstCnt);         /* 인원수 */
        return kitchenPrintData;
    }

    /**
     * Bill counterpart of getKitchenData: the same lists go in by reference, with table-use text
     * instead of memo and customer count.
     */
    private static BillPrintData getBillPrintData(String printType, String strTitle, String OrderTime, String strTableUse, ArrayList<DOdr> allOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder) {
        BillPrintData billPrintData = new BillPrintData();
        billPrintData.setPrintType(printType);   /* 출력 정보 */
        billPrintData.setTitle(strTitle);
        billPrintData.setDate(OrderTime);        /* 출력 시간 */
        billPrintData.setTableUse(strTableUse);          /* 주문 사용 정보 */
        billPrintData.setAlOrderList(allOrder);  /* 전체 주문 내역 */
        billPrintData.setAddOrderList(addOrder); /* 추가 주문 내역 */
        billPrintData.setCancelOrderList(cancelOrder);   /* 취소 주문 내역 */
        return billPrintData;
    }
}
