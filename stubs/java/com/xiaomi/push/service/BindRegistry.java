// Stand-in for the Xiaomi push service's bind registry (BindRegistry): a bind's host, type and state listeners.
package com.xiaomi.push.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BindRegistry {

    public enum BindState {
        unbind, binding, binded
    }

    public static class BindManager {

        public String host;
        public String bindType;
        private final List<BindStateListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(BindStateListener listener) {
            listeners.add(listener);
        }

        public void removeListener(BindStateListener listener) {
            listeners.remove(listener);
        }

        public interface BindStateListener {
            void onStateChanged(BindState oldState, BindState newState, int reason);
        }
    }
}
