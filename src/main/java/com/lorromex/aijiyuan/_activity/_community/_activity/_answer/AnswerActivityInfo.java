/*
 * Holds one quiz activity as plain serializable data: its timing, cover image, share text, answer
 * counters and a nested list of questions, each with its own list of answer options. Questions and
 * options are nested static classes, so the whole tree travels as one Serializable value.
 * getStatus is the only derived value: it compares the parsed start and end times with the device
 * clock on every call instead of storing a state. Each option also carries a display status,
 * checkStatus, which the adapters set and read to choose its icon.
 */
package com.lorromex.aijiyuan._activity._community._activity._answer;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.helper.DateUtils;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class AnswerActivityInfo implements Serializable {

    private int answerCount;
    private String endTime;
    private String id;
    private String image;
    private int isAnswer;
    private List<Question> question;
    private int questionTime;
    private String shareDes;
    private String startTime;
    private String title;
    private int totalMax;

    public int getAnswerCount() {
        return answerCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public List<Question> getQuestion() {
        return question;
    }

    public int getQuestionTime() {
        return questionTime;
    }

    public String getShareDes() {
        return shareDes;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * 1: not started yet, 2: running, 3: ended
     */
    public int getStatus() {
        // Both time strings go through DateUtils.parseTime on every call, so the status of the
        // same object changes between calls as the clock moves.
        long start = DateUtils.parseTime(getStartTime());
        long end = DateUtils.parseTime(getEndTime());
        long now = System.currentTimeMillis();
        // End is tested first, so any time past the end gives 3 whatever the start is. With start
        // 1000 and end 2000, now 1500 gives 2. Because the comparisons are strict, now equal to
        // end (2000) still gives 2, and now equal to start (1000) gives 1.
        if(now > end) {
            return 3;
        } else if(now > start) {
            return 2;
        } else {
            return 1;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getTotalMax() {
        return totalMax;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public void setQuestion(List<Question> question) {
        this.question = question;
    }

    public void setQuestionTime(int questionTime) {
        this.questionTime = questionTime;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalMax(int totalMax) {
        this.totalMax = totalMax;
    }

    @ModuleAnnotation("APP")
    public static class Question implements Serializable {

        /**
         * AnswerReviewAdapter iterates this list directly and rewrites each option's checkStatus.
         */
        private List<AnswerOption> answer;
        /**
         * AnswerReviewAdapter treats the value 2 as a multiple-choice question and labels the
         * title so.
         */
        private int isMulti;
        private String point;
        private String questionId;
        private String title;

        public List<AnswerOption> getAnswer() {
            return answer;
        }

        public int getIsMulti() {
            return isMulti;
        }

        public String getPoint() {
            return point;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setAnswer(List<AnswerOption> answer) {
            this.answer = answer;
        }

        public void setIsMulti(int isMulti) {
            this.isMulti = isMulti;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @ModuleAnnotation("APP")
        public static class AnswerOption implements Serializable {

            private String answerId;
            /**
             * AnswerReviewAdapter maps 1 to checkStatus 1, drawn as answer_right; any other value
             * maps to 0, drawn as answer_fork.
             */
            private int isRight;
            private String title;

            public String getAnswerId() {
                return answerId;
            }

            public int getIsRight() {
                return isRight;
            }

            public String getTitle() {
                return title;
            }

            public void setAnswerId(String answerId) {
                this.answerId = answerId;
            }

            public void setIsRight(int isRight) {
                this.isRight = isRight;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Starts at 2, which AnswerAdapter draws as answer_wait; 0 and 1 draw answer_fork and
             * answer_right, and any other value leaves the icon as it was.
             */
            private int checkStatus = 2;

            public int getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }
        }
    }
}
