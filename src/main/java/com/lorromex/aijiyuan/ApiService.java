/*
 * Retrofit description of the app's HTTP backend, grouped by area. Each method turns its map or
 * body into one request on the client from AjyApplication.getService and emits the answer decoded
 * into the declared envelope. Every Observable is cold: nothing is sent until it is subscribed.
 * With RxJava2CallAdapterFactory.create() the call runs on the subscribing thread, so callers
 * subscribe off the main thread. Several methods share a path and differ only in name or in the
 * envelope the answer is read into; they send the same request. The token header comes from that
 * client, never from these maps.
 */
package com.lorromex.aijiyuan;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._atlas.AtlasType;
import com.lorromex.aijiyuan._activity._atlas._comment.AtlasComment;
import com.lorromex.aijiyuan._activity._atlas._type.AtlasItem;
import com.lorromex.aijiyuan._activity._auth._certification.CertificationInfo;
import com.lorromex.aijiyuan._activity._auth._influencer.InfluencerInfo;
import com.lorromex.aijiyuan._activity._celebrity.CelebrityType;
import com.lorromex.aijiyuan._activity._celebrity._type.Celebrity;
import com.lorromex.aijiyuan._activity._center._details.TaskInfo;
import com.lorromex.aijiyuan._activity._center._details._comment.CommentItem;
import com.lorromex.aijiyuan._activity._center._details._invite.InviteData;
import com.lorromex.aijiyuan._activity._center._fragment.CenterTask;
import com.lorromex.aijiyuan._activity._center._mine.MineInfo;
import com.lorromex.aijiyuan._activity._center._rank.CenterRankTeam;
import com.lorromex.aijiyuan._activity._center._rank._team.TeamVolunteerRankData;
import com.lorromex.aijiyuan._activity._community._activity.ActivityData;
import com.lorromex.aijiyuan._activity._community._activity._answer.AnswerActivityInfo;
import com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResult;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteData;
import com.lorromex.aijiyuan._activity._community._activity._vote.VoteItem;
import com.lorromex.aijiyuan._activity._community._askbar.AskBarItem;
import com.lorromex.aijiyuan._activity._community._askbar._Details.AskBarDetail;
import com.lorromex.aijiyuan._activity._community._content.ContentInfo;
import com.lorromex.aijiyuan._activity._community._content.ContentListResult;
import com.lorromex.aijiyuan._activity._community._content.ReporterInfo;
import com.lorromex.aijiyuan._activity._community._content._details.Comment;
import com.lorromex.aijiyuan._activity._community._content._details.ContentDetail;
import com.lorromex.aijiyuan._activity._community._content._publish.ContentType;
import com.lorromex.aijiyuan._activity._community._content._publish.PublishMedia;
import com.lorromex.aijiyuan._activity._focus.FocusUser;
import com.lorromex.aijiyuan._activity._launcher.LaunchConfig;
import com.lorromex.aijiyuan._activity._live._scene.SceneData;
import com.lorromex.aijiyuan._activity._live._scene._details.SceneDetailInfo;
import com.lorromex.aijiyuan._activity._live._scene._details._chat.ChatComment;
import com.lorromex.aijiyuan._activity._live._scene._details._scenelive.SceneLiveItem;
import com.lorromex.aijiyuan._activity._live._tv.TVLive;
import com.lorromex.aijiyuan._activity._login.LoginResult;
import com.lorromex.aijiyuan._activity._main.VersionBean;
import com.lorromex.aijiyuan._activity._message.PushMessage;
import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.lorromex.aijiyuan._activity._news._area.SpecialAreaData;
import com.lorromex.aijiyuan._activity._news._details.ArticleDetail;
import com.lorromex.aijiyuan._activity._news._details.CommentInfo;
import com.lorromex.aijiyuan._activity._news._fuse.FuseNewsEntity;
import com.lorromex.aijiyuan._activity._news._type.NewsType;
import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeResult;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsBannerItem;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepart;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsType;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDepartDetail;
import com.lorromex.aijiyuan._activity._politics._select.DepartmentInfo;
import com.lorromex.aijiyuan._activity._politics._tv.PoliticsTvBean;
import com.lorromex.aijiyuan._activity._politics._tv._detail.PoliticsTvDetailBean;
import com.lorromex.aijiyuan._activity._search._input.SearchCategory;
import com.lorromex.aijiyuan._activity._shop.ShopInfo;
import com.lorromex.aijiyuan._activity._shop._address._list.AddressInfo;
import com.lorromex.aijiyuan._activity._shop._detail.GoodsDetail;
import com.lorromex.aijiyuan._activity._shop._order.OrderBean;
import com.lorromex.aijiyuan._activity._shop._task.TaskResult;
import com.lorromex.aijiyuan._activity._subscribe._user.UserProfile;
import com.lorromex.aijiyuan._activity._video._all.VideoItem;
import com.lorromex.aijiyuan._activity._video._music.MusicItem;
import com.lorromex.aijiyuan._activity._video._player.VideoComment;
import com.lorromex.aijiyuan._fragment._convenient.ConvenientData;
import com.lorromex.aijiyuan._fragment._goods.GoodsListData;
import com.lorromex.aijiyuan._fragment._homepage.HomepagePageInfo;
import com.lorromex.aijiyuan._fragment._homepage.PopupInfo;
import com.lorromex.aijiyuan._fragment._visual.DictItem;
import com.veldazo.library.http.bean.FollowEvent;
import com.veldazo.library.http.model.BaseResponse;
import com.veldazo.library.http.response.DataResponse;
import com.veldazo.library.http.response.ListResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend behind AjyApplication.getService(). Paths are relative to the library
 * AppConfig.BASE_URL, in the api/&lt;area&gt;/&lt;action&gt; form of the paths the app passes itself.
 * The rule for the parameter maps: a call that only reads (lists, details, checks) is a GET with
 * the map as its query (@QueryMap); a call that changes something (add, update, delete, toggle,
 * submit, publish, report) is a POST with the map as a form body (@FormUrlEncoded @FieldMap), and
 * so are the two reads whose names say post. Retrofit refuses null values, so callers leave such
 * keys out. A method that takes a url calls that path. Uploads POST the multipart body the caller
 * builds. Write calls answer FollowEvent, the envelope without a payload.
 */
@ModuleAnnotation("APP")
public interface ApiService {

    // ---- app config and bootstrap ----
    @GET("api/common/launcher")
    Observable<BaseResponse<LaunchConfig>> getLauncher(@QueryMap Map<String, Object> map);

    /**
     * The answer is read into DataResponse. Changing the envelope type changes how Gson maps the
     * JSON, not the request sent.
     */
    @GET("api/common/version")
    Observable<DataResponse<VersionBean>> getVersionInfo(@QueryMap Map<String, Object> map);

    /**
     * Map values go out through toString, so an Integer 2 under "page" is sent as page=2. Retrofit
     * refuses a null map with an IllegalArgumentException before anything is sent.
     */
    @GET("api/common/homePages")
    Observable<ListResponse<HomepagePageInfo>> getHomeCategories(@QueryMap Map<String, Object> map);

    /**
     * The popup answer comes in a BaseResponse, like the launcher, unlike the DataResponse and
     * ListResponse calls around it.
     */
    @GET("api/common/popup")
    Observable<BaseResponse<PopupInfo>> getHomePopup(@QueryMap Map<String, Object> map);

    @GET("api/common/visualTypes")
    Observable<ListResponse<DictItem>> getVisualTypes(@QueryMap Map<String, Object> map);

    /**
     * Read into a single ConvenientData rather than a list, even though the page it feeds may show
     * many entries.
     */
    @GET("api/common/convenient")
    Observable<DataResponse<ConvenientData>> getConvenientData(@QueryMap Map<String, Object> map);

    /** action 1: may the user publish articles. */
    @GET("api/user/checkPermission")
    Observable<BaseResponse<Boolean>> checkPermission(@QueryMap Map<String, Object> map);

    /**
     * Sends the same request as checkPermission. The action value the caller puts in the map
     * decides what is checked.
     */
    @GET("api/user/checkPermission")
    Observable<BaseResponse<Boolean>> checkPublishPermission(@QueryMap Map<String, Object> map);

    // ---- uploads: answer the file URLs ----
    @POST("api/common/uploadImages")
    Observable<ListResponse<String>> uploadImageFiles(@Body MultipartBody body);

    /**
     * Takes one multipart body per call and reads the answer as a single PublishMedia, while
     * uploadImageFiles reads a list of strings.
     */
    @POST("api/common/uploadVideo")
    Observable<DataResponse<PublishMedia>> uploadVideoFile(@Body MultipartBody body);

    /**
     * Same path as publishVideo, but it takes any RequestBody, whose own content type is sent as
     * it is, and reads the answer into DataResponse.
     */
    @POST("api/video/publish")
    Observable<DataResponse<String>> uploadVideo(@Body RequestBody body);

    /**
     * A MultipartBody carries its boundary in its content type, so the caller builds every part,
     * text fields included.
     */
    @POST("api/video/publish")
    Observable<BaseResponse<String>> publishVideo(@Body MultipartBody body);

    // ---- user ----
    @GET("api/user/info")
    Observable<DataResponse<UserProfile>> getUserInfo(@QueryMap Map<String, Object> map);

    /**
     * Form encoding turns each map entry into one field, so {a: "x", b: 1} goes out as a=x&b=1
     * with the values URL-encoded.
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<FollowEvent> updateUserInfo(@FieldMap Map<String, Object> map);

    /**
     * Same path and form as updateUserInfo. Only the keys in the map decide which profile fields
     * change.
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<FollowEvent> updateHeadPath(@FieldMap Map<String, Object> map);

    /**
     * Answers DataResponse with a UserProfile, the same type that getUserInfo reads.
     */
    @GET("api/user/homepage")
    Observable<DataResponse<UserProfile>> getUserHomepage(@QueryMap Map<String, Object> map);

    /**
     * Sends the same request as getUserHomepage but reads the answer into BaseResponse instead of
     * DataResponse.
     */
    @GET("api/user/homepage")
    Observable<BaseResponse<UserProfile>> getCollectionCategories(@QueryMap Map<String, Object> map);

    @GET("api/user/certification")
    Observable<DataResponse<CertificationInfo>> getCertificationInfo(@QueryMap Map<String, Object> map);

    /**
     * A form body carries only strings, so any picture can appear here only as a value such as a
     * URL from the upload calls.
     */
    @FormUrlEncoded
    @POST("api/user/certify")
    Observable<FollowEvent> submitCertification(@FieldMap Map<String, Object> map);

    /**
     * A read of the influencer state, sent as a GET, while submitting goes to the separate path
     * below.
     */
    @GET("api/user/influencer")
    Observable<DataResponse<InfluencerInfo>> getInfluencerInfo(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/user/influencerAuth")
    Observable<FollowEvent> submitInfluencerAuth(@FieldMap Map<String, Object> map);

    /**
     * Posted as a form like every other write. An empty map is still accepted by Retrofit and
     * sends an empty form.
     */
    @FormUrlEncoded
    @POST("api/user/feedback")
    Observable<FollowEvent> postFeedback(@FieldMap Map<String, Object> map);

    // ---- account: the phone is telphone, a third-party platform (qq, wechart, weibo) type and its user id openId ----
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<DataResponse<LoginResult>> login(@FieldMap Map<String, Object> map);

    /** telphone, type (1 register or bind, 0 reset), imgCode (the captcha of api/common/getCodeImg); answers the code sent. */
    @FormUrlEncoded
    @POST("api/user/sendCode")
    Observable<BaseResponse<String>> sendCode(@FieldMap Map<String, Object> map);

    /** telphone, code, password, inviteCode; with type and openId the third-party account is bound to the new account. */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<FollowEvent> register(@FieldMap Map<String, Object> map);

    /** type, openId; an account with no phone bound answers no token. */
    @FormUrlEncoded
    @POST("api/user/thirdLogin")
    Observable<DataResponse<LoginResult>> thirdLogin(@FieldMap Map<String, Object> map);

    /** type, openId, telphone, password: binds the third-party account to that account and logs in. */
    @FormUrlEncoded
    @POST("api/user/bindAccount")
    Observable<DataResponse<LoginResult>> bindAccount(@FieldMap Map<String, Object> map);

    /** telphone, code, password. */
    @FormUrlEncoded
    @POST("api/user/resetPwd")
    Observable<FollowEvent> resetPassword(@FieldMap Map<String, Object> map);

    // ---- following people: every follow call toggles the follow of subscriptionId ----
    @FormUrlEncoded
    @POST("api/sub/article/subscribe")
    Observable<FollowEvent> follow(@FieldMap Map<String, Object> map);

    /**
     * Same path as follow. Every follow variant sends the same toggle, so calling two of them for
     * one tap follows and then unfollows.
     */
    @FormUrlEncoded
    @POST("api/sub/article/subscribe")
    Observable<FollowEvent> followSubscription(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/sub/article/subscribe")
    Observable<FollowEvent> toggleFollow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/sub/article/subscribe")
    Observable<FollowEvent> toggleSubscription(@FieldMap Map<String, Object> map);

    /**
     * Reads the answer into a raw BaseResponse, so any payload stays untyped.
     */
    @FormUrlEncoded
    @POST("api/sub/article/subscribe")
    Observable<BaseResponse> subscribe(@FieldMap Map<String, Object> map);

    /**
     * Uses DictItem, the same type the visual-types call reads, for this dictionary as well.
     */
    @GET("api/sub/article/typeList")
    Observable<ListResponse<DictItem>> getFocusTypeList(@QueryMap Map<String, Object> map);

    @GET("api/sub/article/recommend")
    Observable<ListResponse<FocusUser>> getRecommendFocusList(@QueryMap Map<String, Object> map);

    /**
     * The rank types read here are DictItem entries too. A value taken from them goes into the map
     * of getRankList.
     */
    @GET("api/sub/article/rankTypes")
    Observable<ListResponse<DictItem>> getRankTypes(@QueryMap Map<String, Object> map);

    @GET("api/sub/article/rank")
    Observable<ListResponse<FocusUser>> getRankList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST
    Observable<ListResponse<FocusUser>> postByUrl(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * Same handling of path, form body and answer as postByUrl.
     */
    @FormUrlEncoded
    @POST
    Observable<ListResponse<FocusUser>> postListByUrl(@Url String url, @FieldMap Map<String, Object> map);

    // ---- news and articles ----
    @GET("api/common/fuseList")
    Observable<ListResponse<FuseNewsEntity>> getFuseNewsList(@QueryMap Map<String, Object> map);

    /**
     * The news types read here are NewsType items, separate from the DictItem dictionaries.
     */
    @GET("api/common/pageTypes")
    Observable<ListResponse<NewsType>> getPageTypes(@QueryMap Map<String, Object> map);

    /**
     * A GET to a path the caller gives. The map is appended as query parameters, and any query the
     * url already holds is kept.
     */
    @GET
    Observable<ListResponse<NewsArticle>> getNewsList(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * Sends the same request as getNewsList.
     */
    @GET
    Observable<ListResponse<NewsArticle>> requestNewsList(@Url String url, @QueryMap Map<String, Object> map);

    @GET("api/sub/article/detail")
    Observable<DataResponse<ArticleDetail>> getArticleDetail(@QueryMap Map<String, Object> map);

    /**
     * Sends the same request as getArticleDetail.
     */
    @GET("api/sub/article/detail")
    Observable<DataResponse<ArticleDetail>> getArticleDetails(@QueryMap Map<String, Object> map);

    /** Toggles the praise of articleId. */
    @FormUrlEncoded
    @POST("api/sub/article/praise")
    Observable<FollowEvent> praiseArticle(@FieldMap Map<String, Object> map);

    /** Toggles the collection of articleId. */
    @FormUrlEncoded
    @POST("api/sub/article/collect")
    Observable<FollowEvent> collectArticle(@FieldMap Map<String, Object> map);

    /** Reports a share of articleId. */
    @FormUrlEncoded
    @POST("api/sub/article/share")
    Observable<FollowEvent> shareArticle(@FieldMap Map<String, Object> map);

    /**
     * A write like the praise, collect and share calls: the values go in the form and the answer
     * is the bare envelope.
     */
    @FormUrlEncoded
    @POST("api/sub/article/readTime")
    Observable<FollowEvent> reportReadTime(@FieldMap Map<String, Object> map);

    /**
     * Unlike most writes, the answer is read into a raw BaseResponse rather than FollowEvent.
     */
    @FormUrlEncoded
    @POST("api/sub/article/delete")
    Observable<BaseResponse> deleteArticle(@FieldMap Map<String, Object> map);

    /**
     * The target path comes from the caller, so one method serves every publish path the caller
     * can name. Only form fields travel, never files.
     */
    @FormUrlEncoded
    @POST
    Observable<FollowEvent> publishArticle(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * Reads one SpecialAreaData object for the zone in a BaseResponse, not a list.
     */
    @GET("api/sub/article/zone")
    Observable<BaseResponse<SpecialAreaData>> getZoneArticles(@QueryMap Map<String, Object> map);

    /**
     * This NewsArticle is the province fragment's own class. It is written fully qualified because
     * the imported NewsArticle already takes the simple name.
     */
    @GET("api/common/provinceNews")
    Observable<ListResponse<com.lorromex.aijiyuan._fragment._province.NewsArticle>> getProvinceNews(@QueryMap Map<String, Object> map);

    /**
     * Uses the _news NewsArticle type again, the same one getNewsList reads.
     */
    @GET("api/common/quickNews")
    Observable<ListResponse<NewsArticle>> getQuickNewsList(@QueryMap Map<String, Object> map);

    // ---- comments: a new comment names its target by articleId, infoId or videoId ----
    @GET("api/sub/article/commentList")
    Observable<ListResponse<CommentInfo>> loadComments(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/common/comment")
    Observable<FollowEvent> submitComment(@FieldMap Map<String, Object> map);

    /**
     * submitComment, addComment and addInfoComment send identical requests. Which target key the
     * map holds decides what is commented on.
     */
    @FormUrlEncoded
    @POST("api/common/comment")
    Observable<FollowEvent> addComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/common/comment")
    Observable<FollowEvent> addInfoComment(@FieldMap Map<String, Object> map);

    /**
     * Deletion posts under api/sub/article, while the comment calls above post to
     * api/common/comment.
     */
    @FormUrlEncoded
    @POST("api/sub/article/deleteComment")
    Observable<FollowEvent> deleteComment(@FieldMap Map<String, Object> map);

    @GET("api/photo/commentList")
    Observable<ListResponse<AtlasComment>> getCommentList(@QueryMap Map<String, Object> map);

    /**
     * Atlas comments have their own add path under api/photo, matching getCommentList above.
     */
    @FormUrlEncoded
    @POST("api/photo/comment")
    Observable<FollowEvent> addPhotoComment(@FieldMap Map<String, Object> map);

    @GET("api/video/commentList")
    Observable<ListResponse<VideoComment>> getVideoComments(@QueryMap Map<String, Object> map);

    @GET("api/info/commentList")
    Observable<ListResponse<Comment>> getInfoComments(@QueryMap Map<String, Object> map);

    /**
     * Sends the same request as getInfoComments, so top-level and child comments differ only in
     * what the map holds.
     */
    @GET("api/info/commentList")
    Observable<ListResponse<Comment>> getChildComments(@QueryMap Map<String, Object> map);

    // ---- search ----
    @GET("api/common/hotWords")
    Observable<ListResponse<String>> getHotSearchWords(@QueryMap Map<String, Object> map);

    /**
     * Search categories are read as SearchCategory items, while the hot words come back as plain
     * strings.
     */
    @GET("api/common/searchTypes")
    Observable<ListResponse<SearchCategory>> getSearchTypes(@QueryMap Map<String, Object> map);

    // ---- community posts ----
    @GET("api/info/home")
    Observable<DataResponse<ContentListResult>> getContentIndex(@QueryMap Map<String, Object> map);

    /**
     * A community post list on a path given per call, with the map appended as the query.
     */
    @GET
    Observable<ListResponse<ContentInfo>> getInfoList(@Url String url, @QueryMap Map<String, Object> map);

    @GET("api/info/types")
    Observable<ListResponse<ContentType>> getContentTypes(@QueryMap Map<String, Object> map);

    @GET("api/info/reporters")
    Observable<ListResponse<ReporterInfo>> getReporters(@QueryMap Map<String, Object> map);

    /**
     * Form fields only, so pictures and videos go through the upload calls first and are passed
     * here as values.
     */
    @FormUrlEncoded
    @POST("api/info/publish")
    Observable<FollowEvent> publishContent(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/info/collect")
    Observable<FollowEvent> collectInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/info/delete")
    Observable<FollowEvent> deleteInfo(@FieldMap Map<String, Object> map);

    @GET("api/info/detail")
    Observable<DataResponse<ContentDetail>> getInfoDetails(@QueryMap Map<String, Object> map);

    // ---- activities: vote, quiz, ask bar ----
    @GET("api/activity/list")
    Observable<BaseResponse<ActivityData>> getActivityList(@QueryMap Map<String, Object> map);

    /**
     * Vote details come in a DataResponse. The entries to vote on come from getVoteList, and
     * searchVote reads the same item type.
     */
    @GET("api/activity/voteDetail")
    Observable<DataResponse<VoteData>> getVoteDetail(@QueryMap Map<String, Object> map);

    @GET("api/activity/voteList")
    Observable<ListResponse<VoteItem>> getVoteList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/activity/vote")
    Observable<FollowEvent> vote(@FieldMap Map<String, Object> map);

    /**
     * Reads VoteItem entries, the same type as getVoteList, so the results can be shown in the
     * same way.
     */
    @GET("api/activity/voteSearch")
    Observable<ListResponse<VoteItem>> searchVote(@QueryMap Map<String, Object> map);

    @GET("api/activity/answer")
    Observable<BaseResponse<AnswerActivityInfo>> getAnswerActivity(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/activity/submitAnswer")
    Observable<FollowEvent> submitAnswer(@FieldMap Map<String, Object> map);

    /**
     * The result is read separately after submitAnswer, whose own answer has no payload.
     */
    @GET("api/activity/answerResult")
    Observable<DataResponse<AnswerResult>> getAnswerResult(@QueryMap Map<String, Object> map);

    @GET("api/ask/list")
    Observable<ListResponse<AskBarItem>> getAskBarList(@QueryMap Map<String, Object> map);

    @GET("api/ask/detail")
    Observable<DataResponse<AskBarDetail>> getAskDetail(@QueryMap Map<String, Object> map);

    /**
     * Replies post to api/ask/reply, while the thread itself is read from api/ask/detail.
     */
    @FormUrlEncoded
    @POST("api/ask/reply")
    Observable<FollowEvent> replyAsk(@FieldMap Map<String, Object> map);

    // ---- politics and politics TV ----
    @GET("api/politics/banner")
    Observable<ListResponse<PoliticsBannerItem>> getPoliticsBanner(@QueryMap Map<String, Object> map);

    @GET("api/politics/departments")
    Observable<ListResponse<DepartmentInfo>> getDepartments(@QueryMap Map<String, Object> map);

    /**
     * Sends the same request as getDepartments.
     */
    @GET("api/politics/departments")
    Observable<ListResponse<DepartmentInfo>> getDepartmentList(@QueryMap Map<String, Object> map);

    /**
     * A politics list on a path given per call, with the map appended as the query, as in
     * getTvList.
     */
    @GET
    Observable<ListResponse<PoliticsDepart>> getPoliticsList(@Url String url, @QueryMap Map<String, Object> map);

    /** Like (type 1) or stamp (type 2) of a politics item or politics TV item. */
    @FormUrlEncoded
    @POST("api/politics/action")
    Observable<BaseResponse> politicsAction(@FieldMap Map<String, Object> map);

    /** The question types with their sub-types, for the list's type filter. */
    @GET("api/politics/types")
    Observable<ListResponse<PoliticsType>> getPoliticsTypes(@QueryMap Map<String, Object> map);

    /**
     * Reads DepartmentInfo entries, the same type as the department lists.
     */
    @GET("api/politics/satisfaction")
    Observable<ListResponse<DepartmentInfo>> getSatisfactionRank(@QueryMap Map<String, Object> map);

    /**
     * Posted as a form, so attachments can travel only as string values.
     */
    @FormUrlEncoded
    @POST("api/politics/publish")
    Observable<FollowEvent> publishPolitics(@FieldMap Map<String, Object> map);

    @GET
    Observable<ListResponse<PoliticsTvBean>> getTvList(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * The politics TV detail. It is separate from getTvDetails under api/live, which reads TVLive.
     */
    @GET("api/politics/tvDetail")
    Observable<DataResponse<PoliticsTvDetailBean>> getTvDetail(@QueryMap Map<String, Object> map);

    @GET("api/politics/detail")
    Observable<DataResponse<PoliticsDepartDetail>> getPoliticsDetail(@QueryMap Map<String, Object> map);

    /**
     * The score is posted as a form value and the answer has no payload; the detail has to be read
     * again to show a change.
     */
    @FormUrlEncoded
    @POST("api/politics/score")
    Observable<FollowEvent> submitPoliticsScore(@FieldMap Map<String, Object> map);

    // ---- live: TV, scene live, podcast ----
    @GET("api/live/tvDetail")
    Observable<BaseResponse<TVLive>> getTvDetails(@QueryMap Map<String, Object> map);

    /** The scene-live page: the live and playback lists. */
    @GET("api/live/sceneList")
    Observable<DataResponse<SceneData>> getSceneData(@QueryMap Map<String, Object> map);

    /** The text, image and video items of one scene live. */
    @GET("api/live/sceneItems")
    Observable<ListResponse<SceneLiveItem>> getSceneLiveList(@QueryMap Map<String, Object> map);

    @GET("api/live/sceneDetail")
    Observable<BaseResponse<SceneDetailInfo>> getSceneDetail(@QueryMap Map<String, Object> map);

    /**
     * The chat list is read from api/live/chatList, while postSceneComment writes to
     * api/live/chat.
     */
    @GET("api/live/chatList")
    Observable<ListResponse<ChatComment>> getSceneChatList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/live/chat")
    Observable<FollowEvent> postSceneComment(@FieldMap Map<String, Object> map);

    @GET("api/live/podcastTypes")
    Observable<BaseResponse<PodcastTypeResult>> getPodcastTypeList(@QueryMap Map<String, Object> map);

    /**
     * The item type is nested in PodcastTypeResult, the type getPodcastTypeList reads.
     */
    @GET("api/live/podcastPrograms")
    Observable<ListResponse<PodcastTypeResult.PodcastItem>> getPodcastPrograms(@QueryMap Map<String, Object> map);

    /** TV channels (api/live/tvList) or radio channels (api/live/broadcastList). */
    @GET
    Observable<ListResponse<TVLive>> getTvLiveList(@Url String url, @QueryMap Map<String, Object> map);

    // ---- short video ----
    @GET
    Observable<ListResponse<VideoItem>> getVideoList(@Url String url, @QueryMap Map<String, Object> map);

    /**
     * Sits among the video calls but reads AtlasItem entries. The url decides which list is
     * fetched.
     */
    @GET
    Observable<ListResponse<AtlasItem>> getListByUrl(@Url String url, @QueryMap Map<String, Object> map);

    /** Toggles the collection of videoId. */
    @FormUrlEncoded
    @POST("api/video/collect")
    Observable<BaseResponse> collectVideo(@FieldMap Map<String, Object> map);

    /**
     * Despite its name, this reads the full api/video/detail answer into a VideoItem.
     */
    @GET("api/video/detail")
    Observable<DataResponse<VideoItem>> getVideoStatus(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/video/delete")
    Observable<FollowEvent> deleteVideo(@FieldMap Map<String, Object> map);

    /**
     * Music entries for the video editor are read as MusicItem, one list per call.
     */
    @GET("api/video/musicList")
    Observable<ListResponse<MusicItem>> getMusicList(@QueryMap Map<String, Object> map);

    // ---- atlas ----
    @GET("api/photo/types")
    Observable<ListResponse<AtlasType>> getAtlasTypes(@QueryMap Map<String, Object> map);

    /**
     * Form fields only, so the atlas pictures must already be uploaded and passed as values.
     */
    @FormUrlEncoded
    @POST("api/photo/publish")
    Observable<FollowEvent> publishAtlas(@FieldMap Map<String, Object> map);

    /**
     * Posted to api/photo/collect, not to the article or video collect paths.
     */
    @FormUrlEncoded
    @POST("api/photo/collect")
    Observable<FollowEvent> togglePhotoCollect(@FieldMap Map<String, Object> map);

    // ---- points shop, tasks, addresses, mall ----
    @GET("api/shop/goods")
    Observable<BaseResponse<ShopInfo>> getShopGoods(@QueryMap Map<String, Object> map);

    @GET("api/shop/goodsDetail")
    Observable<DataResponse<GoodsDetail>> getGoodsDetail(@QueryMap Map<String, Object> map);

    /**
     * A read that is a GET with the map as its query, yet its only result is the envelope with no
     * payload.
     */
    @GET("api/shop/checkConvert")
    Observable<FollowEvent> checkConvert(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/shop/convert")
    Observable<FollowEvent> submitConvert(@FieldMap Map<String, Object> map);

    @GET("api/shop/orders")
    Observable<ListResponse<OrderBean>> getExchangeOrders(@QueryMap Map<String, Object> map);

    /**
     * Posted as a form; the order to write off is named in the map.
     */
    @FormUrlEncoded
    @POST("api/shop/writeOff")
    Observable<FollowEvent> writeOffOrder(@FieldMap Map<String, Object> map);

    @GET("api/shop/tasks")
    Observable<BaseResponse<TaskResult>> getTaskList(@QueryMap Map<String, Object> map);

    @GET("api/address/list")
    Observable<ListResponse<AddressInfo>> getAddressList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/address/add")
    Observable<FollowEvent> addAddress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/address/update")
    Observable<FollowEvent> updateAddress(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/address/delete")
    Observable<FollowEvent> deleteAddress(@FieldMap Map<String, Object> map);

    /**
     * Mall goods live under api/mall, apart from the points shop under api/shop.
     */
    @GET("api/mall/goods")
    Observable<BaseResponse<GoodsListData>> getGoodsList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/mall/click")
    Observable<FollowEvent> recordGoodsClick(@FieldMap Map<String, Object> map);

    // ---- messages ----
    @GET("api/message/list")
    Observable<ListResponse<PushMessage>> getMessageList(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/message/read")
    Observable<FollowEvent> markMessageRead(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/message/readAll")
    Observable<FollowEvent> markAllMessagesRead(@FieldMap Map<String, Object> map);

    // ---- celebrities ----
    @GET("api/celebrity/types")
    Observable<ListResponse<CelebrityType>> getCelebrityTypes(@QueryMap Map<String, Object> map);

    /**
     * The list is paged and filtered by the map, using a value taken from getCelebrityTypes.
     */
    @GET("api/celebrity/list")
    Observable<ListResponse<Celebrity>> getCelebrityList(@QueryMap Map<String, Object> map);

    // ---- volunteer centre ----
    /** The logged-in user's team and the task now running. */
    @GET("api/center/mine")
    Observable<DataResponse<MineInfo>> getMineInfo(@QueryMap Map<String, Object> map);

    @GET("api/center/taskList")
    Observable<ListResponse<CenterTask>> getCenterTaskList(@QueryMap Map<String, Object> map);

    /**
     * Reads one TaskInfo in a DataResponse, while the list call reads CenterTask items.
     */
    @GET("api/center/taskDetail")
    Observable<DataResponse<TaskInfo>> getTaskDetails(@QueryMap Map<String, Object> map);

    /** Claims taskId for the user. */
    @FormUrlEncoded
    @POST("api/center/claim")
    Observable<FollowEvent> claimTask(@FieldMap Map<String, Object> map);

    /** Withdraws taskId, with the reason in content. */
    @FormUrlEncoded
    @POST("api/center/withdraw")
    Observable<FollowEvent> withdrawTask(@FieldMap Map<String, Object> map);

    /** Sends taskId back, with the reason in content. */
    @FormUrlEncoded
    @POST("api/center/sendBack")
    Observable<FollowEvent> sendBackTask(@FieldMap Map<String, Object> map);

    /**
     * Named confirm, but it posts to api/center/finish.
     */
    @FormUrlEncoded
    @POST("api/center/finish")
    Observable<FollowEvent> confirmTask(@FieldMap Map<String, Object> map);

    @GET("api/center/inviteMembers")
    Observable<BaseResponse<InviteData>> getTaskInviteMembers(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/center/invite")
    Observable<FollowEvent> inviteTaskMembers(@FieldMap Map<String, Object> map);

    @GET("api/center/commentList")
    Observable<ListResponse<CommentItem>> getTaskCommentList(@QueryMap Map<String, Object> map);

    /**
     * Task comments post under api/center, apart from api/common/comment.
     */
    @FormUrlEncoded
    @POST("api/center/comment")
    Observable<FollowEvent> submitTaskComment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/center/publish")
    Observable<FollowEvent> publishCenterTask(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("api/center/process")
    Observable<FollowEvent> submitTaskProcess(@FieldMap Map<String, Object> map);

    @GET("api/center/rank")
    Observable<ListResponse<CenterRankTeam>> getCenterRankList(@QueryMap Map<String, Object> map);

    /**
     * Reads the team's volunteer ranking in a BaseResponse, while getCenterRankList reads a list
     * of teams.
     */
    @GET("api/center/teamRank")
    Observable<BaseResponse<TeamVolunteerRankData>> getTeamVolunteerRank(@QueryMap Map<String, Object> map);
}
