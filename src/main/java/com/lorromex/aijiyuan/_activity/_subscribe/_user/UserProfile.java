/*
 * Holds one user's profile as a plain serializable bean of text details, counters and two lists of
 * PlateCategory entries, each with a getter and setter. Most accessors pass values through
 * unchanged. The exceptions are the two list getters, which return an empty list in place of null,
 * and getIsPol, which turns the stored int flag into a boolean. isSub has two getters and two
 * setters that all read or write the same field, so either pair can be used.
 */
package com.lorromex.aijiyuan._activity._subscribe._user;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class UserProfile implements Serializable {
    private String alipay;
    private int articleNum;
    private int attNum;
    private String brithday;
    private String brithplace;
    /**
     * May stay null; getCollectionList hides that from readers.
     */
    private List<PlateCategory> collectionList;
    private int collectionNum;
    private String cover;
    private String email;
    private String field;
    private String headPath;
    private String idCard;
    private int integralNum;
    private String introduction;
    private String inviteCode;
    /**
     * Stored as an int but only read back as a boolean through getIsPol.
     */
    private int isPol;
    /**
     * Shared by isIsSub/isSub and setIsSub/setSub.
     */
    private boolean isSub;
    private String nickName;
    private int praiseNum;
    private String qq;
    private int readCount;
    private List<PlateCategory> releaseList;
    private String residence;
    private int sex;
    private String signature;
    private int subNum;
    private String telphone;
    private String unionPay;
    private String userName;
    private String wechart;
    private String weibo;

    public String getAlipay() {
        return alipay;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public int getAttNum() {
        return attNum;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getBrithplace() {
        return brithplace;
    }

    /**
     * Returns a new empty ArrayList when no list is set, so callers can iterate or call size()
     * without a null check. Items added to that empty list are not kept, because the field stays
     * null until setCollectionList is called.
     */
    public List<PlateCategory> getCollectionList() {
        return collectionList==null?new ArrayList<>():collectionList;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public String getCover() {
        return cover;
    }

    public String getEmail() {
        return email;
    }

    public String getField() {
        return field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or -1 all give false.
     */
    public boolean getIsPol() {
        return isPol == 1;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public String getQq() {
        return qq;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Same null handling as getCollectionList: a fresh empty list when unset, and additions to it
     * are not stored.
     */
    public List<PlateCategory> getReleaseList() {
        return releaseList==null?new ArrayList<>():releaseList;
    }

    public String getResidence() {
        return residence;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public int getSubNum() {
        return subNum;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUnionPay() {
        return unionPay;
    }

    public String getUserName() {
        return userName;
    }

    public String getWechart() {
        return wechart;
    }

    public String getWeibo() {
        return weibo;
    }

    /**
     * Reads the same field as isSub(), so either accessor name gives the same flag.
     */
    public boolean isIsSub() {
        return isSub;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public void setAttNum(int attNum) {
        this.attNum = attNum;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public void setBrithplace(String brithplace) {
        this.brithplace = brithplace;
    }

    /**
     * Stores the given reference itself; passing null makes getCollectionList return an empty list
     * again.
     */
    public void setCollectionList(List<PlateCategory> collectionList) {
        this.collectionList = collectionList;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Accepts any int, but getIsPol reports true only for 1, so setIsPol(2) reads back as false.
     */
    public void setIsPol(int isPol) {
        this.isPol = isPol;
    }

    /**
     * Writes the same field as setSub.
     */
    public void setIsSub(boolean isSub) {
        this.isSub = isSub;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Stores the reference as given; null makes getReleaseList fall back to an empty list.
     */
    public void setReleaseList(List<PlateCategory> releaseList) {
        this.releaseList = releaseList;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Writes the same field as setIsSub.
     */
    public void setSub(boolean sub) {
        isSub = sub;
    }

    public void setSubNum(int subNum) {
        this.subNum = subNum;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUnionPay(String unionPay) {
        this.unionPay = unionPay;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWechart(String wechart) {
        this.wechart = wechart;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }
}
