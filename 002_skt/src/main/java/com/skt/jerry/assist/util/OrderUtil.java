/*
 * Compares an original list of DOdr orders with a current list and returns clones of original
 * entries whose quantity, options or pricing attributes differ. The customer variants weigh the
 * service flag, package flag, discount and unit price, while the kitchen variants weigh only the
 * package flag. Each of the four list methods walks the original list and pairs each entry with
 * the first current entry that isEqualOrder accepts. It then branches on the count difference and
 * on whether each side has options, and options are matched by product uid and compared by count
 * per parent unit. getRealOrderList separately merges two lists into one list of cloned entries
 * that have a product and a positive count.
 */
package com.skt.jerry.assist.util;

import android.content.Context;

import com.skt.myshop.commondb.response.DOdr;

import java.util.ArrayList;

/**
 * Holds only static methods and keeps no fields, so no instance is needed and the methods can be
 * called in any order.
 */
public class OrderUtil {

    /**
     * 주문목록 중 취소된 목록 선별
     */
    public static ArrayList<DOdr> getCanceledCustomerOrderList(Context context, ArrayList<DOdr> orgCustomerOrderList, ArrayList<DOdr> nowCustomerOrderList) {
        // Returns only clones of orgCustomerOrderList entries, in that list's order, and at most
        // one per original entry, because every path below adds once at most. Current entries with
        // no original counterpart never appear in the result.
        ArrayList<DOdr> orders = new ArrayList<DOdr>();

        // isFind records whether any current entry paired with this original, and it is reset for
        // each original.
        for (DOdr orgODR : orgCustomerOrderList) {
            boolean isFind = false;

            for (DOdr nowODR : nowCustomerOrderList) {
                // Only the first current entry that isEqualOrder accepts is used, because the
                // break after the branches ends the search. Later duplicates in the current list
                // are ignored.
                if (isEqualOrder(orgODR, nowODR)) {
                    isFind = true;

                    ArrayList<DOdr> orgOdrOpts = orgODR.getOdrOptList();
                    ArrayList<DOdr> nowOdrOpts = nowODR.getOdrOptList();

                    // From here on, a null option list and an empty one are treated the same way.
                    boolean bOptListNullOrg = false;
                    boolean bOptListNullNow = false;
                    if (orgOdrOpts == null || orgOdrOpts.isEmpty()) {
                        bOptListNullOrg = true;
                    }
                    if (nowOdrOpts == null || nowOdrOpts.isEmpty()) {
                        bOptListNullNow = true;
                    }
                    // A positive value means the quantity went down, zero means it is unchanged,
                    // and a negative value means it went up. For example, original 5 and current 3
                    // give 2.
                    int nDiff = orgODR.getPdtCnt() - nowODR.getPdtCnt();

                    if (nDiff >= 0) {
                        // Neither side has options, so only the count and the four pricing
                        // attributes decide the result.
                        if (bOptListNullOrg && bOptListNullNow) {
                            if (nDiff > 0) {
                                DOdr odr = orgODR.clone();

                                long orgOdrDcAmt = orgODR.getDcAmt();
                                long nowOdrDcAmt = nowODR.getDcAmt();
                                // The clone is cut to the dropped part only when both discounts
                                // are zero and the service flag, package flag and unit price all
                                // agree. Otherwise the whole original quantity is reported, for
                                // example 5 rather than 2 when either side carries a discount.
                                if (orgOdrDcAmt == 0 && nowOdrDcAmt == 0
                                        && orgODR.isSvcYn() == nowODR.isSvcYn()
                                        && orgODR.isPkgYn() == nowODR.isPkgYn()
                                        && orgODR.getPdtAmt() == nowODR.getPdtAmt()) { // 할인정보가 모두 없는주문, 무료제공차감, 포장주문, 단가금액 일치 아닌주문건
                                    // The negated current count is applied to the clone, never to
                                    // orgODR. For original 5 and current 3, the call passes -3,
                                    // which leaves 2 if addPdtCnt adds its argument to the count.
                                    int addCnt = -(nowODR.getPdtCnt());
                                    odr.addPdtCnt(addCnt);
                                }
                                orders.add(odr);
                            } else {// ( nDiff == 0 )
                                // With an unchanged quantity, the original is reported whole only
                                // if one of the four pricing attributes changed, such as the
                                // package flag switching. If nothing changed, nothing is added.
                                if (orgODR.isSvcYn() != nowODR.isSvcYn() ||
                                        orgODR.isPkgYn() != nowODR.isPkgYn() ||
                                        orgODR.getDcAmt() != nowODR.getDcAmt() ||
                                        orgODR.getPdtAmt() != nowODR.getPdtAmt()
                                        ) { // 원본 주문취소일 경우 ( 무료제공, 포장주문, 단가금액 다름 )
                                    orders.add(orgODR.clone());
                                }
                            }
                        } else if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            // One side has options and the other has none, so the whole original
                            // is reported whatever the count difference.
                            DOdr odr = orgODR.clone();
                            orders.add(odr);
                        } else {
                            // Both sides have options. A different number of options reports the
                            // whole original through the else branch further down, and only equal
                            // numbers are paired one by one.
                            int nOrgOptCnt = orgOdrOpts.size();
                            int nNowOptCnt = nowOdrOpts.size();
                            if (nOrgOptCnt == nNowOptCnt) {
                                // bFindOption is reset for each original option. It ends true only
                                // if every original option found a partner with the same count per
                                // unit, because the loop breaks on the first failure.
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;
                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        // Options are paired by product uid alone, and the first
                                        // current option with that uid is used.
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            // The count per unit uses integer division and so
                                            // truncates: 6 options on a parent of 3 give 2, and 7
                                            // on 3 also give 2. A parent count of 0 makes the
                                            // division throw ArithmeticException, so both paired
                                            // orders need non-zero counts here.
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();

                                            // A matching uid with a different count per unit still
                                            // counts as a mismatch, for example 2 per item before
                                            // and 1 per item now.
                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }
                                            break;
                                        }
                                    }

                                    if (!bFindOption) { // 원본 주문정보와 옵션 불일치 -> 주문취소로 처리
                                        orders.add(orgODR.clone());
                                        // Leaving the loop with bFindOption false also skips the
                                        // quantity branch below, so this original is added only
                                        // once.
                                        break;
                                    }
                                }

                                // This is true only when every option matched. The same count and
                                // pricing rules as in the no-option case then apply.
                                if (bFindOption) {
                                    if (nDiff > 0) {
                                        DOdr odr = orgODR.clone();

                                        long orgOdrDcAmt = orgODR.getDcAmt();
                                        long nowOdrDcAmt = nowODR.getDcAmt();
                                        // Same reduction rule as the no-option branch: the clone
                                        // is cut by the current count only when there is no
                                        // discount on either side and the flags and unit price
                                        // agree.
                                        if (orgOdrDcAmt == 0 && nowOdrDcAmt == 0
                                                && orgODR.isSvcYn() == nowODR.isSvcYn()
                                                && orgODR.isPkgYn() == nowODR.isPkgYn()
                                                && orgODR.getPdtAmt() == nowODR.getPdtAmt()) { // 할인정보가 모두 없는주문, 무료제공차감, 포장주문, 단가금액 일치 아닌주문건
                                            int addCnt = -(nowODR.getPdtCnt());
                                            odr.addPdtCnt(addCnt);
                                        }
                                        orders.add(odr);
                                    } else {// ( nDiff == 0 )
                                        // With matching options and an equal count, only a change
                                        // in a pricing attribute reports the original.
                                        if (orgODR.isSvcYn() != nowODR.isSvcYn() ||
                                                orgODR.isPkgYn() != nowODR.isPkgYn() ||
                                                orgODR.getDcAmt() != nowODR.getDcAmt() ||
                                                orgODR.getPdtAmt() != nowODR.getPdtAmt()
                                                ) { // 원본 주문취소일 경우 ( 무료제공, 포장주문, 단가금액 다름 )
                                            orders.add(orgODR.clone());
                                        }
                                    }
                                }
                            } else {
                                // The two sides have different numbers of options, so the whole
                                // original is reported.
                                DOdr odr = orgODR.clone();
                                orders.add(odr);
                            }
                        }
                    } else {// ( nDiff < 0 )
                        // The quantity went up. As with lower counts, options appearing or
                        // vanishing on one side report the whole original.
                        if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            DOdr odr = orgODR.clone();
                            orders.add(odr);
                        } else {
                            // Both sides have options, so only an option mismatch reports the
                            // original. Matching options with a higher count add nothing here.
                            if (!bOptListNullOrg && !bOptListNullNow) {
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;
                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();

                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }
                                            break;
                                        }
                                    }

                                    if (!bFindOption) { // 원본 주문정보와 옵션 불일치 -> 주문취소로 처리
                                        orders.add(orgODR.clone());
                                        break;
                                    }
                                }
                            } else {
                                // Neither side has options, so a higher count alone is not
                                // reported. A change in any of the four pricing attributes reports
                                // the whole original, for example a count going from 2 to 3
                                // together with a new discount.
                                if (orgODR.isSvcYn() != nowODR.isSvcYn() ||
                                        orgODR.isPkgYn() != nowODR.isPkgYn() ||
                                        orgODR.getDcAmt() != nowODR.getDcAmt() ||
                                        orgODR.getPdtAmt() != nowODR.getPdtAmt()
                                        ) { // 원본 주문취소일 경우 ( 무료제공, 포장주문, 단가금액 다름 )
                                    orders.add(orgODR.clone());
                                }
                            }
                        }
                    }
                    // Ends the search over current entries once the first equal one has been
                    // handled.
                    break;
                }
            }

            if (!isFind) { // 현재 주문목록에 없는 원본 주문 -> 주문취소로 처리
                orders.add(orgODR.clone());
            }
        }

        // An empty original list yields an empty result, and an empty current list yields a clone
        // of every original.
        return orders;
    }


    /**
     * 주문목록 중 추가된 목록 선별
     */
    public static ArrayList<DOdr> getAddedCustomerOrderList(Context context, ArrayList<DOdr> orgCustomerOrderList, ArrayList<DOdr> nowCustomerOrderList) {


        // Uses the same pairing, option matching and count branches as
        // getCanceledCustomerOrderList and likewise returns only clones of orgCustomerOrderList
        // entries. The one difference is the higher-count case with no options on either side:
        // this method adds nothing there, even when a pricing attribute changed.
        ArrayList<DOdr> orders = new ArrayList<DOdr>();

        for (DOdr orgODR : orgCustomerOrderList) {
            boolean isFind = false;

            for (DOdr nowODR : nowCustomerOrderList) {
                // Only the first current entry that isEqualOrder accepts is compared, because of
                // the break after the branches.
                if (isEqualOrder(orgODR, nowODR)) {
                    isFind = true;

                    ArrayList<DOdr> orgOdrOpts = orgODR.getOdrOptList();
                    ArrayList<DOdr> nowOdrOpts = nowODR.getOdrOptList();

                    boolean bOptListNullOrg = false;
                    boolean bOptListNullNow = false;
                    if (orgOdrOpts == null || orgOdrOpts.isEmpty()) {
                        bOptListNullOrg = true;
                    }
                    if (nowOdrOpts == null || nowOdrOpts.isEmpty()) {
                        bOptListNullNow = true;
                    }

                    // Same sign convention as before: a positive value means the current count is
                    // lower than the original.
                    int nDiff = orgODR.getPdtCnt() - nowODR.getPdtCnt();

                    if (nDiff >= 0) {
                        if (bOptListNullOrg && bOptListNullNow) {
                            if (nDiff > 0) {
                                DOdr odr = orgODR.clone();

                                long orgOdrDcAmt = orgODR.getDcAmt();
                                long nowOdrDcAmt = nowODR.getDcAmt();
                                // The clone is shrunk by the current count only when there is no
                                // discount on either side and the service flag, package flag and
                                // unit price all match. For example, counts of 4 and 1 pass -1,
                                // and any mismatch keeps the whole original count.
                                if (orgOdrDcAmt == 0 && nowOdrDcAmt == 0
                                        && orgODR.isSvcYn() == nowODR.isSvcYn()
                                        && orgODR.isPkgYn() == nowODR.isPkgYn()
                                        && orgODR.getPdtAmt() == nowODR.getPdtAmt()) { // 할인정보가 모두 없는주문, 무료제공차감, 포장주문, 단가금액 일치 아닌주문건
                                    int addCnt = -(nowODR.getPdtCnt());
                                    odr.addPdtCnt(addCnt);
                                }
                                orders.add(odr);
                            } else {// nDiff == 0
                                // An unchanged count is reported only when one of the four pricing
                                // attributes changed.
                                if (orgODR.isSvcYn() != nowODR.isSvcYn() ||
                                        orgODR.isPkgYn() != nowODR.isPkgYn() ||
                                        orgODR.getDcAmt() != nowODR.getDcAmt() ||
                                        orgODR.getPdtAmt() != nowODR.getPdtAmt()
                                        ) {
                                    orders.add(orgODR.clone());
                                }
                            }
                        } else if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            // Options exist on exactly one side, so the whole original is
                            // reported.
                            DOdr odr = orgODR.clone();
                            orders.add(odr);
                        } else {
                            int nOrgOptCnt = orgOdrOpts.size();
                            int nNowOptCnt = nowOdrOpts.size();
                            // Options are paired only when both sides have the same number of
                            // them. Unequal numbers report the whole original through the else
                            // branch.
                            if (nOrgOptCnt == nNowOptCnt) {
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;
                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            // Truncating division with the same requirement as
                                            // before: both parent counts must be non-zero.
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();

                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }
                                            break;
                                        }
                                    }

                                    // The first unmatched option, or the first one with a
                                    // different count per unit, reports the original and ends the
                                    // option loop.
                                    if (!bFindOption) {
                                        orders.add(orgODR.clone());
                                        break;
                                    }
                                }

                                // This is true only if every original option matched, so a
                                // reported mismatch is never followed by a second clone.
                                if (bFindOption) {
                                    if (nDiff > 0) {
                                        DOdr odr = orgODR.clone();

                                        long orgOdrDcAmt = orgODR.getDcAmt();
                                        long nowOdrDcAmt = nowODR.getDcAmt();
                                        if (orgOdrDcAmt == 0 && nowOdrDcAmt == 0
                                                && orgODR.isSvcYn() == nowODR.isSvcYn()
                                                && orgODR.isPkgYn() == nowODR.isPkgYn()
                                                && orgODR.getPdtAmt() == nowODR.getPdtAmt()) { // 할인정보가 모두 없는주문, 무료제공차감, 포장주문, 단가금액 일치 아닌주문건
                                            int addCnt = -(nowODR.getPdtCnt());
                                            odr.addPdtCnt(addCnt);
                                        }
                                        orders.add(odr);
                                    } else {// ( nDiff == 0 )
                                        if (orgODR.isSvcYn() != nowODR.isSvcYn() ||
                                                orgODR.isPkgYn() != nowODR.isPkgYn() ||
                                                orgODR.getDcAmt() != nowODR.getDcAmt() ||
                                                orgODR.getPdtAmt() != nowODR.getPdtAmt()
                                                ) {
                                            DOdr odr = orgODR.clone();
                                            orders.add(odr);
                                        }
                                    }
                                }
                            } else {
                                // The two sides have different numbers of options.
                                DOdr odr = orgODR.clone();
                                orders.add(odr);
                            }
                        }
                    } else {// nDiff < 0
                        // The count went up while options appeared or vanished on one side, so the
                        // whole original is reported.
                        if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            DOdr order = orgODR.clone();
                            orders.add(order);
                        } else {
                            // There is no else branch: when neither side has options, a count
                            // increase adds nothing here, whereas getCanceledCustomerOrderList
                            // still checks the pricing attributes.
                            if (!bOptListNullOrg && !bOptListNullNow) {
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;

                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();

                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }
                                            break;
                                        }
                                    }

                                    // On an option mismatch, the whole original is added and the
                                    // option loop stops.
                                    if (!bFindOption) {
                                        orders.add(orgODR.clone());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }

            // An original with no equal current entry is reported whole.
            if (!isFind) {
                orders.add(orgODR.clone());
            }
        }

        // The result holds at most one clone per original entry.
        return orders;
    }


    public static ArrayList<DOdr> getCanceledKitchenOrderList(Context context, ArrayList<DOdr> orgCustomerOrderList,
                                                              ArrayList<DOdr> nowCustomerOrderList) {
        // Kitchen version of the cancel comparison, using the same pairing, option and count
        // branches. It ignores the service flag, discount and unit price, so only the package flag
        // decides whether a lower count is reported in part or in full and whether an unchanged
        // count is reported.
        ArrayList<DOdr> orders = new ArrayList<DOdr>();

        for (DOdr orgODR : orgCustomerOrderList) {
            boolean isFind = false;

            for (DOdr nowODR : nowCustomerOrderList) {
                // Only the first equal current entry is used, and the break at the end of this
                // block stops the search.
                if (isEqualOrder(orgODR, nowODR)) {
                    isFind = true;

                    ArrayList<DOdr> orgOdrOpts = orgODR.getOdrOptList();
                    ArrayList<DOdr> nowOdrOpts = nowODR.getOdrOptList();

                    boolean bOptListNullOrg = false;
                    boolean bOptListNullNow = false;

                    if (orgOdrOpts == null || orgOdrOpts.isEmpty()) {
                        bOptListNullOrg = true;
                    }

                    if (nowOdrOpts == null || nowOdrOpts.isEmpty()) {
                        bOptListNullNow = true;
                    }

                    // A positive difference means fewer items now. For example, 3 before and 1 now
                    // give 2.
                    int nDiff = orgODR.getPdtCnt() - nowODR.getPdtCnt();

                    if (nDiff >= 0) {
                        if (bOptListNullOrg && bOptListNullNow) {
                            // The clone is taken before the count check. When the count is
                            // unchanged, it is added only if the package flag changed.
                            DOdr odr = orgODR.clone();
                            if (nDiff > 0) {
                                // With the same package flag, the clone is adjusted by the negated
                                // current count, for example -1 when going from 3 to 1. With a
                                // different package flag, the full original count of 3 is kept.
                                if (orgODR.isPkgYn() == nowODR.isPkgYn()) {
                                    odr.addPdtCnt(-(nowODR.getPdtCnt()));
                                }
                                orders.add(odr);
                            } else {
                                // An unchanged count is reported only when the package flag
                                // changed.
                                if (orgODR.isPkgYn() != nowODR.isPkgYn()) {
                                    orders.add(odr);
                                }
                            }
                        } else if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            // Options exist on one side only, so the whole original is reported.
                            DOdr odr = orgODR.clone();
                            orders.add(odr);
                        } else {
                            int nOrgOptCnt = orgOdrOpts.size();
                            int nNowOptCnt = nowOdrOpts.size();

                            // Options are compared one by one only when both sides have the same
                            // number of them. Otherwise the whole original goes to the else
                            // branch.
                            if (nOrgOptCnt == nNowOptCnt) {
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;
                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            // Integer division gives the count per unit and
                                            // truncates, so 5 on 2 gives 2. Both parent counts
                                            // must be non-zero.
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();


                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }
                                            break;
                                        }
                                    }

                                    // A mismatch adds the original once, and the break keeps
                                    // bFindOption false so the block below is skipped.
                                    if (!bFindOption) {
                                        orders.add(orgODR.clone());
                                        break;
                                    }
                                }

                                // All options matched, so the package-flag rules of the no-option
                                // case apply to the count.
                                if (bFindOption) {
                                    DOdr odr = orgODR.clone();

                                    if (nDiff > 0) {
                                        if (orgODR.isPkgYn() == nowODR.isPkgYn()) {
                                            odr.addPdtCnt(-(nowODR.getPdtCnt()));
                                        }

                                        orders.add(odr);
                                    } else { // nDiff == 0
                                        if (orgODR.isPkgYn() != nowODR.isPkgYn()) {
                                            orders.add(odr);
                                        }
                                    }
                                }
                            } else {
                                // The two sides have different numbers of options, so the whole
                                // original is reported.
                                DOdr odr = orgODR.clone();
                                orders.add(odr);
                            }
                        }
                    } else {// nDiff < 0
                        // The count went up while options appeared or vanished on one side, so the
                        // whole original is reported.
                        if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            DOdr order = orgODR.clone();
                            orders.add(order);
                        } else {
                            // Both sides have options, and with a higher count only an option
                            // mismatch reports the original.
                            if (!bOptListNullOrg && !bOptListNullNow) {
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;
                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();

                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }

                                            break;
                                        }
                                    }

                                    if (!bFindOption) {
                                        DOdr order = orgODR.clone();
                                        orders.add(order);
                                        break;
                                    }
                                }
                            } else {
                                // Neither side has options, so a higher count is reported only
                                // when the package flag differs, and then as the whole original.
                                if (orgODR.isPkgYn() != nowODR.isPkgYn()) {
                                    DOdr odr = orgODR.clone();
                                    orders.add(odr);
                                }
                            }
                        }
                    }
                    // Only one current entry is compared per original.
                    break;
                }
            }
            // An original with no equal current entry is reported whole.
            if (!isFind) {
                DOdr order = orgODR.clone();
                orders.add(order);
            }
        }

        return orders;
    }

    public static ArrayList<DOdr> getAddedKitchenOrderList(Context context, ArrayList<DOdr> orgCustomerOrderList, ArrayList<DOdr> nowCustomerOrderList) {
        // Same as getCanceledKitchenOrderList, except that a higher count with no options on
        // either side adds nothing, even when the package flag changed. Results are still clones
        // of orgCustomerOrderList entries only.
        ArrayList<DOdr> orders = new ArrayList<DOdr>();

        for (DOdr orgODR : orgCustomerOrderList) {
            boolean isFind = false;

            for (DOdr nowODR : nowCustomerOrderList) {
                // Only the first equal current entry is compared.
                if (isEqualOrder(orgODR, nowODR)) {
                    isFind = true;

                    ArrayList<DOdr> orgOdrOpts = orgODR.getOdrOptList();
                    ArrayList<DOdr> nowOdrOpts = nowODR.getOdrOptList();

                    boolean bOptListNullOrg = false;
                    boolean bOptListNullNow = false;

                    if (orgOdrOpts == null || orgOdrOpts.isEmpty()) {
                        bOptListNullOrg = true;
                    }
                    if (nowOdrOpts == null || nowOdrOpts.isEmpty()) {
                        bOptListNullNow = true;
                    }

                    // Same sign convention: a positive difference means a lower current count.
                    int nDiff = orgODR.getPdtCnt() - nowODR.getPdtCnt();

                    if (nDiff >= 0) {
                        if (bOptListNullOrg && bOptListNullNow) {
                            // The clone is made up front. For an unchanged count, it is added only
                            // if the package flag differs.
                            DOdr odr = orgODR.clone();
                            if (nDiff > 0) {
                                // When the package flag matches, the clone is adjusted by the
                                // negated current count, for example -2 for 5 against 2. When the
                                // flag differs, the whole count of 5 stays.
                                if (orgODR.isPkgYn() == nowODR.isPkgYn()) {
                                    odr.addPdtCnt(-(nowODR.getPdtCnt()));
                                }
                                orders.add(odr);
                            } else {
                                if (orgODR.isPkgYn() != nowODR.isPkgYn()) {
                                    orders.add(odr);
                                }
                            }
                        } else if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            // One side has options and the other has none, so the whole original
                            // is reported.
                            DOdr odr = orgODR.clone();
                            orders.add(odr);
                        } else {
                            int nOrgOptCnt = orgOdrOpts.size();
                            int nNowOptCnt = nowOdrOpts.size();

                            // Equal option counts are required before options are paired.
                            if (nOrgOptCnt == nNowOptCnt) {
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;
                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            // Truncating division gives the count per unit, and
                                            // both parent counts must be non-zero.
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();


                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }

                                            break;
                                        }
                                    }

                                    // The first option mismatch reports the original and ends the
                                    // option loop.
                                    if (!bFindOption) {
                                        orders.add(orgODR.clone());
                                        break;
                                    }
                                }

                                // Reached with true only when all options matched.
                                if (bFindOption) {
                                    DOdr odr = orgODR.clone();
                                    if (nDiff > 0) {
                                        if (orgODR.isPkgYn() == nowODR.isPkgYn()) {
                                            odr.addPdtCnt(-(nowODR.getPdtCnt()));
                                        }
                                        orders.add(odr);
                                    } else { // nDiff == 0
                                        if (orgODR.isPkgYn() != nowODR.isPkgYn()) {
                                            orders.add(odr);
                                        }
                                    }
                                }
                            } else {
                                // The two sides have different numbers of options.
                                DOdr odr = orgODR.clone();
                                orders.add(odr);
                            }
                        }
                    } else {// nDiff < 0
                        // The count went up while options exist on one side only.
                        if ((bOptListNullOrg && !bOptListNullNow) || (!bOptListNullOrg && bOptListNullNow)) {
                            DOdr order = orgODR.clone();
                            orders.add(order);
                        } else {
                            // There is no else branch: with no options on either side, a higher
                            // count adds nothing in this method.
                            if (!bOptListNullOrg && !bOptListNullNow) {
                                boolean bFindOption = false;
                                for (DOdr orgOdrOpt : orgOdrOpts) {
                                    bFindOption = false;
                                    for (DOdr nowOdrOpt : nowOdrOpts) {
                                        if (orgOdrOpt.getPdtUid() == nowOdrOpt.getPdtUid()) {
                                            bFindOption = true;
                                            int nOrgOptBasePdtCount = orgOdrOpt.getPdtCnt() / orgODR.getPdtCnt();
                                            int nNowOptBasePdtCount = nowOdrOpt.getPdtCnt() / nowODR.getPdtCnt();

                                            if (nOrgOptBasePdtCount != nNowOptBasePdtCount) {
                                                bFindOption = false;
                                            }

                                            break;
                                        }
                                    }

                                    // On an option mismatch with a higher count, the whole
                                    // original is added.
                                    if (!bFindOption) {
                                        DOdr odr = orgODR.clone();
                                        orders.add(odr);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
            // An original missing from the current list is reported whole.
            if (!isFind) {
                DOdr order = orgODR.clone();
                orders.add(order);
            }
        }

        // An empty original list gives an empty result.
        return orders;
    }

    /**
     * 두 주문정보가 같은지 비교
     */
    public static boolean isEqualOrder(DOdr orderA, DOdr orderB) {
        // Two orders match when their order uid, table uid and product uid are equal and their set
        // lists have the same size, with every set part of orderA finding a part of orderB that
        // has the same order uid. Both set lists are read with size(), so they must be non-null.
        // Because matching runs in one direction only, A=[x,x] and B=[x,y] compare equal.
        boolean bEqual = false;

        if (orderA.getOdrUid() == orderB.getOdrUid() && orderA.getTblUid() == orderB.getTblUid() && orderA.getPdtUid() == orderB.getPdtUid() ) {

            // Set lists of different sizes leave bEqual false.
            if( orderA.getOdrSetList().size() == orderB.getOdrSetList().size() ){
                // Set to true first so that two empty set lists compare equal, because then the
                // loop body never runs.
                bEqual = true;
                for (DOdr orderPartA : orderA.getOdrSetList()) {
                    // Reset for each part of orderA, so it stays false unless some part of orderB
                    // has the same order uid.
                    bEqual = false;
                    for (DOdr orderPartB : orderB.getOdrSetList()) {
                        if (orderPartA.getOdrUid() == orderPartB.getOdrUid()){
                            bEqual = true;
                            break;
                        }
                    }
                    // Stops at the first unmatched part, and the method returns false.
                    if (!bEqual)
                        break;
                }
            }
        }

        return bEqual;
    }

    /**
     * 주방 오더내리는 목록 중 실제 추가되는 주문정보 보여줄 목록
     * param orderList : 현재 주문되어 있는 목록
     * param addList : 추가되는 주문목록
     *
     */
    public static ArrayList<DOdr> getRealOrderList(ArrayList<DOdr> orderList, ArrayList<DOdr> addList) {
        // Returns the addList entries first, then the orderList entries, each cloned. An entry is
        // kept only if it is non-null, has a non-null product and has a count above zero, so a
        // zero or negative count line is dropped. A null or empty list contributes nothing, so two
        // null lists give an empty result.
        ArrayList<DOdr> realOrderList = new ArrayList<DOdr>();

        if (addList != null && addList.size() > 0) {
            int nCnt = addList.size();

            for (int nIndex = 0; nIndex < nCnt; nIndex++) {
                DOdr order = addList.get(nIndex);

                // Same filter as in the orderList loop below: a non-null entry, a non-null product
                // and a positive count.
                if (order != null && order.getPdt() != null && order.getPdtCnt() > 0) {
                    realOrderList.add(order.clone());
                }
            }
        }

        // Current entries are placed after the added ones in the result.
        if (orderList != null && orderList.size() > 0) {
            int nCnt = orderList.size();

            for (int nIndex = 0; nIndex < nCnt; nIndex++) {
                DOdr order = orderList.get(nIndex);

                if (order != null && order.getPdt() != null && order.getPdtCnt() > 0) {
                    realOrderList.add(order.clone());
                }
            }
        }

        // The returned list holds only clones, in the order addList then orderList.
        return realOrderList;
    }

}
