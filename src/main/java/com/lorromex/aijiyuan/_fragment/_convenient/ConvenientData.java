/*
 * Holds the convenience page's data: banner images with their links, and groups of service tiles.
 * ConvenientPresenter receives it from the network, and ConvenientFragment turns coverJump into a
 * banner header and group into the adapter's rows. Groups and tiles report item types 0 and 1.
 * Flags arrive as ints, and getters turn them into booleans by comparing with 1.
 */
package com.lorromex.aijiyuan._fragment._convenient;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.WBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class ConvenientData implements Serializable {

  /**
   * getCover can return null, unlike getCoverJump and getGroup below.
   */
  private List<String> cover;
  private List<BannerItem> coverJump;

  private List<ItemGroup> group;

  public List<String> getCover() {
    return cover;
  }

  public List<BannerItem> getCoverJump() {
    // On null a new empty list is returned but not stored, so items added to it are lost.
    return coverJump == null ? new ArrayList<>() : coverJump;
  }

  public List<ItemGroup> getGroup() {
    return group == null ? new ArrayList<>() : group;
  }

  public void setCover(List<String> cover) {
    this.cover = cover;
  }

  public void setCoverJump(List<BannerItem> coverJump) {
    this.coverJump = coverJump;
  }

  public void setGroup(List<ItemGroup> group) {
    this.group = group;
  }

  @ModuleAnnotation("APP")
  public static class BannerItem implements Serializable, WBanner.BannerItem {
    private String bannerUrl;
    /**
     * 1 means login is required; 0 or any other value reads as false in getNeedLogin.
     */
    private int needLogin;
    /**
     * Starts at 1, so getSmrzState is true until a value other than 1 is set.
     */
    private int smrzState = 1;
    private String linkUrl;
    @Override
    public String getBannerImg() {
      return bannerUrl;
    }

    @Override
    public String getBannerTitle() {
      // Every banner gives the same empty title.
      return "";
    }

    public String getBannerUrl() {
      return bannerUrl;
    }

    public String getLinkUrl() {
      return linkUrl;
    }

    public boolean getNeedLogin() {
      return needLogin == 1;
    }

    public boolean getSmrzState() {
      return smrzState == 1;
    }

    public void setBannerUrl(String bannerUrl) {
      this.bannerUrl = bannerUrl;
    }

    public void setLinkUrl(String linkUrl) {
      this.linkUrl = linkUrl;
    }

    public void setNeedLogin(int needLogin) {
      this.needLogin = needLogin;
    }

    public void setSmrzState(int smrzState) {
      this.smrzState = smrzState;
    }
  }


  @ModuleAnnotation("APP")
  public static class ItemGroup implements Serializable, MultiItemEntity {
    private String title;
    private List<GroupItem> list;

    /**
     * Unlike the top-level getters, this returns null when no list was set; the adapter passes it
     * on unchanged.
     */
    public List<GroupItem> getList() {
      return list;
    }

    public String getTitle() {
      return title;
    }

    public void setList(List<GroupItem> list) {
      this.list = list;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    @Override
    public int getItemType() {
      // Groups are type 0 and their tiles type 1.
      return 0;
    }

    @ModuleAnnotation("APP")
    public static class GroupItem implements Serializable, MultiItemEntity {
      private String img;
      /**
       * Same flag rules as in BannerItem: only 1 counts as true, and smrzState starts at 1.
       */
      private int needLogin;
      private int smrzState = 1;
      private String title;
      private String url;

      public String getImg() {
        return img;
      }

      public boolean getNeedLogin() {
        return needLogin == 1;
      }

      public boolean getSmrzState() {
        return smrzState == 1;
      }

      public String getTitle() {
        return title;
      }

      public String getUrl() {
        return url;
      }

      public void setImg(String img) {
        this.img = img;
      }

      public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
      }

      public void setSmrzState(int smrzState) {
        this.smrzState = smrzState;
      }

      public void setTitle(String title) {
        this.title = title;
      }

      public void setUrl(String url) {
        this.url = url;
      }

      @Override
      public int getItemType() {
        return 1;
      }
    }
  }
}
