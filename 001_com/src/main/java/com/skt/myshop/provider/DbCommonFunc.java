/*
 * Regroups flat order lists in place so that set items, options and linked orders end up inside
 * their parent order instead of beside it. Each arrange method makes two passes over one list: a
 * forward pass folds entries with a negative odrUid into the preceding direct product entry, then
 * a backward pass moves children into the parent whose odrUid they reference. The DOdr version
 * then drops zero-quantity rows.
 */
package com.skt.myshop.provider;

import android.content.Context;

import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.provider.data.Odr;

import java.util.ArrayList;

/**
 *  DB 처리를 위한 공통 함수 모음
 */
public class DbCommonFunc
{
    /**
     * 주문배열 재배치
     * (요청받은 목록에서 직계 상품과 세트 내 상품이 분리 되는 것을 막기 위해 작성)
     */
    public static final ArrayList<Odr> arrangeOdrList(ArrayList<Odr> orderList) {
        // The caller's list is changed and returned as the same object; a null list comes back as
        // null.
        ArrayList<Odr> arrOdr = orderList;
        if(arrOdr != null) {
            Odr setOdr = null;
    
            // 세트 옵션을 합친다.
            Odr odr;
            // setOdr holds the last entry with odrUid below 0 and pdtSetUid -1, and other rows do
            // not reset it. Items with pdtSetUid above 0 and no matching anchor stay in the list.
            for(int num = 0; num < arrOdr.size(); num++) {
                odr = arrOdr.get(num);
                if(odr.getOdrUid() < 0l) {
    
                    if(odr.getPdtSetUid() > 0l) {
                        // 직계의 세트나 옵션이면..
    
                        if(setOdr != null && setOdr.getPdtUid() == odr.getPdtUid()) {
                            // 같은 상품이다.
    
                            if(odr.getSetOdrUid() == 0l) {
                                // 세트이다.
    
                                setOdr.addOdrSet(arrOdr.remove(num));
                            } else {
                                // 옵션이다.
    
                                setOdr.addOdrOpt(arrOdr.remove(num));
                            }
    
                            // Removal shifts the next element into this index, and stepping back
                            // keeps it from being skipped: [A, B, C] with B folded into A at index
                            // 1 becomes [A, C], num returns to 0, and the loop then reads C at 1.
                            num--;
                        }
                    }
                    else if(odr.getPdtSetUid() == -1l) {
                        // 직계의 상품이면...
                        setOdr = odr;
                    }
                }
            }
    
            // 세트 내 옵션을 합친다.
            for(int num = arrOdr.size() - 1; num >= 0; num--) {
                // Walking backwards keeps removals from disturbing indices still to visit, and
                // inserting each child at position 0 restores the original order: for P, X, Y with
                // X and Y both pointing at P, P's set list ends up as X, Y.
                odr = arrOdr.get(num);
                if(odr.getSetOdrUid() > 0l || odr.getLnkOdrUid() > 0l || odr.getOptnOdrUid() > 0l) {
                    //세트옵션 주문이거나, 템블릿 연결주문 혹은 상품 옵션 주문일 경우 대상에서 빼기
                    arrOdr.remove(num);
    
                    // The child is already out of the list, so it cannot match itself; only
                    // parents still present can receive it, and a child whose parent is gone is
                    // dropped.
                    for(int num2 = 0; num2 < arrOdr.size(); num2++) {
                        if(odr.getLnkOdrUid() == arrOdr.get(num2).getOdrUid() && odr.getLnkOdrUid() > 0l) { //템플릿 정보 연결 주문
                            arrOdr.get(num2).addOdrHis(0, odr);
                        }
                        if(odr.getSetOdrUid() == arrOdr.get(num2).getOdrUid() && odr.getSetOdrUid() > 0l) {
                            arrOdr.get(num2).addOdrSet(0, odr);
                        }
                        if(odr.getOptnOdrUid() == arrOdr.get(num2).getOdrUid() && odr.getOptnOdrUid() > 0l) {
                            arrOdr.get(num2).addOdrOpt(0, odr);
                        }
                    }
                }
            }
        }
    
        return arrOdr;
    }

    /**
     * 주문배열 재배치
     * (요청받은 목록에서 직계 상품과 세트 내 상품이 분리 되는 것을 막기 위해 작성)
     */
    public static final ArrayList<DOdr> arrangeDOdrList(ArrayList<DOdr> orderList) {
        // Runs the same two passes as arrangeOdrList, on DOdr rows.
        ArrayList<DOdr> arrOdr = orderList;
        if(arrOdr != null) {
            DOdr setOdr = null;

            // 세트 옵션을 합친다.
            DOdr odr;
            for(int num = 0; num < arrOdr.size(); num++) {
                odr = arrOdr.get(num);
                if(odr.getOdrUid() < 0l) {

                    if(odr.getPdtSetUid() > 0l) {
                        // 직계의 세트나 옵션이면..

                        if(setOdr != null && setOdr.getPdtUid() == odr.getPdtUid()) {
                            // 같은 상품이다.
                            
                            if(odr.getSetOdrUid() == 0l) {
                                // 세트이다.
                                
                                setOdr.addOdrSet(arrOdr.remove(num));
                            } else {
                                // 옵션이다.
                                
                                setOdr.addOdrOpt(arrOdr.remove(num));
                            }
                            
                            num--;
                        }
                    }
                    else if(odr.getPdtSetUid() == -1l) {
                        // 직계의 상품이면...
                        setOdr = odr;
                    }
                }
            }
            
            // 세트 내 옵션을 합친다.
            for(int num = arrOdr.size() - 1; num >= 0; num--) {
                odr = arrOdr.get(num);
                if(odr.getSetOdrUid() > 0l || odr.getLnkOdrUid() > 0l || odr.getOptnOdrUid() > 0l) {
                    //세트옵션 주문이거나, 템블릿 연결주문 혹은 상품 옵션 주문일 경우 대상에서 빼기
                    arrOdr.remove(num);
                    
                    for(int num2 = 0; num2 < arrOdr.size(); num2++) {
                        if(odr.getLnkOdrUid() == arrOdr.get(num2).getOdrUid() && odr.getLnkOdrUid() > 0l) { //템플릿 정보 연결 주문
                            arrOdr.get(num2).addOdrHis(0, odr);
                        }
                        if(odr.getSetOdrUid() == arrOdr.get(num2).getOdrUid() && odr.getSetOdrUid() > 0l) {
                            arrOdr.get(num2).addOdrSet(0, odr);
                        }
                        if(odr.getOptnOdrUid() == arrOdr.get(num2).getOdrUid() && odr.getOptnOdrUid() > 0l) {
                            arrOdr.get(num2).addOdrOpt(0, odr);
                        }
                    }
                }
            }
        }

        // 수량이 0인 주문은 제외한다.
        if(arrOdr != null) {
            // Runs after regrouping, so only top-level rows are filtered; zero-count children
            // already attached to a parent stay attached.
            for(int i = arrOdr.size() - 1; i > -1; i--){
                if(arrOdr.get(i).getPdtCnt() == 0) {
                    arrOdr.remove(i);
                }
            }
        }
        
        return arrOdr;
    }
    
    /**
     * True only when the order has a product, isDlvYn() is true and getUseTp() equals "Y"; putting
     * the literal first keeps a null use type from throwing.
     */
    public static boolean isPossibleReodr(Context context, DOdr dOdr)
    {
        DPdt pdt = dOdr.getPdt();
        return (pdt != null && pdt.isDlvYn() && "Y".equals(pdt.getUseTp()));
    }
}
