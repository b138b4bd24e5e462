package listeners;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Click on a view of a screen; kind picks the action. 10: a tap on the video of
 * StatusSaveFullVideo shows or hides the bar lying over it.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default: {
                ActionBar bar = ((AppCompatActivity) target).getSupportActionBar();
                if (bar.isShowing()) {
                    bar.hide();
                } else {
                    bar.show();
                }
            }
        }
    }
}
