/*
 * Prints the page bitmap shown by a ShowEpsActivity and saves it as a PNG. The constructor first
 * fills the injected fields from the app component, then keeps the activity, the opened file and
 * the purchase helper. Callers store the bitmap through onPrintOptionClicked, which goes on to
 * printPage, or through savePngWithPermission, which builds the target with createPngFile and
 * passes it to savePng. Saved pages land in a subfolder of IPathUtils.INT_CON_PNG_FOL_PATH named
 * after the opened file, and the locate button opens MyPngsActivity on that folder. Prefs counts
 * free users' saves, and their prints when remote config allows.
 */
package com.ps.viewer.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.Toast.ToastUtility;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.framework.helper.tasks.AppTask;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.helper.tasks.Invoker;
import com.ps.viewer.framework.helper.tasks.PermissionsHelper;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.fragments.FilesViewFragment;
import com.ps.viewer.storagechanges.IPathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.FilenameUtils;

public class PrintSavePNGUtils {

    /**
     * Host screen: the context for dialogs, toasts and printing, and the activity that asks for
     * storage permission.
     */
    public ShowEpsActivity activity;

    /**
     * Opened file; its base name names the print job and the folder that openPngFolder shows.
     */
    public File file;

    @Inject
    public FbAdsUtil fbAdsUtil;

    public static String DATE_FORMAT_PATTERN = "dd-MM-yyyy hh:mm";

    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_PATTERN);

    @Inject
    AdRequest adRequest;

    /**
     * Page to print or save; it is set before each action and read later, including inside the
     * background save task.
     */
    public Bitmap bitmap;

    @Inject
    AdmobInterstitialAdsUtil admobInterstitialAdsUtil;

    public Resources resources;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    Prefs prefs;

    @Inject
    FunctionUtils functionUtils;

    public InAppPurchaseHelper purchaseHelper;

    @Inject
    DialogUtils dialogUtils;

    /**
     * Page number used in the print job name; it stays 1 until onPrintOptionClicked sets it.
     */
    public int pageNumber = 1;

    /**
     * Injection runs before the fields below are set, so injected members exist as soon as the
     * object does; activity must not be null because its resources are read here.
     */
    public PrintSavePNGUtils(ShowEpsActivity activity, File file, InAppPurchaseHelper purchaseHelper) {

        ViewerApplication.getAppComponent().injectPrintSavePNGUtils(this);

        this.activity = activity;

        this.file = file;

        this.resources = activity.getResources();

        this.purchaseHelper = purchaseHelper;

    }


    /**
     * Only builds the path; savePng writes the PNG. The page number is raised by one first, so
     * page 0 of "chart.eps" becomes chart/chart_1.png under the PNG base folder, with the per-file
     * subfolder created if missing. Returns null when the base folder cannot be made or anything
     * throws.
     */
    public final File createPngFile(File openedEPSFile, int pageNumber) {
        pageNumber++;
        try {

            File file;
            File folderCreated;


            file = new File(IPathUtils.INT_CON_PNG_FOL_PATH);

            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }

            StringBuilder stringBuilder = new StringBuilder();
            folderCreated = null;

            // The split is at the last dot, so "a.b.eps" uses "a.b" as both the folder and the
            // file prefix; a name without a dot is taken whole.
            int dotIndex = openedEPSFile.getName().lastIndexOf(".");
            if (dotIndex == -1)
                dotIndex = openedEPSFile.getName().length();
            if (dotIndex != -1) {
                String fileName = openedEPSFile.getName().substring(0, dotIndex);
                stringBuilder.append(fileName);
                //creating separate folder according to the name of opened eps file
                folderCreated = new File(file + File.separator + fileName);
                if (!folderCreated.exists()) {
                    folderCreated.mkdirs();
                }
            }

            stringBuilder.append("_").append(String.valueOf(pageNumber)).append(".png");
            return new File(folderCreated, stringBuilder.toString());

        } catch (Exception e) {
            FabricUtil.logException(new Exception("Error while creating file for saving PNG : " + e.getMessage()));
        }
        return null;
    }

    /**
     * Returns the name before the last dot, e.g. "chart" for "chart.eps", or null when the name
     * has no dot; printPage then falls back to the app name.
     */
    public final String getFileBaseName() {
        String baseName = null;
        String fileName;
        int dotIndex = file.getName().lastIndexOf(".");
        if (dotIndex != -1) {
            fileName = file.getName().substring(0, dotIndex);

            baseName = fileName.toString();
        }

        return baseName;
    }


    /**
     * Marks the share bar visible in FilesViewFragment, then opens MyPngsActivity with the
     * per-file folder as the "file" extra and "isComingFromLocate" set. FilenameUtils.getBaseName
     * also cuts at the last dot, so the folder matches what createPngFile made for the same file.
     * With no file, only the event and the flag take effect.
     */
    public final void openPngFolder(Activity activity) {
        FATracker.logEvent("locateButtonUsedForPng");
        FilesViewFragment.shareBarVisible = true;
        if (file != null) {
            String fileName = FilenameUtils.getBaseName(file.getName());
            File file = new File(IPathUtils.INT_CON_PNG_FOL_PATH + File.separator + fileName);

            file.getAbsolutePath();
            Intent intent = new Intent(activity, MyPngsActivity.class);
            intent.putExtra("isComingFromLocate",  true);
            intent.putExtra("file", file);
            activity.startActivity(intent);
        }
    }

    /**
     * A free user's print count grows only when remote config enables counting. The job name is
     * the base name plus the page, e.g. "chart_3"; for a file with no dot it is the app name plus
     * the current time in milliseconds.
     */
    public final void printPage() {
        if (prefs.isFreeVersion() && remoteConfig.isPrintCountingEnabled()) {
            int printCount = prefs.getNumberOfEpsFilePrinted();
            prefs.setNumberOfEpsFilePrinted(printCount + 1);
            FATracker.logEvent("actualPrintByFreeUser");
        }

        if (!prefs.isFreeVersion()) {
            FATracker.logEvent("actualPrintByPaidUser");
        }

        String baseName = getFileBaseName();
        String jobPrefix = baseName != null ? baseName : resources.getString(R.string.app_name);

        PrintUtils.printBitmap(activity, bitmap, String.format(Locale.getDefault(), "%s_%s", jobPrefix, baseName != null ? Integer.valueOf(pageNumber) : Long.toString(System.currentTimeMillis())));
    }

    /**
     * Both values are stored before the null check, so a null bitmap still replaces the one kept
     * from earlier; it then shows a toast and is reported instead of printing.
     */
    public void onPrintOptionClicked(Bitmap bitmap, int pageNumber) {

        this.bitmap = bitmap;

        this.pageNumber = pageNumber;

        FATracker.logEvent("printOptionClicked");
        if (bitmap != null) {
            printPage();
        } else {
            FabricUtil.logText("Null  current page: on press of next page");
            Toast.makeText(activity, R.string.problem_try_again, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With permission, the PNG path is built from the given opened file and page and the save
     * starts at once. Without it, API 23 and up asks for WRITE_EXTERNAL_STORAGE under request code
     * 457 and nothing is saved on this call; older versions do nothing.
     */
    public void savePngWithPermission(Bitmap currentPage,
                                      PermissionsHelper permissionsHelper,
                                      InAppPurchaseHelper purchaseHelper,
                                      File file,
                                      int pageNumber) {
        this.bitmap = currentPage;
        if (permissionsHelper.hasStoragePermission()) {

            File pngFile = createPngFile(file, pageNumber);
            savePng(pngFile);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 457);
            }
        }
    }


    /**
     * An existing target is never rewritten; the user only gets the success dialog with its locate
     * option. Otherwise the bitmap is written on a background task. A null bitmap or target file
     * shows a toast and is reported.
     */
    public final void savePng(File pngFile) {
        if (bitmap != null && pngFile != null) {
            if (pngFile.exists()) {

                dialogUtils.showTwoButtonTextDialog(
                        activity
                        , resources.getString(R.string.congratulations)
                        , resources.getString(R.string.page_saved_as_png)
                        , resources.getString(R.string.cancel)
                        , null
                        , resources.getString(R.string.locate)
                        , () -> openPngFolderDefault());

            } else {
                AppTask<Void, Void> task = new AppTask<Void, Void>() {
                    @Override
                    public String getLoadingMessage() {
                        return resources.getString(R.string.loader_while_saving_as_png);
                    }

                    @Override
                    public Void doInBackground(Void... params) throws FileNotFoundException {
                        // Quality 100 is passed, which PNG, being lossless, ignores; a failed
                        // close is swallowed.
                        FileOutputStream outputStream = new FileOutputStream(pngFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {

                        // Success is judged by the file existing after the task, not by the
                        // compress result. Only this path raises a free user's saved-PNG count;
                        // the branch for an existing file does not.
                        if (pngFile.exists()) {

                            if (prefs.isFreeVersion()) {
                                int savedPngCount = prefs.getSavedPngCount();
                                prefs.setSavedPngCount(savedPngCount + 1);
                            }

                            FATracker.logEvent("pngSuccessfullyConverted");
                            String title = resources.getString(R.string.congratulations);
                            String body = resources.getString(R.string.page_saved_as_png);
                            String cancel = resources.getString(R.string.cancel);
                            String locate = resources.getString(R.string.locate);

                            dialogUtils.showTwoButtonTextDialog(
                                    activity
                                    , title
                                    , body
                                    , cancel
                                    , null
                                    , locate
                                    , () -> openPngFolderAfterSave());


                        } else {
                            FabricUtil.logException(new Exception("Invoker: updateUI : problem saving png"));
                            Toast.makeText(activity, R.string.problem_on_saving_png, Toast.LENGTH_LONG).show();
                        }

                    }
                };

                Invoker.execute(task, activity);
            }
        } else {
            ToastUtility.showToast(resources.getString(R.string.couldnt_save_png));
            FabricUtil.logException(new Exception("bitmap or png file is null while converting it to png"));
        }
    }


    /**
     * Locate action for a page that was already saved; it opens the same folder as after a fresh
     * save.
     */
    private void openPngFolderDefault() {
        openPngFolder(activity);
    }

    private void openPngFolderAfterSave() {
        openPngFolder(activity);
    }


}
