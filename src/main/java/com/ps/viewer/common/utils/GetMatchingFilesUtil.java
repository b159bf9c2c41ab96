package com.ps.viewer.common.utils;

import com.ps.viewer.common.app.ViewerApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

/**
 * Finds the PS files in storage off the main thread and delivers them one by one on the main
 * thread.
 */
public class GetMatchingFilesUtil {

    @Inject
    SdCardUtils sdCardUtils;

    public GetMatchingFilesUtil() {
        ViewerApplication.getAppComponent().injectGetMatchingFilesUtil(this);
    }

    /**
     * The device's own storage is searched first, then the SD cards when SdCardUtils lists any.
     * The observer gets onComplete once both searches end.
     */
    public void findFiles(Observer<File> observer) {
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
            new FileFilter(FileFilter.SupportedFileFormat.PS, emitter::onNext, true).findMatchingFiles();
            if (!sdCardUtils.getStorageDirs().isEmpty()) {
                new FileFilter(FileFilter.SupportedFileFormat.PS, emitter::onNext, false).findMatchingFiles();
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
