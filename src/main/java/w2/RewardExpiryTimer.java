/*
 * Countdown that ignores its ticks and, when it finishes, clears the AdManager's pending reward
 * and shows the reward-expired message on the holder's Activity through AnalyticsLogger.
 */
package w2;

import android.os.CountDownTimer;

import app.pg.circleoffifths.R;

import com.google.android.gms.internal.measurement.ActivityHolder;

import analytics.AnalyticsLogger;

public final class RewardExpiryTimer extends CountDownTimer
{
    public final ActivityHolder owner;

    public RewardExpiryTimer(
        ActivityHolder owner, long millisInFuture, long countDownInterval)
    {
        // Both durations are in milliseconds, as CountDownTimer requires; since ticks do nothing,
        // only the total duration matters.
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Do nothing.
    }

    @Override
    public void onFinish()
    {
        // The reward has expired; clear it and tell the user.
        ((AdManager) owner.manager).rewardPending = false;
        AnalyticsLogger.getInstance().showMessage((android.app.Activity) owner.activity,
            ((android.app.Activity) owner.activity)
                .getResources()
                .getString(R.string.str_msg_reward_expired),
            true);
    }
}
