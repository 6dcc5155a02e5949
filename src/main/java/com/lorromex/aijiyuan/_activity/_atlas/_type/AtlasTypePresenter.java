/*
 * Builds the query for one page of atlases with 20 items per page, picks the endpoint from flag,
 * and passes either the list or the error to the view. Flag 0 queries by typeId. Flag 1 queries
 * published atlases, with otherId when it is given. Flag 2 queries collected atlases.
 */
package com.lorromex.aijiyuan._activity._atlas._type;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

/**
 * 描述：图集列表请求，flag 为 0 按类型查询，1 查询发布的图集，2 查询收藏的图集<br>
 */
@ModuleAnnotation("APP")
class AtlasTypePresenter extends BasePresenter<AtlasTypeView> {

  public void loadAtlas(int page, int typeId, int flag, String otherId) {
    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
    map.put("page", page);
    map.put("size", 20);
    // Any flag other than 1 or 2 keeps this endpoint; a flag outside 0 to 2 sends only page and
    // size.
    String url = "api/photo/list";
    if (flag == 0) {
      map.put("typeId", typeId);
    } else if (flag == 1) {
      map.put("sysFlag", 5);
      if (otherId != null) {
        map.put("otherId", otherId);
      }
      url = "api/user/myPublish";
    } else if (flag == 2) {
      map.put("sysFlag", 5);
      url = "api/user/myCollection";
    }

    AjyApplication.getService().getListByUrl(url, map)
      .compose(RxSchedulers.applySchedulers())
      .subscribe(new BaseObserver<ListResponse<AtlasItem>>(disposables) {
        @Override
        protected void onFailure(int code, String errorMsg) {
          view.showError(code, errorMsg);
        }

        @Override
        protected void onSuccess(ListResponse<AtlasItem> result) {
          view.showAtlasList(result.getData());
        }
      });
  }
}
