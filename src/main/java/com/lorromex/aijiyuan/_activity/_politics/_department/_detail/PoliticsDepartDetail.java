/*
 * Holds one question's detail as read from a response: the question asked, the department's reply,
 * the reply page and share paths, and the like and stamp state. It has getters only. Nothing here
 * sets or checks a field, so any of them, the nested Reply and PoliticsEvaluation included, may be
 * null when the data lacks it.
 */
package com.lorromex.aijiyuan._activity._politics._department._detail;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsDepart;

/**
 * One politics question with the department's reply (reply.field is null while there is none),
 * the reply's web page h5url (relative to BASE_URL), the share path and the like/stamp state.
 */
@ModuleAnnotation("APP")
public class PoliticsDepartDetail {
    private PoliticsDepart ask;
    /**
     * Callers must check for null twice: nothing here guarantees that reply is set, and a present
     * Reply has a null field while unanswered.
     */
    private Reply reply;
    private String h5url;
    private String shareUrl;
    /**
     * Kept apart from ask although it has the same fields, so the screen can change the counts
     * here without touching the question.
     */
    private PoliticsEvaluation evaluation;

    public PoliticsDepart getAsk() {
        return ask;
    }

    public Reply getReply() {
        return reply;
    }

    public String getH5url() {
        return h5url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public PoliticsEvaluation getEvaluation() {
        return evaluation;
    }

    /**
     * The department's reply: field is the department's name.
     */
    @ModuleAnnotation("APP")
    public static class Reply {
        private String field;
        private String replayContent;
        private String replayDate;
        private String headPath;

        public String getField() {
            return field;
        }

        public String getReplayContent() {
            return replayContent;
        }

        public String getReplayDate() {
            return replayDate;
        }

        public String getHeadPath() {
            return headPath;
        }
    }

    /**
     * The question's like and stamp state (proliticsId, isLike, isUnlike, pariseNum, stampNum),
     * the same fields as a list row, which the screen toggles after a praise.
     */
    @ModuleAnnotation("APP")
    public static class PoliticsEvaluation extends PoliticsDepart {
    }
}
