package com.skt.mpay.vanlib;

import com.skt.mpay.api.VanConfig;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.util.StringUtil;

public class VanAuthManager {
    private static VanAuthManager instance = null;

    private static VanInitVO currentVanInfo = null; // 현재 셋팅된 VAN사 정보
    private static VanInitVO requestVanInfo = null; // 정보 요청

    /**
     * The constructor fills the static fields, so they hold fresh empty objects only once
     * getInstance has run for the first time.
     */
    private VanAuthManager(){
        currentVanInfo = new VanInitVO();
        requestVanInfo = new VanInitVO();

    }

    /**
     * 사용할 VAN정보가 올바르지 않으면 true(첫 체크)
     */
    private boolean isInvalidVanInfo(VanInitVO vanInfo) {
        // && binds tighter than ||, so agPw is required only when requiresAgPw says so, while
        // name, bizNo and tmNo are always required. Once vanName fails isNull, || short-circuits
        // and requiresAgPw never receives it.
        if(StringUtil.isNull(vanInfo.getVanName()) ||
           StringUtil.isNull(vanInfo.getBizNo()) ||
           StringUtil.isNull(vanInfo.getTmNo()) ||
            requiresAgPw(vanInfo.getVanName()) &&
            StringUtil.isNull(vanInfo.getAgPw())){
            return true;
        }
        return false;
    }

    private boolean requiresAgPw(String vanName) {
        // Only these three VAN names carry an agPw. Every comparison in this class skips agPw for
        // any other name.
        if(vanName.equals("KIS") || vanName.equals("BRAVETO") || vanName.equals("NICE"))return true;
        return false;
    }

    private boolean isIncompleteVanInfo(String vanName, String bizNo, String tmNo, String agPw) {
        if(StringUtil.isNull(vanName) ||
           StringUtil.isNull(bizNo) ||
           StringUtil.isNull(tmNo) ||
                requiresAgPw(vanName) &&
                StringUtil.isNull(agPw)){
            return true;
        }

        return  false;
    }

    public static VanAuthManager getInstance(){
        if(instance == null){
            instance = new VanAuthManager();
        }
        return instance;
    }

    public VanInitVO getCurrentVanInfo(VanInitVO vanData) {
        return currentVanInfo;
    }

    public boolean isVanEnable(VanInitVO vanInitVO) {
        // True only when VanConfig has this tmNo enabled, the input is complete, and it equals the
        // stored current info field by field.
        return VanConfig.isVanEnable(vanInitVO.getTmNo()) && currentVanInfo != null && !isInvalidVanInfo(vanInitVO) &&
                currentVanInfo.getVanName().equals(vanInitVO.getVanName()) &&
                currentVanInfo.getBizNo().equals(vanInitVO.getBizNo()) &&
                currentVanInfo.getTmNo().equals(vanInitVO.getTmNo()) &&
                (!requiresAgPw(currentVanInfo.getVanName()) || currentVanInfo.getAgPw().equals(vanInitVO.getAgPw()));
    }

    public boolean isVanEnable(String vanName, String bizNo, String tmNo, String agPw) {
        return VanConfig.isVanEnable(tmNo) && currentVanInfo != null && !isIncompleteVanInfo(vanName, bizNo, tmNo, agPw) &&
                currentVanInfo.getVanName().equals(vanName) &&
                currentVanInfo.getBizNo().equals(bizNo) &&
                currentVanInfo.getTmNo().equals(tmNo) &&
                (!requiresAgPw(currentVanInfo.getVanName()) || currentVanInfo.getAgPw().equals(agPw));
    }

    /**
     * VAN사 정보를 받아올때 사용하는 함수(1차 체크)
     * (setVanEnable() 으로 enable 하기 전에 호출되어야 한다.)
     */
    public boolean setReqVanInfo(VanInitVO vanInitVO) {
        if(isInvalidVanInfo(vanInitVO)) return false;
        // Keeps a copy of the caller's values, so a later call to the string overload
        // writes into that copy only.
        requestVanInfo = new VanInitVO();
        requestVanInfo.setBizNo(vanInitVO.getBizNo());
        requestVanInfo.setTmNo(vanInitVO.getTmNo());
        requestVanInfo.setVanName(vanInitVO.getVanName());
        requestVanInfo.setAgPw(vanInitVO.getAgPw());

        return true;
    }

    public boolean setReqVanInfo(String vanName, String bizNo, String tmNo, String agPw) {
        if(isIncompleteVanInfo(vanName, bizNo, tmNo, agPw)) return false;

        // Overwrites the fields of the shared requestVanInfo object in place.
        requestVanInfo.setBizNo(bizNo);
        requestVanInfo.setTmNo(tmNo);
        requestVanInfo.setVanName(vanName);
        requestVanInfo.setAgPw(agPw);

        return true;
    }

    /**
     * VAN사 정보를 받아와 각 VAN사를 enable 하는 시켜준다.(true/false 리턴)
     * @param enable true시 enable / false시 disable
     * @return enable 이 true일시 false일 경우(다른 VAN정보를 가져왔을 경우 false리턴) true 리턴
     */
    public boolean setVanEnable(VanInitVO vanInitVO, boolean enable) {
        boolean isAuthSuccess = false;
        if(vanInitVO == null) return false;

        // Disabling needs no prior request and always returns true. currentVanInfo is left as it
        // was, so isVanEnable then fails only through the VanConfig check.
        if(enable == false) {               // VAN을 disable하는 경우
            VanConfig.setVanEnable(vanInitVO.getTmNo(), enable);
            isAuthSuccess = true;
        } else if(requestVanInfo != null &&       // 요청한 VAN 정보와 등록할 VAN정보가 같을때(인증 통과)
                requestVanInfo.getVanName().equals(vanInitVO.getVanName()) &&
                requestVanInfo.getTmNo().equals(vanInitVO.getTmNo()) &&
                requestVanInfo.getBizNo().equals(vanInitVO.getBizNo()) &&
                (!requiresAgPw(vanInitVO.getVanName()) || requestVanInfo.getAgPw().equals(vanInitVO.getAgPw()))){
            // 요청한 VAN 정보를 현재 VAN정보로 등록
            currentVanInfo = vanInitVO;
            // setReqVanInfo must have succeeded first with the same values. On a mismatch,
            // currentVanInfo and VanConfig stay unchanged and false is returned.
            VanConfig.setVanEnable(vanInitVO.getTmNo(), enable);
            isAuthSuccess = true;
        }

        return isAuthSuccess;
    }

    /**
     * VAN사 정보를 받아와 각 VAN사를 enable 하는 시켜준다.(true/false 리턴)
     * @param enable true시 enable / false시 disable
     * @return enable 이 true일시 false일 경우(다른 VAN정보를 가져왔을 경우 false리턴) true 리턴
     */
    public boolean setVanEnable(String vanName, String bizNo, String tmNo, String agPw, boolean enable) {

        boolean isAuthSuccess = false;
        if(enable == false) {               // VAN을 disable하는 경우
            VanConfig.setVanEnable(tmNo, enable);
            isAuthSuccess = true;
        } else if(requestVanInfo == null) {                                                     // 초기 단계 VAN정보 값이 없음(요청부터 하자)
            return false;

        } else if(requestVanInfo.getVanName().equals(vanName) &&                                // 요청한 VAN 정보와 등록할 VAN정보가 같을때(VAN인증 통과)
                requestVanInfo.getTmNo().equals(tmNo) &&
                requestVanInfo.getBizNo().equals(bizNo) &&
                (!requiresAgPw(vanName) || requestVanInfo.getAgPw().equals(agPw))) {
            // Writes in place into whatever object currentVanInfo refers to, which may be one a
            // caller handed to the VanInitVO overload.
            currentVanInfo.setBizNo(bizNo);
            currentVanInfo.setTmNo(tmNo);
            currentVanInfo.setVanName(vanName);
            currentVanInfo.setAgPw(agPw);

            VanConfig.setVanEnable(tmNo, enable);
            isAuthSuccess = true;
        }

        return isAuthSuccess;
    }

}
