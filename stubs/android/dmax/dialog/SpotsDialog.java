// Stand-in for the dmax spots-dialog library (not served by any registry here), written from the app's callers.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        FrameLayout frame = new FrameLayout(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        // Plain spinner here, not the library's animated spots.
        frame.addView(new ProgressBar(context));
        setView(frame);
    }
}
