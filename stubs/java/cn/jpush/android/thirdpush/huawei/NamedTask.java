// Stand-in for JPush core's named background task (NamedTask): a Runnable that runs execute().
package cn.jpush.android.thirdpush.huawei;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("huawei")
public abstract class NamedTask implements Runnable {

    protected String name;

    public NamedTask() {
    }

    public NamedTask(String name) {
        this.name = name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
