/*
 * Counts events per calendar day in a preferences entry of the form "yyyyMMdd|count" under the
 * given key. addCount adds to today's total, isAllowed checks that total against maxCount, and
 * getLimit chooses a limit and combines it with the next strategy in the chain. In run mode 1
 * nothing is counted and isAllowed always passes.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("location")
public final class DailyLimitCounter extends LimitStrategy {
    private boolean checkEnabled;
    private Context context;
    private int fallbackLimit;
    private int limit;
    private String key;
    private int maxCount;

    public DailyLimitCounter(Context context, boolean z, int i, int i2, String str) {
        // init overwrites both defaults, and this constructor sets the fallback limit to 0.
        this.key = "iKey";
        this.fallbackLimit = 0;
        init(context, z, i, i2, str, 0);
    }

    public DailyLimitCounter(Context context, boolean z, int i, int i2, String str, int i3) {
        this.key = "iKey";
        this.fallbackLimit = 0;
        init(context, z, i, i2, str, i3);
    }

    private void init(Context context, boolean z, int i, int i2, String str, int i3) {
        this.context = context;
        this.checkEnabled = z;
        this.limit = i;
        this.maxCount = i2;
        this.key = str;
        this.fallbackLimit = i3;
    }

    @Override // com.welbelio.LimitStrategy
    public final void addCount(int i) {
        if (DeviceUtils.getRunMode(this.context) == 1) {
            return;
        }
        String format = TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        String str = PrefsStore.getString(this.context, this.key);
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split("\\|");
            if (split != null && split.length >= 2) {
                // A date from another day leaves i unchanged. So a stored 4 from yesterday plus 1
                // is written as today|1, while a stored 4 from today becomes today|5.
                if (format.equals(split[0])) {
                    i += Integer.parseInt(split[1]);
                }
            } else {
                // An entry without a "|" is removed, and the write below replaces it.
                PrefsStore.remove(this.context, this.key);
            }
        }
        PrefsStore.putString(this.context, this.key, format + "|" + i);
    }

    @Override // com.welbelio.LimitStrategy
    protected final boolean isAllowed() {
        if (DeviceUtils.getRunMode(this.context) == 1) {
            return true;
        }
        if (!this.checkEnabled) {
            return false;
        }
        String str = PrefsStore.getString(this.context, this.key);
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        String[] split = str.split("\\|");
        if (split != null && split.length >= 2) {
            String str2 = split[0];
            // On another day the check passes; on the same day, a maxCount of 3 allows stored
            // counts 0 to 2.
            return !TimeUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd").equals(str2) || Integer.parseInt(split[1]) < this.maxCount;
        }
        PrefsStore.remove(this.context, this.key);
        return true;
    }

    @Override // com.welbelio.LimitStrategy
    public final int getLimit() {
        int i = Integer.MAX_VALUE;
        int i2 = DeviceUtils.getRunMode(this.context);
        int value;
        // The fallback applies in run mode 1 or when limit is not positive; a non-positive
        // fallback leaves Integer.MAX_VALUE.
        if (i2 == 1 || (value = this.limit) <= 0) {
            value = this.fallbackLimit;
            if (value > 0 && value < Integer.MAX_VALUE) {
                i = value;
            }
        } else {
            i = value;
        }
        LimitStrategy next = this.next;
        // The larger limit wins: an own limit of 5 and a next limit of 10 give 10.
        return next != null ? Math.max(i, next.getLimit()) : i;
    }
}
