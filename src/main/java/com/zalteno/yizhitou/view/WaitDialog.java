/*
 * Spinner progress dialog without a title bar, which touches outside cannot dismiss, showing the
 * wait_dialog_title string.
 */
package com.zalteno.yizhitou.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.zalteno.yizhitou.R;

public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);

        // Window features must be requested before content is added, which is why this runs first
        // in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMessage(context.getText(R.string.wait_dialog_title));
    }
}
