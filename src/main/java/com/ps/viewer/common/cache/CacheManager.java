/*
 * Holds one shared set of five StringDataCache references, reached through getInstance(). Each
 * cache reference starts as null and stays null until its setter runs, so the matching setter must
 * be called before a getter's result is used; the getters only return the stored reference.
 */
package com.ps.viewer.common.cache;

import com.ps.viewer.common.utils.LogUtil;

public class CacheManager {

    public static final String TAG = CacheManager.class.getSimpleName();
    /**
     * Created lazily on the first getInstance() call; the private constructor keeps other code
     * from making a second manager.
     */
    public static CacheManager instance;
    private CacheManager(){ }
    public StringDataCache extFilesCache;
    public StringDataCache fileDocIdCache;
    public StringDataCache recentCache;
    public StringDataCache thumbnailCache;
    public StringDataCache folderCache;

    public static CacheManager getInstance(){
        if (instance == null){
            instance = new CacheManager();
        }
        return instance;
    }

    public StringDataCache getExtFilesCache() {
        // Logs every call at debug level, as getFileDocIdCache does; the other three getters
        // return silently.
        LogUtil.d(TAG, "get Ext files");
        return extFilesCache;
    }

    public StringDataCache getFileDocIdCache(){
        LogUtil.d(TAG, "get file doc id cache");
        return fileDocIdCache;
    }

    public StringDataCache getRecentCache(){
        return recentCache;
    }

    public StringDataCache getThumbnailCache(){
        return thumbnailCache;
    }

    public StringDataCache getFolderCache(){
        return folderCache;
    }

    public void setExtFilesCache(StringDataCache aExtfileCache){
        extFilesCache = aExtfileCache;
    }

    public void setFileDocIdCache(StringDataCache aDocIdCache){
        fileDocIdCache = aDocIdCache;
    }

    public void setRecentCache(StringDataCache recentCache) {
        this.recentCache = recentCache;
    }

    public void setThumbnailCache(StringDataCache thumbnailCache){
        this.thumbnailCache = thumbnailCache;
    }

    public void setFolderCache(StringDataCache folderCache){
        this.folderCache = folderCache;
    }
}
