/*
 * Makes the two network requests behind the user grid: following a person and loading a page of
 * users. Both requests are scheduled through RxSchedulers.transformer(). Each subscribes with a
 * BaseObserver built on the presenter's disposables. Each reports back only through the view's
 * callbacks.
 */
package com.lorromex.aijiyuan._activity._news._recommend;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class RecommendUserPresenter extends BasePresenter<RecommendUserView> {

    public void followUser(String sId, int position) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The person id that the fragment passes in is sent under the subscriptionId key.
        map.put("subscriptionId", sId);
        AjyApplication.getService().follow(map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onSuccess(FollowEvent data) {
                        // This balances the showActivityLoading call the fragment makes before
                        // followUser.
                        hideLoading();
                        view.toggleAttention(data, position);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        // On failure only the message is shown; the row's follow state is left as
                        // it was.
                        showError(msg);
                    }
                });
    }


    public void loadUsers(int page, String pageId, String keyword) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        String url;
        // Without a page id the users come from a keyword search
        if (pageId != null) {
            map.put("pageId", pageId);
            url = "api/sub/article/pagePerson";
        } else {
            map.put("keyword", keyword);
            map.put("type", 4);
            url = "api/common/search";
        }
        // Paging fields are added on both branches. For example, page 2 with pageId "p" posts
        // {pageId:"p", page:2, size:20} to the pagePerson URL, and the LinkedHashMap keeps that
        // insertion order.
        map.put("page", page);
        map.put("size", 20);
        AjyApplication.getService().postByUrl(url, map)
                .compose(RxSchedulers.transformer())
                .subscribe(new BaseObserver<ListResponse<FocusUser>>(disposables) {

                    @Override
                    protected void onSuccess(ListResponse<FocusUser> result) {
                        view.showUsers(result.getData());
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Passes the code on to the view's two-argument showError, which hands it
                        // to the fragment's adapter error display.
                        view.showError(code, msg);
                    }
                });
    }
}
