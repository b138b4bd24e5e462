/*
 * Click handler for the subscription screen. Action 0 closes the screen. Any other action starts a
 * subscription purchase for the plan picked in the radio group, by connecting the activity's
 * billing client with a MultiPurposeHelper.
 */
package app.ads2;

import android.view.View;
import android.widget.RadioButton;

import com.ixberel.tools.AppSubs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class SubsClickListener implements View.OnClickListener {
    /**
     * Set by the constructor's caller; only 0 is treated specially.
     */
    public final int action;
    public final AppSubs activity;

    public SubsClickListener(AppSubs activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppSubs activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                break;
            default:
                String productId;
                // The radios are checked in the order one month, six months, year, so the first
                // checked one wins. With none checked, the literal string "null" is used and still
                // passed on.
                if (((RadioButton) activity.getBinding().oneMonthRadio).isChecked()) {
                    productId = "1_subs";
                } else if (((RadioButton) activity.getBinding().sixMonthRadio).isChecked()) {
                    productId = "6_subs";
                } else if (((RadioButton) activity.getBinding().yearRadio).isChecked()) {
                    productId = "12_subs";
                } else {
                    productId = "null";
                }

                int hashCode = productId.hashCode();
                if (hashCode != 1494104449) {
                    if (hashCode != 1637250204) {
                        if (hashCode == 2060741009) {
                            productId.equals("12_subs");
                        }
                    } else {
                        productId.equals("6_subs");
                    }
                } else {
                    productId.equals("1_subs");
                }

                Date now = Calendar.getInstance().getTime();
                String today = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(now);
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();

                try {
                    calendar.setTime(format.parse(today));
                } catch (Exception e) {
                }

                calendar.add(5, 3);
                (new SimpleDateFormat("dd/MMM/yyyy")).format(new Date(calendar.getTimeInMillis()));

                try {
                    // The connection callback receives the product id and the activity. A failure
                    // to start the connection is only printed.
                    activity.getBillingClient().startConnection(new MultiPurposeHelper(productId, activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
