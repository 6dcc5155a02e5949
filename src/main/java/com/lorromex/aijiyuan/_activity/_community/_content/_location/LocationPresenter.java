package com.lorromex.aijiyuan._activity._community._content._location;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.util.Logger2;

import java.util.ArrayList;

@ModuleAnnotation("APP")
public class LocationPresenter extends BasePresenter<LocationView> implements PoiSearch.OnPoiSearchListener {

    public void searchPoi(Context context, String keyWord) {
        // Keyword-only query. Each call builds a new search object that reports back to this
        // presenter.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", "");
        // Only the first page is fetched, at most 38 items.
        query.setPageSize(38);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        Logger2.logDebug(resultCode + "------------------------------------");
        // A search still out when the screen closes answers after detachView, with no view left.
        if (view == null) {
            return;
        }
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                ArrayList<PoiItem> poiItemList = poiResult.getPois();
                view.showPoiItems(poiItemList);
                return;
            }
        }
        // Any other code, and code 1000 with no result or no query, is reported to the view as an error.
        view.showError(resultCode);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }
}
