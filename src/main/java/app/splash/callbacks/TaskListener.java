/*
 * Continues the splash fragment's startup once a Boolean-result task completes. The listener keeps
 * the fragment it was built with and calls back into it.
 */
package app.splash.callbacks;

import com.selnomex.docscan.ui.splash.SplashFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A failed task does nothing. On success, fetchRemoteConfig runs.
 */
public final class TaskListener implements OnCompleteListener<Boolean> {
    public final SplashFragment fragment;

    public TaskListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
        public final void onComplete(Task<Boolean> task) {
            SplashFragment this$0 = fragment;
            boolean z = SplashFragment.isOnScreen;
            // isSuccessful only reports that the task finished without error. The Boolean result
            // itself is never read, so a successful task that returns false still triggers
            // fetchRemoteConfig.
            if (task.isSuccessful()) {
                this$0.fetchRemoteConfig();
            }
        }
    }
