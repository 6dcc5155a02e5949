/*
 * Serializable record of a user's influencer application: name, phone, ID number, three image
 * references, field, a reason and a numeric state, with plain getters and setters.
 * InfluencerActivity reads all of them to fill and validate its form. It writes the three image
 * references as uploads finish, so one instance serves as both the loaded record and the pending
 * submission.
 */
package com.lorromex.aijiyuan._activity._auth._influencer;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class InfluencerInfo implements Serializable {

    /**
     * The three image references start as whatever the server sent; submitApply counts null or
     * empty as missing.
     */
    private String userName, telphone, idCard, idCardPositive, idCardNegative, headPath, field, reason;
    /**
     * InfluencerActivity.showInfo handles 0 to 3 and ignores other values.
     */
    private int state;

    public String getField() {
        return field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardNegative() {
        return idCardNegative;
    }

    public String getIdCardPositive() {
        return idCardPositive;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUserName() {
        return userName;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardNegative(String idCardNegative) {
        this.idCardNegative = idCardNegative;
    }

    public void setIdCardPositive(String idCardPositive) {
        this.idCardPositive = idCardPositive;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
