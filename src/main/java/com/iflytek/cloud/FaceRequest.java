/*
 * Sends image bytes through an an built from the stored context and the inherited c, keeping at
 * most one request per object: sendRequest and cancel both lock on this, call a() on any pending
 * request and drop it. Callbacks from the request pass through MainThreadListener, which posts
 * each one as a Message to a Handler on the main looper, so the caller's RequestListener runs on
 * the main thread. destroy releases the current request before the inherited state.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.cloud.thirdparty.ag;
import com.iflytek.cloud.thirdparty.an;
import com.iflytek.cloud.thirdparty.n;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 对一幅图像进行人脸识别，返回识别结果。新的请求会取消之前未完成的请求。 <br>
 */
@ModuleAnnotation("jetified-Msc.jar")
public class FaceRequest extends n {

	private Context context;
	/**
	 * 人脸检测请求
	 */
	private an request;
	
	/**
	 * 构造函数
	 * 
	 * @param context 应用程序上下文
	 */
	public FaceRequest(Context context) {
		this.context = context;
	}
	
	/**
	 * 取消当前请求。
	 */
	public void cancel() {
		synchronized (this) {
			if (null != request) {
				request.a();
				request = null;
			}
		}
	}

	/**
	 * 释放人脸识别对象，调用该方法可以释放SDK所占用的资源。
	 * 
	 * @return 是否释放成功。
	 */
	@Override
	public boolean destroy() {
		// Starts as true so that, with no request, only super.destroy() decides; if
		// request.destroy() returns false, super.destroy() is skipped and false is returned.
		boolean ret = true;
		if (null != request)
			ret = request.destroy();
		if (true == ret)
			ret = super.destroy();
		return ret;
	}

	/**
	 * 获取参数值。
	 * 
	 * @param key 参数名称
	 * @return 参数值
	 */
	@Override
	public String getParameter(String key) {
		return super.getParameter(key);
	}

	/**
	 * 对一幅图像进行人脸检测识别，结果通过回调接口返回。
	 * 
	 * @param data 图像数据。
	 * @param listener 异步数据回调接口
	 * @return 错误码
	 */
	public int sendRequest(byte[] data, RequestListener listener) {
		synchronized(this) {
			if (null != request) {
				request.a();
				request = null;
			}			
			request = new an(context, c);
			// The wrapper, not the caller's listener, is given to an, so callbacks reach the
			// caller only through the main-thread Handler; the int from an.a is returned
			// unchanged.
			return request.a(data, new MainThreadListener(listener));
		}
	}

	/**
	 * 设置参数值。
	 * 
	 * @param key 参数名
	 * @param value 参数值
	 * @return 是否设置成功。true表示成功，false表示失败。
	 */
	@Override
	public boolean setParameter(String key, String value) {
		return super.setParameter(key, value);
	}
	
	@ModuleAnnotation("jetified-Msc.jar")
	protected class MainThreadListener implements  RequestListener{
		private RequestListener listener = null;

		public MainThreadListener(RequestListener listener) {
			super();
			this.listener = listener;
		}
		
		@Override
		public void onBufferReceived(byte[] arg0) {
			Message msg = handler.obtainMessage(MSG_BUFFER_RECEIVED, arg0);
			handler.sendMessage(msg);
		}

		@Override
		public void onCompleted(SpeechError arg0) {
			Message msg = handler.obtainMessage(MSG_COMPLETED, arg0);
			handler.sendMessage(msg);
		}

		@Override
		public void onEvent(int arg0, Bundle arg1) {
			// The event type travels in arg1 and the Bundle in obj, while arg2 is fixed at 0.
			Message msg = handler.obtainMessage(MSG_EVENT, arg0,0, arg1);
			handler.sendMessage(msg);
		}	
		
		/**
		 * 消息处理对象，把子线程消息处理转到主线程处理
		 */
		private Handler handler = new Handler(
				Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// With a null listener every message is dropped, and super.handleMessage is not
				// called either.
				if(listener == null)return;
				ag.a("SpeechListener onMsg = " + msg.what);
				switch (msg.what) {
				case MSG_BUFFER_RECEIVED: {
					listener.onBufferReceived((byte[]) msg.obj);
					break;
				}
				case MSG_COMPLETED: {
					listener.onCompleted((SpeechError) msg.obj);
					break;
				}
				case MSG_EVENT: {
					listener.onEvent(msg.arg1, (Bundle) msg.obj);
					break;
				}
				}
				super.handleMessage(msg);
			}
		};
	}
	
	private static final int MSG_BUFFER_RECEIVED = 1;
	private static final int MSG_COMPLETED = 2;
	private static final int MSG_EVENT = 0;
	
}
