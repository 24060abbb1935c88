/*
 * Groups a user, that user's auth entries and a list of per-user delivery settlement results
 * (ExDeliveryUser) into one object that is only read and written through accessors.
 */
package com.skt.myshop.model.dlv;

import com.skt.myshop.model.User;
import com.skt.myshop.model.UserAuth;

import java.util.ArrayList;

/**
 * User 정보 및 각 User 별 배달 정산 결과 정보
 */
public class ExDeliveryUserStatus {
    private User                          m_user                = null;
    private ArrayList<UserAuth>           m_userAuthList        = new ArrayList<UserAuth>();
    /**
     * Starts null, unlike the auth list, so the getter returns null until
     * setExDeliveryUserInfoList is called.
     */
    private ArrayList<ExDeliveryUser>     m_exDeliveryUserInfo  = null;

    public User getUser() {
        return m_user;
    }

    public void setUser(User m_user) {
        this.m_user = m_user;
    }

    public ArrayList<UserAuth> getUserAuthList() {
        return m_userAuthList;
    }

    /**
     * Replaces the list that addUserAuth appends to. Passing null makes later addUserAuth calls
     * throw.
     */
    public void setUserAuthList(ArrayList<UserAuth> m_userAuthList) {
        this.m_userAuthList = m_userAuthList;
    }

    public void addUserAuth(UserAuth auth) {
        m_userAuthList.add(auth);
    }

    public ArrayList<ExDeliveryUser> getExDeliveryUserInfoList() {
        return m_exDeliveryUserInfo;
    }

    public void setExDeliveryUserInfoList(ArrayList<ExDeliveryUser> exDeliveryUserInfoList) {
        m_exDeliveryUserInfo = exDeliveryUserInfoList;
    }

}
