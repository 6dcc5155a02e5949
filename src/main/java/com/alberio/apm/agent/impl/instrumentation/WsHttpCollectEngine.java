/*
 * Decides for each request URL whether network data is collected, through a lazily created
 * process-wide singleton. start compiles optional exclude and include regexes from the agent
 * config, installs the socket monitor and marks collection on; stop uninstalls the monitor and
 * marks it off. enableSingleNetworkCollect returns false before start. After start it begins from
 * the HTTP config's enabled flag, lets an exclude match veto the URL and, when an include pattern
 * exists, requires a full match against it.
 */
package com.alberio.apm.agent.impl.instrumentation;

import android.text.TextUtils;

import com.alberio.apm.agent.impl.socket.WsSocketMonitor;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.apm.core.config.AgentConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class WsHttpCollectEngine {
    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance.
     */
    private volatile static WsHttpCollectEngine instance = null;

    private static volatile boolean started = false;
    private static boolean networkCollectEnabled = false;
    private Pattern excludePattern;
    private Pattern includePattern;

    private WsHttpCollectEngine() {
    }

    public static WsHttpCollectEngine getInstance() {
        if (instance == null) {
            synchronized (WsHttpCollectEngine.class) {
                if (instance == null) {
                    instance = new WsHttpCollectEngine();
                }
            }
        }
        return instance;
    }

    public synchronized boolean enableNetworkCollect() {
        return networkCollectEnabled;
    }

    public synchronized boolean enableSingleNetworkCollect(String url) {
        if (!started) {
            return false;
        }
        boolean flag = ApmContext.getInstance().httpConfig.enabled;
        if (!TextUtils.isEmpty(url)) {
            if (null != excludePattern && excludePattern.matcher(url).matches()) {
                flag = false;
            } else if (null != includePattern) {
                flag = includePattern.matcher(url).matches();
            }
        }
        flag = networkCollectEnabled && flag;
        return flag;
    }

    public synchronized void start(AgentConfig agentConfig) {
        // A second start is a no-op, so new patterns take effect only after stop.
        if (started || agentConfig == null) {
            return;
        }
        if (!ApmContext.getInstance().httpConfig.enabled) {
            return;
        }
        try {
            // An invalid regex leaves its pattern null, which drops that filter instead of failing
            // start.
            excludePattern =
                    TextUtils.isEmpty(agentConfig.excludeUrlRegex) ? null : Pattern.compile(agentConfig.excludeUrlRegex);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
            excludePattern = null;
        }
        try {
            includePattern =
                    TextUtils.isEmpty(agentConfig.includeUrlRegex) ? null : Pattern.compile(agentConfig.includeUrlRegex);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
            includePattern = null;
        }
        WsSocketMonitor.install();
        networkCollectEnabled = true;
        started = true;
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        WsSocketMonitor.uninstall();
        networkCollectEnabled = false;
        started = false;
    }
}
