package app.splash.callbacks;

import com.selnomex.docscan.ui.splash.SplashFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import control.TaskController;

/**
 * A failed task does nothing. On success, the controller runs first if it is set, and then
 * fetchRemoteConfig runs.
 */
public final class TaskListener implements OnCompleteListener {
    public final SplashFragment fragment;

    public TaskListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public final void onComplete(Task task) {
            SplashFragment this$0 = fragment;
            boolean z = SplashFragment.isOnScreen;
            if (task.isSuccessful()) {
                TaskController controller = this$0.remoteConfig;
                // remoteConfig may be null. The fetch below runs either way.
                if (controller!=null) {
                    controller.execute();
                }
                this$0.fetchRemoteConfig();
            }
        }
    }
