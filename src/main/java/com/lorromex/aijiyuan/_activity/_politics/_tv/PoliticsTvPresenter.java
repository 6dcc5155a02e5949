/*
 * Loads pages of the TV list and sends votes for the view it serves. loadList builds a parameter
 * map of page and size, adds type 3 and the keyword and switches to the search path when a keyword
 * is present, and passes the path and map to getTvList. Results go back through view.showList or
 * view.showError. submitVote posts id, type and action to politicsAction and, on success, calls
 * view.updateVoteState with the same type and position so the view changes the row that was
 * tapped. Both subscriptions are handed the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._politics._tv;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class PoliticsTvPresenter extends BasePresenter<PoliticsTvView> {
    public void loadList(int offset, int size, String keyword) {
        LinkedHashMap<String, Object> object = new LinkedHashMap<>();
        // The caller's page offset is sent unchanged as page.
        object.put("page", offset);
        object.put("size", size);
        String url;
        // with a keyword the list comes from the search endpoint
        if (keyword != null) {
            // Search requests also carry a type value of 3 next to the keyword.
            object.put("type", 3);
            object.put("keyword", keyword);
            url = "api/common/search";
        } else {
            url = "api/politics/tvList";
        }
        AjyApplication.getService().getTvList(url, object).compose(RxSchedulers.create())
                .subscribe(new BaseObserver<ListResponse<PoliticsTvBean>>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // A failure is reported twice: as a message through the presenter and as a
                        // code and message to the view, which passes them to the adapter.
                        showError(msg);
                        view.showError(errorCode, msg);
                    }

                    @Override
                    protected void onSuccess(ListResponse<PoliticsTvBean> result) {
                        // Only the data list of the response reaches the view.
                        view.showList(result.getData());
                    }
                });
    }

    /**
     * position and type are not sent to the server; they are kept so the success callback can
     * update the right row.
     */
    public void submitVote(int position, String id, int type, int action) {
        LinkedHashMap<String, Object> object = new LinkedHashMap<>();
        object.put("id", id);
        object.put("type", type);// 1 点赞 2 踩
        object.put("action", action);
        AjyApplication.getService().politicsAction(object).compose(RxSchedulers.create())
                .subscribe(new BaseObserver<BaseResponse>(disposables) {
                    @Override
                    protected void onFailure(int errorCode, String msg) {
                        // On failure only a message is shown, so the local vote flags and counts
                        // stay unchanged.
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse result) {
                        view.updateVoteState(type, position);
                    }
                });
    }
}
