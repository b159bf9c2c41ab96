/*
 * Builds and shows AlertDialogs for an activity while guarding against activities that are
 * finishing. Each builder checks isActivityAlive, assembles the dialog and passes it to
 * showDialogOnUiThread. That method checks the activity again, posts show() to the UI thread and
 * reports failures to Crashlytics. Button callbacks are optional Runnables; a null one lets the
 * button simply dismiss the dialog. Injection in the constructor supplies the Resources used for
 * the OK label.
 */
package com.ps.viewer.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;

import javax.inject.Inject;

public class DialogUtils {

    @Inject
    Resources resources;
    public static final String TAG = "DialogUtils";

    public DialogUtils() {
        ViewerApplication.getAppComponent().injectDialogUtils(this);
    }

    /**
     * Null guard, so a missing dialog is ignored instead of throwing.
     */
    public static void showDialog(AlertDialog alertDialog) {
        if (alertDialog != null)
            alertDialog.show();
    }

    /**
     * The check runs twice per dialog, once before building and again in showDialogOnUiThread, so
     * an activity that starts finishing in between gets no dialog.
     */
    public boolean isActivityAlive(Activity activity){
        if (activity != null && !activity.isFinishing()){
            LogUtil.d(TAG,"return true");
            return true;
        }
        LogUtil.d(TAG,"return false");
        return false;
    }

    public final void showDialogOnUiThread(final AlertDialog alertDialog,
            final Activity activity) {
        if (!isActivityAlive(activity)){
            LogUtil.d(TAG,"return");
            return;
        }
        // runOnUiThread runs the show at once when called on the UI thread, so only then can a
        // BadTokenException from show() reach these catches. From another thread the show runs
        // later, outside this try.
        try {
            activity.runOnUiThread(() -> showDialog(alertDialog));
        } catch (WindowManager.BadTokenException exception){
            exception.printStackTrace();
            FabricUtil.logException(exception);
        } catch (Exception exception){
            exception.printStackTrace();
            FabricUtil.logException(exception);
        }
    }

    public void showMessageDialog(Activity activity, String title, String message) {
        if(isActivityAlive(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            // Empty listener: AlertDialog buttons dismiss the dialog on their own, so OK only
            // closes it.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
            };
            builder.setNegativeButton(resources.getString(R.string.ok), listener);
            AlertDialog alertDialog = builder.create();
            showDialogOnUiThread(alertDialog,activity);
        } else {
            LogUtil.d(TAG,"not alive");
        }
    }

    /**
     * Title, message and button labels are string resource ids, and each Runnable may be null.
     */
    public void showThreeButtonDialog(Activity activity,int title,int message,
                                           int posBtn,Runnable posBtnRunnable,
                                           int midBtn,Runnable midBtnRunnable,
                                           int negBtn,Runnable negBtnRunnable){
        if (isActivityAlive(activity)){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            DialogInterface.OnClickListener posBtnListener = (dialog, which) -> {
                if (posBtnRunnable != null) posBtnRunnable.run();
            };
            builder.setNegativeButton(posBtn,posBtnListener);
            DialogInterface.OnClickListener midBtnListener = (dialog, which) -> {
                if (midBtnRunnable != null) midBtnRunnable.run();
            };
            builder.setPositiveButton(midBtn,midBtnListener);
            DialogInterface.OnClickListener negBtnListener = (dialog, which) -> {
                if (negBtnRunnable != null) negBtnRunnable.run();
            };
            builder.setNeutralButton(negBtn, negBtnListener);
            AlertDialog alertDialog = builder.create();
            showDialogOnUiThread(alertDialog,activity);
        }
    }

    public void showTwoButtonDialog(Activity activity,int title,int message,
                              int leftBtn,Runnable leftBtnRunnable,
                              int rightBtn,Runnable rightBtnRunnable){
        if (isActivityAlive(activity)){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            // The left label goes to the negative slot and the right label to the positive slot,
            // which AlertDialog places at the end of the button row.
            DialogInterface.OnClickListener leftBtnListener = (dialog, which) -> {
                if (leftBtnRunnable != null) leftBtnRunnable.run();
            };
            builder.setNegativeButton(leftBtn,leftBtnListener);
            DialogInterface.OnClickListener rightBtnListener = (dialog, which) -> {
                if (rightBtnRunnable != null) rightBtnRunnable.run();
            };
            builder.setPositiveButton(rightBtn,rightBtnListener);
            AlertDialog alertDialog = builder.create();
            showDialogOnUiThread(alertDialog,activity);
        }
    }

    /**
     * Same layout as showTwoButtonDialog, but takes literal strings instead of resource ids, for
     * text built at run time.
     */
    public void showTwoButtonTextDialog(Activity activity,
          String title,String message,
          String leftBtn,Runnable leftBtnRunnable,
          String rightBtn,Runnable rightBtnRunnable){
        if (isActivityAlive(activity)){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            DialogInterface.OnClickListener leftBtnListener = (dialog, which) -> {
                if (leftBtnRunnable != null) leftBtnRunnable.run();
            };
            builder.setNegativeButton(leftBtn,leftBtnListener);
            DialogInterface.OnClickListener rightBtnListener = (dialog, which) -> {
                if (rightBtnRunnable != null) rightBtnRunnable.run();
            };
            builder.setPositiveButton(rightBtn, rightBtnListener);
            AlertDialog alertDialog = builder.create();
            showDialogOnUiThread(alertDialog,activity);
        }
    }

}
