/*
 * Public entry point of the SDK. create builds one process-wide instance, stores the application,
 * app id, channel and options in the shared ApmContext, and runs SdkInitializer; start and stop
 * delegate to MonitorService. Acceleration, diagnosis and log sharing call into the proxy library
 * only when the context is ready and AccelerateSupport reports support, and enableAccelerate also
 * requires start() on this instance. Static helpers inject JavaScript into platform WebViews or,
 * after a reflective type check, into an alternative WebView class. Event listeners and the log
 * type live in ApmContext, not on the instance.
 */
package com.alberio.apm.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.mato.sdk.proxy.Proxy;
import com.mato.sdk.proxy.ProxyOptions;
import com.alberio.apm.agent.impl.instrumentation.WsWebViewChromeClient;
import com.alberio.apm.agent.impl.instrumentation.WsWebViewChromeX5Client;
import com.alberio.apm.core.accelerate.AccelerateAccessLogListener;
import com.alberio.apm.core.accelerate.AccelerateOption;
import com.alberio.apm.core.accelerate.AccelerateProxyListener;
import com.alberio.apm.core.accelerate.AccelerateSupport;
import com.alberio.apm.core.accelerate.AccelerateTrustCheckListener;
import com.alberio.apm.core.context.ApmContext;
import com.alberio.apm.core.diagnosis.DiagnosisConfig;
import com.alberio.apm.core.diagnosis.DiagnosisManager;
import com.alberio.apm.core.diagnosis.WebViewDiagnosis;
import com.alberio.apm.core.diagnosis.widget.DiagnosisShowActivity;
import com.alberio.apm.core.monitor.MonitorService;
import com.alberio.apm.core.init.SdkInitializer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class WsApm {

	private static final String TAG = "WsApm";

	/**
	 * Assigned only in create and never cleared, so later create calls return the first instance
	 * and ignore their arguments.
	 */
	private static WsApm instance = null;

	@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
	public enum ApmLogType {
		NONE,
		ANDROID,
		MUF,
	}

	@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
	public interface EventListener {

		/**
		 * 成功
		 */
		int CODE_SUCCESS = 0;

		/**
		 * 网络错误
		 */
		int CODE_NET_ERROR = 1001;

		/**
		 * 认证错误
		 */
		int CODE_AUTH_ERROR = 2001;

		/**
		 * 请求配置错误
		 */
		int CODE_REQ_CONFIG_ERROR = 3001;

		/**
		 * 应用配置错误
		 */
		int CODE_APPLY_CFG_FAIL = 3002;

		/**
		 * 异常Key
		 */
		String KEY_ERROR_CODE = "errorCode";
		/**
		 * 异常描述Key
		 */
		String KEY_DESCRIPTION = "description";

		/**
		 *  授权事件
 		 */
		int EVENT_AUTH = 0;

		/**
		 * 请求配置
		 */
		int EVENT_REQUEST_CONFIG = 1;

		/**
		 * 应用配置
		 */
		int EVENT_APPLY_CONFIG = 2;


		/**
		 * 事件回调
		 *
		 * @param eventType 事件类型
		 * @param extra     额外信息
		 */
        void onEvent(int eventType, Map<String , Object> extra);
	}

	private Application application;
	/**
	 * Set by start and not reset by stop, so enableAccelerate keeps passing its first check after
	 * stop.
	 */
	private boolean started = false;

	private WsApm(Application application) {
		this.application = application;
	}

	/**
	 * 创建APM对象
	 *
	 * @param application Application对象
	 * @return WsApm
	 */
	public static WsApm create(Application application, String appId, String channel, ApmOption option) {
		// Only the first call does any work. A null application throws before instance is
		// assigned, so a later call can retry.
		if (instance == null) {
			if (application == null) {
				throw new IllegalArgumentException("application param must not be null.");
			}
			instance = new WsApm(application);
			ApmContext.getInstance().application = application;
			ApmContext.getInstance().appId = appId;
			ApmContext.getInstance().channel = channel;
			ApmContext apmContext = ApmContext.getInstance();
			// An option already in the context is kept and the new one only logged, so options
			// cannot be replaced. A null option becomes the defaults, whose user id is empty.
			if (apmContext.option != null) {
				ApmLog.e("[WSAPM]", "unable to reset apm option.");
			} else {
				if (option == null) {
					option = new ApmOption();
				}
				apmContext.option = option;
				apmContext.setUserId(option.getUserId());
			}
			// Runs last, after the context holds the application, ids and option.
			SdkInitializer.init(application);
		}
		return instance;
	}

	/**
	 * 获取SDK版本号
	 * 
	 * @return String
	 */
	public static String getVersion() {
		// Joins the version name and version code with a dot.
		return BuildConfig.VERSION_NAME + "." + BuildConfig.VERSION_CODE;
	}

	public static void webViewInjectJavaScript(WebView webView, int priority) {
		WsWebViewChromeClient.injectScript(webView, priority);
	}

	/**
	 * Null returns silently. The alternative WebView class is looked up reflectively so this class
	 * loads without it; if that class is missing, or webView is of another type,
	 * IllegalArgumentException is thrown.
	 */
	public static void x5WebViewAddJavaScriptBridge(Object webView) {
		if (webView == null) {
			return;
		}

		Class<?> x5WebViewCls = null;
		try {
			x5WebViewCls = Class.forName("com.tencent.smtt.sdk.WebView");
		} catch (ClassNotFoundException ignored) {
		}

        if (x5WebViewCls == null || !x5WebViewCls.isAssignableFrom(webView.getClass())) {
            throw new IllegalArgumentException("error argument type, only support com.tencent.smtt.sdk.WebView.");
        }

		WsWebViewChromeX5Client.x5WebViewAddJavaScriptBridge(webView);
	}

	/**
	 * Applies the same null, lookup and type guards as x5WebViewAddJavaScriptBridge before
	 * delegating the injection.
	 */
	public static void x5WebViewInjectJavaScript(Object webView, int priority) {
		if (webView == null) {
			return;
		}

		Class<?> x5WebViewCls = null;
		try {
			x5WebViewCls = Class.forName("com.tencent.smtt.sdk.WebView");
		} catch (ClassNotFoundException ignored) {
		}

        if (x5WebViewCls == null || !x5WebViewCls.isAssignableFrom(webView.getClass())) {
            throw new IllegalArgumentException("error argument type, only support com.tencent.smtt.sdk.WebView.");
        }

		WsWebViewChromeX5Client.injectScript(webView, priority);
	}

	/**
	 * Returns true only when the proxy was toggled or started. It requires start() and a ready
	 * context. Once acceleration has started, it returns the result of setViaProxy, or false when
	 * unsupported. Before that, enable=false returns false with no effect, and enable=true starts
	 * the proxy; ret is -100 when unsupported, and any nonzero ret returns false.
	 */
	public final boolean enableAccelerate(boolean enable) {
		if (!this.started) {
			ApmLog.i("[WSAPM]", "must call APM start first.");
			return false;
		}

		if (!ApmContext.getInstance().isReady()) {
			return false;
		}

		String msg;

		if (ApmContext.getInstance().accelerateStarted) {
            boolean success = false;
			if (AccelerateSupport.isSupported()) {
                success = Proxy.setViaProxy(enable);
            }
			if (!success) {
				return false;
			}
			msg = "accelerate set proxy enable: " + enable;
		} else {
			if (!enable) {
				return false;
			}

			Context context = this.application.getApplicationContext();
            ApmOption option = ApmContext.getInstance().option;

            int ret;

            if (AccelerateSupport.isSupported()) {
                AccelerateOption accelerateOption = option.getAccelerateOption();
                ProxyOptions proxyOptions = null;
                if (AccelerateSupport.isSupported()) {
                    ProxyOptions.Builder builder = new ProxyOptions.Builder().setProxyListener(new AccelerateProxyListener());
                    // Without an AccelerateOption, only the proxy listener is set on the builder.
                    if (accelerateOption != null) {
                        builder.httpsOptimizeEnabled(accelerateOption.httpsOptimizeEnabled).setProcessNameBlacklist(accelerateOption.processNameBlacklist)
                                .setAccesslogListener(new AccelerateAccessLogListener(accelerateOption))
                                .setCheckServerTrustedListener(new AccelerateTrustCheckListener(accelerateOption))
                                .setCrashCollectEnabled(accelerateOption.crashCollectEnabled).setMarkKey(accelerateOption.markKey)
                                .setHttpProxy(accelerateOption.httpProxyHost, accelerateOption.httpProxyPort).setUserID(option.getUserId())
                                .setDefaultBacksource(accelerateOption.defaultBacksource).setAlwaysAuthFirst(accelerateOption.alwaysAuthFirst)
                                .setSupportWebview(accelerateOption.supportWebview).setDisableDebugTrigger(accelerateOption.disableDebugTrigger);
                        builder.setBodyCacheEnabled(accelerateOption.bodyCacheEnabled);
                    }
                    proxyOptions = builder.build();
                }
                ret = Proxy.start(context, proxyOptions);
            } else {
                ret = -100;
            }
            if (ret != 0) {
                return false;
            }
			// Set only after a zero return, so a failed start can be retried on a later call.
			ApmContext.getInstance().accelerateStarted = true;
			msg = "accelerate start proxy success.";
		}

		ApmLog.i("[WSAPM]", msg);
		return true;
	}

	public final ApmLogType getLogType() {
		return ApmContext.getInstance().logType;
	}

	/**
	 * 返回APM状态
	 * 
	 * @return true-APM运行中，false-APM未运行
	 */
	public final boolean isStarted() {
		// Reads MonitorService's state rather than the started flag.
		return MonitorService.getInstance(this.application).isRunning();
	}

    /**
     * With a ready context and diagnosis enabled, it defers to the proxy library and returns true
     * even when that library is unsupported. Otherwise it falls back to DiagnosisManager, opening
     * DiagnosisShowActivity only when the manager is enabled, activity is non-null and the config
     * lists at least one target. Every other case logs the reason and returns false.
     */
    public final boolean networkDiagnosis(Activity activity) {
        if (ApmContext.getInstance().isReady() && ApmContext.getInstance().diagnosisEnabled) {
            if (AccelerateSupport.isSupported()) {
                Proxy.networkDiagnosis(activity);
            }
            return true;
        } else {
            DiagnosisManager diagnosisManager = DiagnosisManager.Holder.get();
            String msg;
            if (diagnosisManager.enabled) {
                if (activity == null) {
                    msg = "Manual Diagnose params error: activity must be not null";
                } else {
                    DiagnosisConfig config = diagnosisManager.config;
                    if (config != null) {
                        List<String> targets = config.targets;
                        if (targets != null && targets.size() != 0) {
                            activity.startActivity(new Intent(activity, DiagnosisShowActivity.class));
                            return true;
                        }
                    }
                    msg = "Manual Diagnosis params error as config maybe error, please check from masp";
                }
            } else {
                msg = "Manual Diagnosis start failed as APM closed or not config, please open it or config first";
            }
            ApmLog.e("[WSDIAGNOSIS]", msg);
            return false;
        }
    }

    /**
     * Uses the same first branch as the Activity overload. The fallback returns the
     * WebViewDiagnosis result, or false when context or webView is null.
     */
    public final boolean networkDiagnosis(Context context, WebView webView) {
        if (ApmContext.getInstance().isReady() && ApmContext.getInstance().diagnosisEnabled) {
            if (AccelerateSupport.isSupported()) {
                Proxy.networkDiagnosis(context, webView);
            }
            return true;
        } else {
            DiagnosisManager.Holder.get();
            if (context != null && webView != null) {
                return new WebViewDiagnosis(context, webView).diagnose();
            }
            return false;
        }
    }

    /**
     * 注册事件回调
     *
     * @param listener 事件回调
     */
    public final WsApm setEventListener(EventListener listener) {
        // Held weakly, so the caller must keep its own strong reference; otherwise the listener
        // can be garbage-collected and stop receiving events.
        ApmContext.getInstance().eventListener = new WeakReference<>(listener);
        return this;
    }


	/**
	 * 设置APM日志显示format
	 * 
	 * @param logType ApmLogType
	 */
	public final void setLogType(ApmLogType logType) {
		// Only stores the type; ApmLog.initLog is not called here.
		ApmContext.getInstance().logType = logType;
	}

	/**
	 * Returns true whenever the context is ready, whether or not the proxy library is supported
	 * and shared the log.
	 */
	public final boolean shareAccelerateLog(Activity activity) {
		if (ApmContext.getInstance().isReady()) {
            if (AccelerateSupport.isSupported()) {
                Proxy.shareLog(activity);
            }
			return true;
 		} else {
			return false;
		}
	}

    /**
     * 启动APM服务
     * 
     * @return WsApm
     */
    public final WsApm start() {
        MonitorService.getInstance(this.application).start();
        this.started = true;
        return this;
    }

    /**
     * 停止APM服务
     * 
     * @return WsApm
     */
    public final WsApm stop() {
        MonitorService.getInstance(this.application).stop();
        return this;
    }

}
