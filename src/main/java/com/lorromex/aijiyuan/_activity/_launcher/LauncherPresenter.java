/*
 * Fetches the launch config from the server and stores its parts in preferences: a request key,
 * the API list, and the bottom and top navigation settings. It then hands the config to the view.
 * Success always ends with showPrivacyDialog and failure with onLauncherError, and in both cases
 * the view goes on to request permissions.
 */
package com.lorromex.aijiyuan._activity._launcher;

import android.text.TextUtils;

import com.lorromex.aijiyuan.AjyApplication;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.helper.PrefsUtils;
import com.veldazo.library.http.api.ApiManager;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.util.EncryptUtils;
import com.veldazo.library.util.Logger2;

import java.util.LinkedHashMap;

@ModuleAnnotation("APP")
public class LauncherPresenter extends BasePresenter<LauncherView> {

    /**
     * The request carries an empty parameter map. The observer is tied to disposables and gets its
     * results on the schedulers chosen by applySchedulers.
     */
    public void loadLauncher() {
        LinkedHashMap<String, Object> stringStringLinkedHashMap = new LinkedHashMap<>();
        AjyApplication.getService().getLauncher(stringStringLinkedHashMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<BaseResponse<LaunchConfig>>(disposables) {

                    @Override
                    protected void onFailure(int code, String msg) {
                        view.onLauncherError(code, msg);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<LaunchConfig> response) {
                        LaunchConfig launchConfig = response.getData();
                        // The key is rebuilt only when the server sends both a code and a cloud
                        // app key; otherwise the stored PARAM_KEY is left unchanged. The key is
                        // the code joined with the app's area code, encrypted with the cloud key.
                        if(!TextUtils.isEmpty(launchConfig.getCode()) && !TextUtils.isEmpty(launchConfig.getCloudAppKey())){
                            String param_key = EncryptUtils.encrypt(launchConfig.getCode() + ((AjyApplication) BaseApplication.getInstance()).appConfig.areaCode, launchConfig.getCloudAppKey());
                            Logger2.log("getLauncher", "key updated");
                            PrefsUtils.put("PARAM_KEY", param_key);
                        }
                        // The API list is set in memory on ApiManager and also saved as JSON under
                        // API_LIST.
                        ApiManager.apiList = launchConfig.getApiList();
                        PrefsUtils.put("API_LIST", JsonUtils.toJson(launchConfig.getApiList()));
                        // showLauncherInfo runs before the privacy prompt, so the ad target and
                        // image are in place while the user reads it.
                        view.showLauncherInfo(launchConfig);
                        // Without a topic, the same keys are overwritten with empty strings and
                        // GRAY_MODULE with false, so navigation settings from an earlier launch do
                        // not carry over.
                        LaunchConfig.TopicNav topicNav = launchConfig.getTopic();
                        if (topicNav != null) {
                            PrefsUtils.put("bottom1", topicNav.getBottom1());
                            PrefsUtils.put("bottom2", topicNav.getBottom2());
                            PrefsUtils.put("bottom3", topicNav.getBottom3());
                            PrefsUtils.put("bottom4", topicNav.getBottom4());
                            PrefsUtils.put("bottom5", topicNav.getBottom5());
                            PrefsUtils.put("bottom1_check", topicNav.getBottom1_check());
                            PrefsUtils.put("bottom2_check", topicNav.getBottom2_check());
                            PrefsUtils.put("bottom3_check", topicNav.getBottom3_check());
                            PrefsUtils.put("bottom4_check", topicNav.getBottom4_check());
                            PrefsUtils.put("bottom5_check", topicNav.getBottom5_check());
                            PrefsUtils.put("topNav", topicNav.getTopNav());
                            PrefsUtils.put("topLeft", topicNav.getTopLeft());
                            PrefsUtils.put("GRAY_MODULE", topicNav.getIsBlack());
                        } else {
                            PrefsUtils.put("bottom1", "");
                            PrefsUtils.put("bottom2", "");
                            PrefsUtils.put("bottom3", "");
                            PrefsUtils.put("bottom4", "");
                            PrefsUtils.put("bottom5", "");
                            PrefsUtils.put("bottom1_check", "");
                            PrefsUtils.put("bottom2_check", "");
                            PrefsUtils.put("bottom3_check", "");
                            PrefsUtils.put("bottom4_check", "");
                            PrefsUtils.put("bottom5_check", "");
                            PrefsUtils.put("topNav", "");
                            PrefsUtils.put("topLeft", "");
                            PrefsUtils.put("GRAY_MODULE", false);
                        }
                        // Called last, so every preference above is saved before the privacy and
                        // permission steps that lead to the countdown.
                        int privacyVersion = response.getData().getXieyiCode();     //隐私版本
                        view.showPrivacyDialog(privacyVersion);
                    }
                });
    }
}
