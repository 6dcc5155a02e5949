/*
 * Passes the caller's listener, wrapped in o.a, to a new q keyed by a("download"), and reports the
 * outcome as an int rather than throwing: 0 when nothing is thrown, a SpeechError's own code, or
 * 20999 for any other Throwable.
 */
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.cloud.thirdparty.ag;
import com.iflytek.cloud.thirdparty.o;
import com.iflytek.cloud.thirdparty.q;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * DataDownloader类，封装云服务数据下载流程。
 */
@ModuleAnnotation("jetified-Msc.jar")
public class DataDownloader extends o {

	/**
	 * 构造函数
	 * 
	 * @param context 应用程序上下文
	 */
	public DataDownloader(Context context) {
		super(context);
	}

	@Override
	protected boolean b_() {
		return true;
	}

	/**
	 * 下载云服务数据
	 * 
	 * @param listener 事件回调接口
	 * @return 错误码，0表示成功。
	 */
	public int downloadData(SpeechListener listener) {
		int ret = 0;
		try {
			// The new q is assigned to the inherited field e, replacing any earlier one, before
			// its a method is called.
			e = new q(a_4, c, a("download"));
			((q) e).a(new o.a(listener));
		} catch (SpeechError e) {
			ret = e.getErrorCode();
			ag.a(e);
		} catch (Throwable e) {
			ag.a(e);
			ret = 20999;
		}

		return ret;
	}

}
