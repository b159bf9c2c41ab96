/*
 * Lets the user browse device storage, starting at the external storage root or at a path passed
 * in the filePath extra, and open a matching file in ShowEpsActivity. displayFiles turns one
 * directory into FileItem rows, with folders first and then files, each group sorted by name, and
 * installs a fresh FileArrayAdapter. Tapping a folder pushes it onto directoryStack and
 * redisplays. Back pops the stack until one entry is left, after which the default back action
 * runs. Tapping a matching file records it as recent, launches the viewer and finishes this
 * activity.
 */
package com.ps.viewer.internalstorage;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FileFilter;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.IsShowAdUtil;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.framework.view.activity.BaseActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class FileChooserActivity extends BaseActivity {

    public File currentDir;
    public FileArrayAdapter adapter;
    public ListView listView;
    public DateFormat dateFormat;
    /**
     * History of directories entered, newest last. The first entry is the starting directory, and
     * onBackPressed never removes it.
     */
    public ArrayList directoryStack;
    /**
     * Placed between a count or size and its unit string in each row's second line.
     */
    public final String separator = " ";

    @Inject
    FunctionUtils functionUtils;
    @Inject
    IsShowAdUtil showAdUtil;
    @Inject
    AdmobInterstitialAdsUtil adsUtil;

    public interface FileItemClickListener {
        void onItemClick(FileItem item);
    }

    public FileItemClickListener itemClickListener = new FileItemClickListener() {
        @Override
        public void onItemClick(FileItem item) {
            // Folders are recognised by their icon, so displayFiles must give img_folder only to
            // directory rows.
            if (item.getIconResId() == R.drawable.img_folder) {
                currentDir = new File(item.getPath());
                directoryStack.add(currentDir);
                displayFiles(currentDir);
            } else {
                // A file that does not match the PS format only gets a toast, and no viewer is
                // started.
                if (FileFilter.SupportedFileFormat.PS.matches(item.getName())){
                    startEpsViewer(item);
                }
                else {
                    Toast.makeText(FileChooserActivity.this, R.string.intStorageInvalidFile, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_file_chooser;
    }

    @Override
    public void initViews(View view) {

        // Injection has to run before functionUtils is used in startEpsViewer.
        ViewerApplication.getAppComponent().injectFileChooserActivity(this);

        // Reads how often this screen has been opened and stores the value back incremented by
        // one.
        int docOpenSessionCount = prefs.getInternalStorageOpenCount();
        LogAnalyticsEvents.logActivityLaunched("InternalStorage");
        prefs.setInternalStorageOpenCount(++docOpenSessionCount);

        listView = findViewById(R.id.listFiles);

        directoryStack = new ArrayList();
        String pathName = Environment.getExternalStorageDirectory().getPath();
        // When any extras are present, the filePath extra replaces the default root, and the SD
        // card event is logged even if that key is absent.
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            //if object is selected from SD card
            pathName = extras.getString("filePath", Environment.getExternalStorageDirectory().getPath());
            LogAnalyticsEvents.logEvent("FileChooserForSdCard");
        }

        currentDir = new File(pathName);
        directoryStack.add(currentDir);
        // Must be set before displayFiles, which formats each entry's modification time with it.
        dateFormat = DateFormat.getDateTimeInstance();
        displayFiles(currentDir);

    }

    @Override
    public void onBackPressed() {
        // With only the starting directory left, the default back action runs. Otherwise the top
        // entry is dropped and the one below it is shown again without being pushed a second time.
        int count = directoryStack.size();
        if (count == 1) {
            super.onBackPressed();
        } else {
            directoryStack.remove(count - 1);
            displayFiles((File) directoryStack.get(directoryStack.size() - 1));
        }
    }

    /**
     * The back and parent views both pop one directory level, while home closes the chooser at any
     * depth.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgBack:
            case R.id.returnParent:
                onBackPressed();
                break;

            case R.id.returnHome:
                finish();
                break;
        }
    }

    private void displayFiles(File parentDir) {

        // listFiles returns null for a directory that can't be listed. The for loop then throws,
        // the catch logs it, and an empty list is shown. An exception partway through keeps the
        // rows already collected.
        File[] files = parentDir.listFiles();
        setTitle("Current Dir: " + parentDir.getName());
        List fileItems = new ArrayList();
        List docDirItems = new ArrayList();

        try {
            for (File f : files) {
                Date lastModified = new Date(f.lastModified());
                String lastModifiedText = dateFormat.format(lastModified);

                if (f.isDirectory()) {
                    File[] flist = f.listFiles();
                    // A subfolder that can't be listed shows a count of 0.
                    int length = flist != null ? flist.length : 0;
                    String numOfItem = String.valueOf(length);

                    // Only exactly one entry uses the singular string, so 0 and 2 or more use the
                    // plural.
                    if (length == 1) {
                        numOfItem += separator + getString(R.string.item);
                    } else {
                        numOfItem += separator + getString(R.string.items);
                    }

                    //Get  directory icon
                    int iconId = R.drawable.img_folder;
                    FileItem dir = new FileItem(
                            f.getName(), numOfItem, lastModifiedText, f.getAbsolutePath(), iconId
                    );
                    docDirItems.add(dir);

                } else {

                    //Get ps file icon
                    int iconId = R.drawable.file_icon;

                    if (FileFilter.SupportedFileFormat.PS.matches(f.getName())) {
                        iconId = R.drawable.icon_ps;
                    }

                    //Get file size in Megabyte, to two decimals
                    long fileSizeBytes = f.length();
                    // Rounds to two decimals in units of 1024*1024 bytes. For example, 1572864
                    // bytes gives 1572864*100/1048576 = 150, then 150/100.0 = 1.5.
                    double fileSize = Math.round(fileSizeBytes * 100.0 / (1024 * 1024)) / 100.0;

                    FileItem file = new FileItem(
                            f.getName(), fileSize + separator + getString(R.string.MB),
                            lastModifiedText, f.getAbsolutePath(), iconId);
                    fileItems.add(file);
                }

            }
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
        // Folders and files are sorted separately by case-insensitive name, then the files are
        // appended after the folders. FileItem.compareTo throws if a name is null.
        Collections.sort(docDirItems);
        Collections.sort(fileItems);
        docDirItems.addAll(fileItems);

        adapter = new FileArrayAdapter(
                this, R.layout.browse_files, docDirItems, itemClickListener);
        listView.setAdapter(adapter);
    }

    private void startEpsViewer(FileItem item) {

        LogAnalyticsEvents.logActivityLaunched("ShowEPSFromInternalStorage");

        functionUtils.saveToRecent(this, item.getName(), item.getPath());

        Intent intent = new Intent(this, ShowEpsActivity.class);
        Uri fileUri = Uri.fromFile(new File(item.getPath()));
        intent.setData(fileUri);
        intent.putExtra("docName", item.getName());
        intent.putExtra("filePath", item.getPath());
        startActivity(intent);
        // Finishing takes the chooser off the back stack, so leaving the viewer does not return to
        // this listing.
        finish();
    }

}
