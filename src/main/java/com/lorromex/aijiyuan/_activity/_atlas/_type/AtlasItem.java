/*
 * Serializable model of one photo atlas as the list request returns it: counters, author, cover
 * URLs and the full photo list with each photo's title, URL and remark. It also tells the
 * multi-type adapter which layout to use, based on how many cover URLs it holds. The getters for
 * cover and photo never return null. The creation time is returned already formatted as relative
 * time.
 */
package com.lorromex.aijiyuan._activity._atlas._type;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：图集对象<p>
 */
@SuppressWarnings("unused")
@ModuleAnnotation("APP")
public class AtlasItem implements Serializable, MultiItemEntity {

  private int photoNum; // 图片数量
  private int commentNum; // 评论数量
  private int collectionNum; // 收藏数量
  /**
   * The list fragment overwrites this on the clicked item when an AtlasItem event arrives over
   * EventBus.
   */
  private int isCollection; // 是否收藏
  private String photoId; // 图集ID
  private String title; // 标题
  private String createTime; // 发布时间
  private String nickName; // 用户昵称
  private String personId; // 用户id
  private List<String> cover; // 多图展示封面
  private List<AtlasPhoto> photo; // 图集图片

  public int getCollectionNum() {
    return collectionNum;
  }

  public int getCommentNum() {
    return commentNum;
  }

  public List<String> getCover() {
    // A null list gives a new empty list on each call, so adding to the result does not change
    // this object; use setCover to store covers.
    if(cover == null){
      return new ArrayList<>();
    }
    return cover;
  }

  public String getCreateTime() {
    // The raw value stored by setCreateTime is only exposed in this DateUtils relative form.
    return DateUtils.formatRelativeTime(createTime);
  }

  public int getIsCollection() {
    return isCollection;
  }

  @Override
  public int getItemType() {
    // 1：单张封面布局，2：多张封面布局
    if (cover != null && cover.size() != 1) {
      return 2;
    } else {
      return 1;
    }
  }

  public String getNickName() {
    return nickName;
  }

  public String getPersonId() {
    return personId;
  }

  public List<AtlasPhoto> getPhoto() {
    // Same rule as getCover; the adapter relies on it when it shows the photo count.
    if(photo == null){
      return new ArrayList<>();
    }
    return photo;
  }

  public String getPhotoId() {
    return photoId;
  }

  public int getPhotoNum() {
    return photoNum;
  }

  public String getTitle() {
    return title;
  }

  public void setCollectionNum(int collectionNum) {
    this.collectionNum = collectionNum;
  }

  public void setCommentNum(int commentNum) {
    this.commentNum = commentNum;
  }

  public void setCover(List<String> cover) {
    this.cover = cover;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setIsCollection(int isCollection) {
    this.isCollection = isCollection;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setPersonId(String personId) {
    this.personId = personId;
  }

  public void setPhoto(List<AtlasPhoto> photo) {
    this.photo = photo;
  }

  public void setPhotoId(String photoId) {
    this.photoId = photoId;
  }

  public void setPhotoNum(int photoNum) {
    this.photoNum = photoNum;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @ModuleAnnotation("APP")
  public static class AtlasPhoto implements Serializable {

    private String title; // 描述标题
    private String fileUrl; // 图集图片地址
    private String remark; // 备注

    public String getFileUrl() {
      return fileUrl;
    }

    public String getRemark() {
      return remark;
    }

    public String getTitle() {
      return title;
    }

    public void setFileUrl(String fileUrl) {
      this.fileUrl = fileUrl;
    }

    public void setRemark(String remark) {
      this.remark = remark;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }
}
