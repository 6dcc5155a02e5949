/*
 * Holds one page of goods with the mall type that GoodsListFragment uses as both the grid's span
 * count and the adapter's view type.
 */
package com.lorromex.aijiyuan._fragment._goods;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class GoodsListData implements Serializable {
  /**
   * 1:一行一个,2一行两个
   */
  private int mallType;
  private List<GoodsItem> list;

  public List<GoodsItem> getList() {
    return list;
  }

  public int getMallType() {
    return mallType;
  }

  public void setList(List<GoodsItem> list) {
    this.list = list;
  }

  public void setMallType(int mallType) {
    this.mallType = mallType;
  }
}
