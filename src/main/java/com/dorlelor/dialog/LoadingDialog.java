/*
 * Wraps one indeterminate spinner ProgressDialog that the constructor builds. The show methods set
 * its message and cancelability and show it, while dismiss and hideLoading close it. The same
 * dialog is reused, so a later message replaces the earlier one.
 */
package com.dorlelor.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorlelor.R;

public class LoadingDialog {
    private Context context;
    private ProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_gray));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    public void dismiss(){
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    public void showMessage(String msg){
        if (progressDialog != null){
            progressDialog.setMessage(msg);
            // Cancelling with the back key is always allowed here; showMessageCancelable lets the
            // caller block it.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    public void showMessageCancelable(String msg,boolean canceable){
        if (progressDialog != null){
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(canceable);
            progressDialog.show();
        }
    }

    public void hideLoading() {
        dismiss();
    }
}
