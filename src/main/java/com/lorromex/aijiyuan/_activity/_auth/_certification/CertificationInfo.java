/*
 * Serializable holder for a user's certification record: ID number, name, three ID-card image
 * references, a reason and a numeric state, exposed through plain getters and setters with no
 * validation. CertificationPresenter receives it inside a DataResponse and passes it to
 * CertificationView.showInfo.
 */
package com.lorromex.aijiyuan._activity._auth._certification;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class CertificationInfo implements Serializable {
    /**
     * All start as null; nothing here checks, trims or defaults them.
     */
    private String personId, idcardNo, userName, idcardPositive, idcardObverse, idcardHand, reason;
    /**
     * Defaults to 0; no range is enforced here, so any int a caller or deserializer supplies is
     * kept.
     */
    private int state;

    public String getIdcardHand() {
        return idcardHand;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getIdcardObverse() {
        return idcardObverse;
    }

    public String getIdcardPositive() {
        return idcardPositive;
    }

    public String getPersonId() {
        return personId;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    public String getUserName() {
        return userName;
    }

    public void setIdcardHand(String idcardHand) {
        this.idcardHand = idcardHand;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public void setIdcardObverse(String idcardObverse) {
        this.idcardObverse = idcardObverse;
    }

    public void setIdcardPositive(String idcardPositive) {
        this.idcardPositive = idcardPositive;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
