/*
 * Builds a screen with a single TextView and starts one background probe per configured target.
 * Each result line is appended on the UI thread as it arrives, so lines appear in the order probes
 * finish, not list order.
 */
package com.alberio.apm.core.diagnosis.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alberio.apm.core.diagnosis.DiagnosisConfig;
import com.alberio.apm.core.diagnosis.DiagnosisManager;
import com.alberio.muf.executor.ThreadPoolManager;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Probes the configured diagnosis targets and shows a line per target as each answers.
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public class DiagnosisShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        setContentView(text);
        DiagnosisConfig config = DiagnosisManager.Holder.get().config;
        // With no configuration or no target list, the screen stays blank.
        if (config == null || config.targets == null) {
            return;
        }
        for (final String target : config.targets) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    final String line = DiagnosisManager.probe(target);
                    // A TextView may only be changed on the UI thread, hence the hop back through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            text.append(line + "\n");
                        }
                    });
                }
            });
        }
    }
}
