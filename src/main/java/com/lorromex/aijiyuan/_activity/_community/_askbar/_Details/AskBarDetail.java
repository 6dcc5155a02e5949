/*
 * Holds one ask session as plain fields: its own text, times, author and counters, plus a list of
 * questions that each carry their own list of answers. All three classes are Serializable and are
 * filled only through setters or deserialization, with no validation. Getters return stored values
 * unchanged except in two places. A question's creation time is reformatted as relative time on
 * every read. getStatus derives a 1, 2 or 3 phase from the stored begin and end times and the
 * device clock.
 */
package com.lorromex.aijiyuan._activity._community._askbar._Details;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class AskBarDetail implements Serializable {
    /**
     * All text fields are kept exactly as received. beginTime and endTime stay strings and are
     * parsed again on each getStatus call rather than cached.
     */
    private String content, beginTime, endTime, title, userName, publishTime, coverUrl, headPic, personId, position, askId, shareUrl;
    /**
     * These counters are stored values, not computed from the ask list, so they can differ from
     * the number of questions actually loaded.
     */
    private int replyNum, questionNum;
    /**
     * Null until setAsk is called. getAsk returns this same list reference, so a caller that
     * modifies it changes this object's data.
     */
    private List<AskQuestion> ask;

    @ModuleAnnotation("APP")
    public static class AskQuestion implements Serializable {
        private String content, createTime, headPic, questionId, userName;
        private List<AskAnswer> answer;

        public List<AskAnswer> getAnswer() {
            return answer;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            // Formats on every call instead of at set time, so the stored createTime stays raw and
            // the shown text is relative to the moment of the call.
            return DateUtils.formatRelativeTime(createTime);
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAnswer(List<AskAnswer> answer) {
            this.answer = answer;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @ModuleAnnotation("APP")
        public static class AskAnswer implements Serializable {
            private String askId, content, createTime, headPic, questionId, replyId, userName;

            public String getAskId() {
                return askId;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                // Returned raw, unlike AskQuestion.getCreateTime, which formats its value as
                // relative time.
                return createTime;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getQuestionId() {
                return questionId;
            }

            public String getReplyId() {
                return replyId;
            }

            public String getUserName() {
                return userName;
            }

            public void setAskId(String askId) {
                this.askId = askId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    public List<AskQuestion> getAsk() {
        return ask;
    }

    public String getAskId() {
        return askId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPosition() {
        return position;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Compares the current clock with the parsed begin and end times: after end gives 3, after
     * begin gives 2, otherwise 1. Both tests are strict, so with begin 1000 and end 2000, a clock
     * of 2500 gives 3, 1500 gives 2, exactly 2000 gives 2 and exactly 1000 gives 1. End is tested
     * first, so once the end has passed the result is 3 whatever begin holds.
     */
    public int getStatus() {
        // 1 未开始 2 正在进行 3已结束
        long beginTime = DateUtils.parseTime(this.beginTime);
        long endTime = DateUtils.parseTime(this.endTime);
        long currentTime = System.currentTimeMillis();
        int status;
        if (currentTime > endTime) {
            status = 3;
        } else if (currentTime > beginTime) {
            status = 2;
        } else {
            status = 1;
        }
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setAsk(List<AskQuestion> ask) {
        this.ask = ask;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
