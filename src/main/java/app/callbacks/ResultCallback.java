package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.ixberel.tools.AppExtraApp;

/**
 * kind 9: the hub's review request finished; when it succeeded, the review flow is launched over
 * the hub with the manager the hub kept.
 */
public final class ResultCallback implements OnCompleteListener<ReviewInfo> {
    public final int kind;
    public final AppExtraApp activity;

    public ResultCallback(int kind, AppExtraApp activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            activity.reviewManager.launchReviewFlow(activity, task.getResult());
        }
    }
}
