// Stand-in for iFlytek MSC's base of request objects (thirdparty.n): keeps their parameters.
package com.iflytek.cloud.thirdparty;

import java.util.HashMap;

public class n {

    protected final HashMap<String, String> c = new HashMap<>();

    public boolean setParameter(String key, String value) {
        c.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return c.get(key);
    }

    public boolean destroy() {
        c.clear();
        return true;
    }
}
