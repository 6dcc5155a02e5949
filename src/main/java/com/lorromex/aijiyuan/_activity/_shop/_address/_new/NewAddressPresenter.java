/*
 * Turns a validated address into a request map and sends it through the application service's
 * addAddress call, with the shared schedulers applied. The observer routes a failure to showError
 * and a success to the view's onSaveSuccess. The presenter's disposables are passed to the
 * observer.
 */
package com.lorromex.aijiyuan._activity._shop._address._new;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.base.BasePresenter;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class NewAddressPresenter extends BasePresenter<NewAddressView> {

    public void saveAddress(String name, String tel, String address, String mail, int defaultType) {
        // A LinkedHashMap keeps the keys in insertion order when the map is serialized.
        LinkedHashMap<String, Object> objectLinkedHashMap = new LinkedHashMap<>();
        objectLinkedHashMap.put("personName", name);
        objectLinkedHashMap.put("personTel", tel);
        objectLinkedHashMap.put("address", address);
        // The postal code, passed in as mail, is sent under the key zipCode.
        objectLinkedHashMap.put("zipCode", mail);
        objectLinkedHashMap.put("defaultType", defaultType);
        AjyApplication.getService()
                .addAddress(objectLinkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFail(int errCode, String message) {
                        // Only the server's message is shown. The activity stays open, so the user
                        // can correct the fields and save again.
                        showError(message);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followEvent) {
                        view.onSaveSuccess(followEvent);
                    }
                });
    }
}
