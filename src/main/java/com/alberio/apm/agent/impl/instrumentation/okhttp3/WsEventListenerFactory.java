/*
 * Decorates an EventListener.Factory so that each listener it creates is wrapped in a
 * WsEventListenerExt, giving every call timing capture around its original listener.
 */
package com.alberio.apm.agent.impl.instrumentation.okhttp3;

import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.Call;
import okhttp3.EventListener;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
class WsEventListenerFactory implements EventListener.Factory {

  final EventListener.Factory listenerFactory;

  WsEventListenerFactory(final EventListener.Factory listenerFactory) {
    this.listenerFactory = listenerFactory;
  }

  private EventListener.Factory getListenerFactory() {
    return listenerFactory;
  }

  @Override
  public EventListener create(Call call) {
    // The inner factory builds its listener first, then each call gets its own new wrapper.
    final EventListener eventListener = listenerFactory.create(call);

    return new WsEventListenerExt(eventListener);
  }
}
