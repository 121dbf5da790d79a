/*
 * Drives a progress dialog from a stream of Boolean values: true replaces any current dialog with
 * a new one showing the please_wait message, and false dismisses it.
 */
package com.dorrodor.ui.misc;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorrodor.R;
import com.dorrodor.utils.DefaultSubscriber;

public class ShowProgressObserver extends DefaultSubscriber<Boolean>{

    private ProgressDialog progressDialog;
    private final Context context;

    public ShowProgressObserver(Context context) {
        this.context = context;
    }

    public void destroyProgress(){
        if( progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onNext(Boolean enabled) {
        if (enabled) {
            // Dismissing first keeps two true values in a row from leaving an older dialog on
            // screen.
            destroyProgress();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.please_wait));
            progressDialog.show();
        } else {
            destroyProgress();
        }
    }
}
