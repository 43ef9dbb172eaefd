/*
 * Advances OrderDetailActivity's payment countdown by one step per message and redraws it. The
 * handler holds no state of its own. It reads and changes the activity's days, hours, minutes and
 * seconds, borrowing from the next larger unit when a smaller one is zero, and formats all four
 * into countTimeText with the count_down string. When every unit is zero, the timer is cancelled
 * and cleared, the task reference is dropped and the order is shown as payment expired.
 */
package com.example.mediaproject;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrderDetailCountdownHandler extends Handler {
    final OrderDetailActivity activity;

    OrderDetailCountdownHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each combination of zero and non-zero units has its own branch, and only the all-zero
        // case ends the countdown; every other branch makes one step and redraws.
        if (activity.days == 0) {
            if (activity.hours == 0) {
                if (activity.minutes == 0) {
                    // Expiry comes one tick after the display first shows all zeros, because the
                    // tick that takes seconds from 1 to 0 only redraws.
                    if (activity.seconds == 0) {
                        // Messages already queued may still arrive after cancel, so these null
                        // checks let the expiry branch run again without failing.
                        if (activity.countDownTimer != null) {
                            activity.countDownTimer.cancel();
                            activity.countDownTimer = null;
                        }
                        if (activity.countDownTask != null) {
                            // Only the reference is dropped; the Timer.cancel above discards the
                            // timer's scheduled tasks.
                            activity.countDownTask = null;
                        }
                        // countTimeText is blanked so only statusText reports the expired state.
                        activity.countTimeText.setText("");
                        activity.statusText.setText("支付超期");
                        // Shows grayAccountText and hides goingAccountText, as updatePriceView does.
                        activity.grayAccountText.setVisibility(View.VISIBLE);
                        activity.goingAccountText.setVisibility(View.GONE);
                    } else {
                        // Within the last minute only seconds move, e.g. 0d 0h 0m 5s becomes 0d 0h
                        // 0m 4s.
                        activity.seconds--;
                        // Every redraw passes days, hours, minutes, seconds in that order to the
                        // count_down format string.
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                } else {
                    if (activity.seconds == 0) {
                        // Borrowing a minute refills seconds with timeUnit, e.g. 0d 0h 3m 0s
                        // becomes 0d 0h 2m with timeUnit seconds.
                        activity.seconds = activity.timeUnit;
                        activity.minutes--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    } else {
                        activity.seconds--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                }
            } else {
                if (activity.minutes == 0) {
                    if (activity.seconds == 0) {
                        // Borrowing an hour refills both minutes and seconds with timeUnit, e.g.
                        // 0d 2h 0m 0s becomes 0d 1h with timeUnit minutes and seconds.
                        activity.minutes = activity.timeUnit;
                        activity.seconds = activity.timeUnit;
                        activity.hours--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    } else {
                        activity.seconds--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                } else {
                    if (activity.seconds == 0) {
                        activity.seconds = activity.timeUnit;
                        activity.minutes--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    } else {
                        activity.seconds--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                }
            }
        } else {
            // With days left, the branches repeat the ones above. Only the case with hours,
            // minutes and seconds all zero differs: it borrows a day instead of expiring.
            if (activity.hours == 0) {
                if (activity.minutes == 0) {
                    if (activity.seconds == 0) {
                        activity.minutes = activity.timeUnit;
                        activity.seconds = activity.timeUnit;
                        // Borrowing a day sets hours to 23, and minutes and seconds to timeUnit.
                        // For example, 1d 0h 0m 0s becomes 0d 23h with timeUnit minutes and
                        // seconds.
                        activity.hours = 23;
                        activity.days--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    } else {
                        activity.seconds--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                } else {
                    if (activity.seconds == 0) {
                        activity.seconds = activity.timeUnit;
                        activity.minutes--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    } else {
                        activity.seconds--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                }
            } else {
                if (activity.minutes == 0) {
                    if (activity.seconds == 0) {
                        // Same hour borrow as in the days == 0 branch; days stay unchanged here.
                        activity.minutes = activity.timeUnit;
                        activity.seconds = activity.timeUnit;
                        activity.hours--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    } else {
                        activity.seconds--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                } else {
                    if (activity.seconds == 0) {
                        activity.seconds = activity.timeUnit;
                        // Minute borrow as before; this path runs while days, hours and minutes
                        // are all non-zero.
                        activity.minutes--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    } else {
                        activity.seconds--;
                        activity.countTimeText.setText(String.format(activity.getResources().getString(R.string.count_down), activity.days, activity.hours, activity.minutes, activity.seconds));
                    }
                }
            }
        }
    }
}
