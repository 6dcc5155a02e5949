/*
 * Network side of the publish screen: it loads an article for editing, uploads pictures and sends
 * article or department posts, reporting back through PublishTextView. The upload methods send
 * local files through FileUploader, then call the matching publish method with the returned URLs.
 * The publish methods post a map of form fields and hide the loading view before reporting success
 * or failure. Every subscription is registered with the presenter's disposables.
 */
package com.lorromex.aijiyuan._activity._publish._text;

import android.text.TextUtils;

import com.lorromex.aijiyuan.AjyApplication;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.lorromex.aijiyuan._utils.AppConfig;
import com.lorromex.aijiyuan._utils.FileUploader;
import com.luck.picture.lib.entity.LocalMedia;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BasePresenter;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.response.ListResponse;
import com.veldazo.library.json.JsonUtils;
import com.veldazo.library.http.observer.BaseObserver;
import com.veldazo.library.net.rx.RxSchedulers;
import com.veldazo.library.util.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@ModuleAnnotation("APP")
class PublishTextPresenter extends BasePresenter<PublishTextView> {

    /**
     * On failure only an error is shown; on success the data, which may be null, goes to the view,
     * which ignores null.
     */
    public void loadArticle(String articleId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("articleId", articleId);
        AjyApplication.getService()
                .getArticleDetail(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResponse<ArticleDetail>>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        showError(msg);
                    }

                    @Override
                    protected void onSuccess(DataResponse<ArticleDetail> response) {
                        view.showArticleDetail(response.getData());
                    }
                });
    }

    /**
     * adminId is the selected person's id. URLs are joined with a trailing comma, so [a, b]
     * becomes "a,b,"; an empty list omits resourceUrl.
     */
    public void publishToDepartment(String title, String comment, String adminId, List<String> imgNetList) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("title", title);
        map.put("comment", comment);
        map.put("adminId", adminId);
        if (imgNetList.size() != 0) {
            String str_img = "";
            for (String img : imgNetList) {
                str_img = str_img + img + ",";
            }
            map.put("resourceUrl", str_img);
        }
        AjyApplication.getService()
                .publishPolitics(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        view.onPublishError(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followBean) {
                        hideLoading();
                        view.onPublishSuccess();
                    }
                });
    }

    public void publishArticle(String articleId, String title, String comment, boolean canComment, List<String> imgNetList) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Only an edit sends articleId; a null or empty id makes a new article.
        if (!TextUtils.isEmpty(articleId))
            map.put("articleId", articleId);
        map.put("articleTitle", title);
        // The summary field repeats the title.
        map.put("summary", title);
        map.put("content", comment);
        map.put("isComment", canComment ? 1 : 0);
        // Fields depend on the picture count. With 0 pictures moduleId is 1. With 1, moduleId is 2
        // and covers is the first URL. With 2, covers is the first and resources the second. With
        // 3, moduleId is 3 and covers joins all three. With more, covers joins the first three and
        // the rest go to resources with a trailing comma; for example, five URLs a to e give
        // covers "a,b,c" and resources "d,e,".
        String resources = "", covers = "";
        if (imgNetList.size() == 0) {
            map.put("moduleId", 1);
        } else if (imgNetList.size() == 1) {
            map.put("moduleId", 2);
            map.put("covers", imgNetList.get(0));
            covers = imgNetList.get(0);
        } else if (imgNetList.size() == 2) {
            map.put("moduleId", 2);
            map.put("covers", imgNetList.get(0));
            map.put("resources", imgNetList.get(1));
            covers = imgNetList.get(0);
            resources = imgNetList.get(1);
        } else if (imgNetList.size() == 3) {
            map.put("moduleId", 3);
            map.put("covers", imgNetList.get(0) + "," + imgNetList.get(1) + "," + imgNetList.get(2));
            covers = imgNetList.get(0) + "," + imgNetList.get(1) + "," + imgNetList.get(2);
        } else {
            map.put("moduleId", 3);
            map.put("covers", imgNetList.get(0) + "," + imgNetList.get(1) + "," + imgNetList.get(2));
            covers = imgNetList.get(0) + "," + imgNetList.get(1) + "," + imgNetList.get(2);
            for (int i = 3; i < imgNetList.size(); i++) {
                resources = resources + imgNetList.get(i) + ",";
            }
            map.put("resources", resources);
        }
        Logger2.log("resources", resources);
        Logger2.log("covers", covers);

        // The endpoint path is chosen by AppConfig.canPublish().
        String url = AppConfig.canPublish() ? "api/sub/article/publishEveryBody" : "api/sub/article/publish";
        AjyApplication.getService()
                .publishArticle(url, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<FollowEvent>(disposables) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        hideLoading();
                        view.onPublishError(code, msg);
                    }

                    @Override
                    protected void onSuccess(FollowEvent followBean) {
                        hideLoading();
                        view.onPublishSuccess();
                    }
                });
    }

    public void uploadThenPublishToDepartment(String title, String comment, String adminId, List<LocalMedia> selectImgs) {
        // Every selected picture is uploaded with type 3; the returned URL list is passed on
        // unchanged.
        FileUploader.uploadImages(3, selectImgs, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                hideLoading();
                showError(msg);
            }

            @Override
            protected void onSuccess(ListResponse<String> response) {
                publishToDepartment(title, comment, adminId, response.getData());
            }
        });
    }

    public void uploadThenPublishArticle(String articleId, String title, String comment, boolean canComment, List<LocalMedia> selectImgs) {
        Logger2.log("uploadPhoto", JsonUtils.toJson(selectImgs));
        // Only pictures with a non-null path that does not start with http are uploaded; remote
        // paths from an edited article are kept as they are.
        List<LocalMedia> uploadImgs = new ArrayList<>();
        for (LocalMedia localMedia : selectImgs) {
            if (localMedia.getPath() != null && !localMedia.getPath().startsWith("http"))
                uploadImgs.add(localMedia);
        }
        // Uses upload type 1; an empty uploadImgs list is still passed to the uploader.
        FileUploader.uploadImages(1, uploadImgs, new BaseObserver<ListResponse<String>>(disposables) {
            @Override
            protected void onFailure(int code, String msg) {
                hideLoading();
                showError(msg);
            }

            @Override
            protected void onSuccess(ListResponse<String> response) {
                // Rebuilds the list in the original order, with each local picture taking the next
                // returned URL; for example, [http x, local y, local z] with response [Y, Z] gives
                // [x, Y, Z]. This relies on the response matching uploadImgs in count and order.
                int imgNetIndex = 0;
                List<String> imgNetList = new ArrayList<>();
                for (LocalMedia localMedia : selectImgs) {
                    if (localMedia.getPath() != null && !localMedia.getPath().startsWith("http")) {
                        imgNetList.add(response.getData().get(imgNetIndex++));
                    } else {
                        imgNetList.add(localMedia.getPath());
                    }
                }
                Logger2.log("imgNetList", JsonUtils.toJson(imgNetList));
                publishArticle(articleId, title, comment, canComment, imgNetList);
            }
        });
    }
}
