/*
 * Presenter for VoteDetailActivity that sends one vote request. It builds the voteId, activityId
 * and voteImgCode parameters, calls the vote service and reports the FollowEvent or the error code
 * and message through VoteDetailView.
 */
package com.lorromex.aijiyuan._activity._community._activity._vote._detail;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class VoteDetailPresenter extends BasePresenter<VoteDetailView> {
    public void submitVote(final String voteId, String activityId, String code){
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("voteId", voteId);
        map.put("activityId", activityId);
        // An empty string is passed here when the activity needs no captcha.
        map.put("voteImgCode",code);
        AjyApplication.getService().vote(map).compose(RxSchedulers.transform()).subscribe(new BaseObserver<FollowEvent>(disposables){
            @Override
            protected void onRequestError(int i, String msg) {
                // Error code and message go to the view unchanged; the view hides its loading
                // state and shows msg.
                view.onFailure(i, msg);
            }

            @Override
            protected void onRequestSuccess(FollowEvent t) {
                view.onSuccess(t);
            }
        });
    }
}
