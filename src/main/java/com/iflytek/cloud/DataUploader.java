/*
 * Hands the caller's listener, wrapped in o.a, together with params and data to a new q keyed by
 * a("upload"), and turns the outcome into an int: 0 when nothing is thrown, a SpeechError's own
 * code, or 20999 for any other Throwable.
 */
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.cloud.thirdparty.ag;
import com.iflytek.cloud.thirdparty.o;
import com.iflytek.cloud.thirdparty.q;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 该类封装云服务的数据上传流程。<br>
 */
@ModuleAnnotation("jetified-Msc.jar")
public class DataUploader  extends o {

	/**
	 * 构造函数
	 * 
	 * @param context 应用程序上下文
	 */
	public DataUploader(Context context) {
		super(context);
	}

	@Override
	protected boolean b_() {
		return true;
	}
	
	/**
	 * 上传数据，直接返回错误码(0表示成功，其它表示失败)。 <br>
	 * 
	 * @param listener 数据上传结果回调接口
	 * @param params 上传数据的详细参数
	 * @param data 需要上传的数据内容
	 * @return 错误码，0表示成功。
	 */
	public int uploadData(SpeechListener listener, String params, byte[] data) {
		int ret = 0;
		try {
			// Assigning to the inherited field e replaces any previous q held there.
			e = new q(a_4, c, a("upload"));
			((q) e).a(new o.a(
					listener), params, data);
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
