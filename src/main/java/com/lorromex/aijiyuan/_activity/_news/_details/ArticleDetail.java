/*
 * Serializable data holder for one article's detail screen. It carries the text, media lists,
 * counters, per-user flag ints, attached comments, recommendations and share data, each behind a
 * plain getter and setter. Values go in through setters unchanged, and a few getters reshape them
 * on the way out. content and summary turn null into an empty string, adminPublish becomes a
 * boolean that is true only for 1, and createTime is passed through DateUtils.formatRelativeTime
 * on every read. No getter copies or guards the lists, so callers share the same instances and get
 * null for any list never set.
 */
package com.lorromex.aijiyuan._activity._news._details;

import com.lorromex.aijiyuan._activity._news.NewsArticle;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class ArticleDetail implements Serializable {

    /**
     * Per-user state kept as raw ints; their getters return the number untouched, so callers
     * decide what each value means.
     */
    private int isAtt;
    private int isComment;
    private int isCollection;
    private int readTime;
    private int viewsNum;
    /**
     * Articles shown as recommendations; the getter hands back this same list instance, or null if
     * it was never set.
     */
    private List<NewsArticle> recommend;
    private String qrcodeImg;
    private String articleId;
    private String publishName;
    private String headPath;
    private String summary;
    private String articleTitle;
    private List<String> resources;
    private String content;
    private int praiseNum;
    private int commentNum;
    private int forwardNum;
    /**
     * Comments delivered with the article; each CommentInfo formats its own time when read.
     */
    private List<CommentInfo> commentList;
    private ShareInfo share;
    private int origin;
    // 1 means the article was published by an administrator
    private int adminPublish;
    private List<String> covers;
    private int isLike;
    /**
     * Raw timestamp text exactly as set; only getCreateTime formats it.
     */
    private String createTime;
    private String textContent;
    private String typeName;
    private int state;
    private int type;
    private int moduleId;

    /**
     * True only when the stored int is exactly 1: 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean getAdminPublish() {
        return adminPublish == 1;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Null is mapped to "" so text views and string operations can use the result directly; an
     * empty stored string also comes back as "".
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public List<String> getCovers() {
        return covers;
    }

    /**
     * Formats on every call rather than once, so the result can change between reads; passing it
     * back into setCreateTime would store the formatted text, not the raw value.
     */
    public String getCreateTime() {
        return DateUtils.formatRelativeTime(createTime);
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public String getHeadPath() {
        return headPath;
    }

    public int getIsAtt() {
        return isAtt;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getOrigin() {
        return origin;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Reads publishId, declared at the end of the class; field order has no effect on this in
     * Java.
     */
    public String getPublishId() {
        return publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public int getReadTime() {
        return readTime;
    }

    public List<NewsArticle> getRecommend() {
        return recommend;
    }

    public List<String> getResources() {
        return resources;
    }

    public ShareInfo getShare() {
        return share;
    }

    public int getState() {
        return state;
    }

    /**
     * Same null-to-empty rule as getContent.
     */
    public String getSummary() {
        return summary == null ? "" : summary;
    }

    /**
     * Unlike getContent, no null guard: returns null when the value was never set.
     */
    public String getTextContent() {
        return textContent;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getViewsNum() {
        return viewsNum;
    }

    /**
     * Takes the raw int although the getter returns boolean; store 1 to make getAdminPublish
     * return true.
     */
    public void setAdminPublish(int adminPublish) {
        this.adminPublish = adminPublish;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    /**
     * Stored unformatted; the text must be in a form DateUtils.formatRelativeTime accepts when it
     * is read.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setIsAtt(int isAtt) {
        this.isAtt = isAtt;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setQrcodeImg(String qrcodeImg) {
        this.qrcodeImg = qrcodeImg;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    public void setRecommend(List<NewsArticle> recommend) {
        this.recommend = recommend;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setViewsNum(int viewsNum) {
        this.viewsNum = viewsNum;
    }

    /**
     * Backs getPublishId and setPublishId; starts as null like the other reference fields.
     */
    private String publishId;
}
