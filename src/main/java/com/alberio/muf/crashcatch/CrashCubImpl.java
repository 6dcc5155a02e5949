/*
 * Records user actions reported by the optional WsCub tracker in a bounded in-memory list and
 * returns the most recent ones as JSON for a crash report. register starts the tracker with a
 * callback that stores each action's text and remembers its id, and getCrashActionPath reads the
 * tail of that list. Both sides lock on actionList because the callback and the reader can run on
 * different threads. When the tracker class cannot be loaded, register and brokeWithCrash do
 * nothing.
 */
package com.alberio.muf.crashcatch;

import android.content.Context;

import com.alberio.apm.core.ActionData;
import com.alberio.apm.core.Cubable;
import com.alberio.apm.core.PageData;
import com.alberio.apm.core.WsCub;
import com.alberio.muf.log.Logger2;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@ModuleAnnotation("jetified-MUF.jar")
public class CrashCubImpl {
    final List<String> actionList = new ArrayList<>();
    public int maxActionCount = 20;
    private String curActionId = "";

    /**
     * Values outside 1..100 keep the default of 20, so 0 or 150 leave 20 while 50 is taken.
     */
    public CrashCubImpl(int maxActionCount) {
        if (maxActionCount > 0 && maxActionCount <= 100) {
            this.maxActionCount = maxActionCount;
        }
    }
    public static boolean isContainCub() {
        try {
            Class.forName("com.alberio.apm.core.WsCub");
            return true;
        } catch (ClassNotFoundException ignored) {

        }
        return false;
    }

    public void brokeWithCrash() {
        if (isContainCub()) {
            WsCub.getInstance().stop();
        }
    }

    public JSONArray getCrashActionPath() {
        JSONArray array = new JSONArray();
        synchronized (actionList) {
            int size = actionList.size();
            if (size <= 0) {
                return array;
            }
            // This takes the newest maxActionCount entries. With 120 stored and a limit of 20,
            // start is 100 and entries 100..119 are returned. An entry that is not valid JSON
            // array text is skipped.
            int start = Math.max(size - this.maxActionCount, 0);
            for (int i = start; i < size; i++) {
                try {
                    array.put(new JSONArray(actionList.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return array;
    }


    public String getCurActionId() {
        return curActionId;
    }

    public void register(Context context) {
        if (isContainCub()) {
            WsCub.getInstance().start(context, new Cubable() {
                @Override
                public void onAction(ActionData action) {
                    if (action == null) {
                        return;
                    }
                    synchronized (actionList) {
                        try {
                            CrashCubImpl.this.curActionId = action.actionId;
                            actionList.add(action.toString());
                            // This caps the list at 120 entries. The 121st add removes index 1, so
                            // the entry at index 0 is kept and the list shrinks back to 120.
                            if (actionList.size() > 120) {
                                actionList.remove(1); //保留第一个启动事件
                            }
                        }catch (Exception e){
                            Logger2.d(e);
                        }
                    }
                }

                @Override
                public void onPageChange(PageData pageData) {

                }
            });
        }
    }
}
