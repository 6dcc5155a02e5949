/*
 * Holds the launch configuration with private fields and getters only. The fields cover the splash
 * image and its link, the code and cloudAppKey strings, the API list, the privacy version number,
 * and a nested TopicNav with the navigation art. TopicNav keeps a plain and a checked image for
 * each bottom tab, numbered 1 to 5, plus the top bar art and the isBlack flag. None of the values
 * can be changed by callers.
 */
package com.lorromex.aijiyuan._activity._launcher;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * The launch config: the splash image and its link, the request key's parts, the server's API
 * list, the privacy policy version and the navigation art.
 */
@ModuleAnnotation("APP")
public class LaunchConfig {
    private String imgUrl;
    private String jumpUrl;
    private String code;
    private String cloudAppKey;
    /**
     * Kept as a list of strings in the order given.
     */
    private List<String> apiList;
    /**
     * Version of the privacy policy; a new one asks for consent again.
     */
    private int xieyiCode;
    private TopicNav topic;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getCode() {
        return code;
    }

    public String getCloudAppKey() {
        return cloudAppKey;
    }

    public List<String> getApiList() {
        return apiList;
    }

    /**
     * Is an int, so a new policy is simply a different number. It reads 0 when the field was never
     * set.
     */
    public int getXieyiCode() {
        return xieyiCode;
    }

    public TopicNav getTopic() {
        return topic;
    }

    /**
     * Image URLs of the five bottom tabs (plain and checked), of the top bar and its left icon;
     * isBlack turns the grey mode on.
     */
    @ModuleAnnotation("APP")
    public static class TopicNav {
        private String bottom1;
        private String bottom2;
        private String bottom3;
        private String bottom4;
        private String bottom5;
        /**
         * The _check fields pair with bottom1 to bottom5 by number: bottom3_check is the checked
         * image of the tab that bottom3 draws.
         */
        private String bottom1_check;
        private String bottom2_check;
        private String bottom3_check;
        private String bottom4_check;
        private String bottom5_check;
        private String topNav;
        private String topLeft;
        /**
         * Read through getIsBlack, and false when never set, so grey mode stays off by default.
         */
        private boolean isBlack;

        public String getBottom1() {
            return bottom1;
        }

        public String getBottom2() {
            return bottom2;
        }

        public String getBottom3() {
            return bottom3;
        }

        public String getBottom4() {
            return bottom4;
        }

        public String getBottom5() {
            return bottom5;
        }

        public String getBottom1_check() {
            return bottom1_check;
        }

        public String getBottom2_check() {
            return bottom2_check;
        }

        public String getBottom3_check() {
            return bottom3_check;
        }

        public String getBottom4_check() {
            return bottom4_check;
        }

        public String getBottom5_check() {
            return bottom5_check;
        }

        public String getTopNav() {
            return topNav;
        }

        public String getTopLeft() {
            return topLeft;
        }

        public boolean getIsBlack() {
            return isBlack;
        }
    }
}
