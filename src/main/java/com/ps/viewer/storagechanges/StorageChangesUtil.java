/*
 * Copies user documents into app-private storage and reads them back as files. A content URI
 * chosen in the system picker is copied into a hidden raw-files folder, and the copy is recorded
 * as Gson JSON of an AppDocument in the external-files cache, keyed by display name.
 * loadCachedDocuments streams those records back, and getFileFromAppDoc turns a record into a
 * File, falling back to a cached bitmap when the copy is gone. Before API 30, copyExtFilesIfNeeded
 * copies a legacy PNG folder once and keeps the outcome in a preference flag. The constructor
 * injects the gson, prefs and functionUtils fields, so they are set before any other method runs.
 */
package com.ps.viewer.storagechanges;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.google.gson.Gson;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.constants.Constants;
import com.ps.viewer.common.errors.FileException;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FileUtils;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class StorageChangesUtil {

	public static final String TAG = StorageChangesUtil.class.getSimpleName();

	/**
	 * Folder name appended by getRawFilesDirPath; the leading dot marks it hidden. It is public
	 * and mutable, so changing it moves where later copies land.
	 */
	public String rawFilesFolder = ".rawFiles";

	@Inject
	Gson gson;

	@Inject
	Prefs prefs;

	@Inject
	FunctionUtils functionUtils;

	public StorageChangesUtil() {
		// Fills gson, prefs and functionUtils; they stay null until this call returns.
		ViewerApplication.getAppComponent().injectStorageChangesUtil(this);
	}

	// Android 11 (API 30) and above
	public boolean isScopedStorage() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
	}

	public void copyExtFilesIfNeeded() {
		if (isScopedStorage()) {
			return;
		}
		// we need to verify if already extfiles copied is copied to app folder
		if (prefs.getPrefBoolean("isFilesCopiedFromExtStorage", false)) {
			//files already copied
			return;
		}
		// Runs asynchronously, so the flag is not yet set when this method returns. Success sets
		// it to true; an error resets it to false, so a failed copy is tried again on the next
		// call.
		copyPngFilesAsync(ViewerApplication.getInstance())
				.subscribe(this::markFilesCopied,
						this::resetFilesCopied);
	}

	/**
	 * A false result from copyPngFolders becomes an error through boolToCompletable, and an
	 * IOException thrown inside the callable also reaches subscribers as an error.
	 */
	public final Completable copyPngFilesAsync(Context context) {
		return Single.fromCallable(() -> copyPngFolders(context))
				.flatMapCompletable(StorageChangesUtil::boolToCompletable)
				.subscribeOn(Schedulers.io());
	}

	public static CompletableSource boolToCompletable(Boolean result) {
		// The exception has no message, so subscribers only learn success or failure.
		return result ? Completable.complete() : Completable.error(new Exception());
	}

	/**
	 * Copies one level deep: top-level files go straight into the PNG folder, and each subfolder's
	 * direct children go into a subfolder of the same name. Only a missing APP_FOLDER gives false;
	 * a missing source folder returns true, so the copied flag gets set anyway.
	 */
	private Boolean copyPngFolders(Context context) throws IOException {

		File appDir = new File(Constants.APP_FOLDER);
		if (!appDir.exists()) {
			LogUtil.d(TAG, "return");
			return false;
		}
		File source = new File(Constants.PNG_STORE_FOLDER_PATH);
		if (source.exists()) {
			File outFile = getPngFolder(context);
			if (source.isDirectory()) {
				File[] listFiles = source.listFiles();

				// An empty or unreadable listing counts as a successful copy.
				if (listFiles == null || listFiles.length == 0) {
					return true;
				}
				for (File child : listFiles) {

					boolean isDir = child.isDirectory();
					File copyFile = new File(outFile, child.getName());
					LogUtil.d(TAG, "isDir:" + isDir);
					if (isDir) {
						File[] files = child.listFiles();
						LogUtil.d(TAG, " listFilesWithinFol list files");
						if (files != null) {

							boolean isCreated = true;

							// An existing destination folder is reused; if mkdirs fails, that
							// whole subfolder is skipped without error.
							if (!copyFile.exists()) {
								isCreated = copyFile.mkdirs();
							}
							if (isCreated && files.length > 0) {
								for (File fileInFol : files) {
									File outFileObj = new File(copyFile, fileInFol.getName());
									LogUtil.d(TAG, "Trying to copy Png file:"
											+ fileInFol.getAbsolutePath());
									LogUtil.d(TAG, "Trying to copy to dest path:"
											+ outFileObj.getAbsolutePath());
									// A failure on a file inside a subfolder is logged and the
									// loop moves on to the next file.
									try {
										copyFile(fileInFol, outFileObj);
										LogUtil.d(TAG, "Png file suc copied:"
												+ fileInFol.getAbsolutePath());
									} catch (Exception e) {
										e.printStackTrace();
										LogUtil.d(TAG, "Exception while copying files");
										String msg = e.getMessage();
										LogUtil.d(TAG, "Copy exception:" + msg);
										LogUtil.d(TAG, "Png file not copied:"
												+ fileInFol.getAbsolutePath());
									}
									LogUtil.d(TAG, "png files copied");

								}
							}
						}
					} else {
						LogUtil.d(TAG, "Png file copied:" + child.getAbsolutePath());
						LogUtil.d(TAG, "new copied path:" + copyFile.getAbsolutePath());
						// This copy has no try block, so one failing top-level file stops the loop
						// and the IOException fails the whole Completable.
						copyFile(child, copyFile);
					}

				}
			}
		}
		return true;
	}

	public void openFileInViewer(Activity activity, File file) {
		Intent docIntent;
		// The target activity class is chosen per file by functionUtils; the file's name and path
		// travel as the extras "docName" and "filePath".
		Class<?> cls = functionUtils.getViewerActivityClass(file);

		docIntent = new Intent(activity, cls);
		docIntent.setData(Uri.fromFile(file));
		if (file != null && FileUtils.hasCachedBitmap(file)) {
			docIntent.putExtra("isDocCacheContainBitmap", true);
		}
		docIntent.putExtra("docName", file.getName());
		docIntent.putExtra("filePath", file.getPath());
		activity.startActivity(docIntent);
	}


	public Uri getDocumentsUri() {
		Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment
				.DIRECTORY_DOCUMENTS));
		LogUtil.d(TAG, "uri:" + uri);
		return uri;
	}

	/**
	 * Entries map display names to AppDocument JSON. A null map becomes an empty set, so
	 * loadCachedDocuments completes without emitting.
	 */
	public static Set getCachedEntries() {
		Map<String, String> docDataMap = CacheManager.getInstance()
				.getExtFilesCache()
				.getAll();

		if (null == docDataMap) {
			docDataMap = new HashMap();
		}
		return docDataMap.entrySet();
	}

	public Observable<AppDocument> loadCachedDocuments(Context context) {
		// Emits one AppDocument per cache entry, in the map's iteration order. No scheduler is
		// set, so parsing runs on the subscribing thread.
		return Observable.fromCallable(StorageChangesUtil::getCachedEntries)
				.flatMap(k -> Observable.fromIterable(k))
				.map(entry -> parseAppDocument((Map.Entry<String, String>) entry));
	}

	private AppDocument parseAppDocument(Map.Entry<String, String> entry) {
		// Only the value is parsed; the key is just the display name it was stored under.
		String jsonRepresentation = entry.getValue();
		AppDocument appDocument = gson.fromJson(jsonRepresentation, AppDocument.class);
		LogUtil.d(TAG, appDocument == null ? "appDoc is null" : "appDoc not null");
		LogUtil.d(TAG, "getExtSavedFilesInCache pathkey:" + appDocument.getDisplayName());
		return appDocument;
	}

	private void markFilesCopied() {
		prefs.putBoolean2("isFilesCopiedFromExtStorage", true);
	}

	private void resetFilesCopied(Throwable t) {
		prefs.putBoolean2("isFilesCopiedFromExtStorage", false);
	}

	public Single<File> getFileFromUri(Uri uri) {
		// Deferred: the copy runs only on subscription, on the subscriber's thread, and a
		// FileException from the copy arrives as onError.
		return Single.fromCallable(() -> saveExtFileInAppMemory(uri));
	}

	public Single<File> getFileFromDocument(AppDocument params) {
		return Single.just(params)
				.flatMap(StorageChangesUtil::getFileFromAppDoc);
	}

	/**
	 * Resolution order: first the file at the stored path if it exists; otherwise the recent-cache
	 * string under that path, parsed as an int. Example: "1" leads to the bitmap check; "3" leads
	 * to FileException; a null or non-numeric value makes Integer.valueOf throw, which is caught,
	 * leaving 0 and also giving FileException.
	 */
	public static SingleSource<File> getFileFromAppDoc(AppDocument appDocument) {

		final String filePath = appDocument.getFilePath();
		File file = null;
		boolean bExists = false;
		if (!TextUtils.isEmpty(filePath)) {

			file = new File(filePath);
			bExists = file.exists();
			if (bExists) {
				LogAnalyticsEvents.logAndroid10Above("CopFileExist");
				return Single.just(file);
			}
		}
		LogAnalyticsEvents.logAndroid10Above("CopFileNotExist");

		String value = CacheManager.getInstance()
				.getRecentCache()
				.getString(filePath);

		int intValue = 0;
		try {
			intValue = Integer.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (intValue == 1) {

			LogAnalyticsEvents.logAndroid10Above("CopFileNotExistCountOne");

			Map mFilePassHashMap = new HashMap();
			StoreBitmapInCacheUtil storeBitmapInCacheUtil = new StoreBitmapInCacheUtil(file, mFilePassHashMap);
			File filePngFile = storeBitmapInCacheUtil.getCachedBitmap(file, 0);
			if (filePngFile.exists()) {
				LogAnalyticsEvents.logEvent("CopFileNotExistBitExist");
				// The returned File still names the missing copy; only its cached bitmap exists on
				// disk.
				return Single.just(file);
			} else {
				Log.i("FileException", "FileException : getFileFromAppDocObj");
				// The supplier creates a fresh FileException for each subscriber.
				return Single.error(() -> new FileException());
			}

		} else {
			LogAnalyticsEvents.logAndroid10Above("CopFileNotExistCountMoreThanOne");
			Log.i("FileException", "FileException : getFileFromAppDocObj");
			return Single.error(() -> new FileException());
		}
	}

	/**
	 * Steps are name, destination, copy, then cache record. A second URI with the same display
	 * name overwrites both the stored file and its cache entry. FileException from getAppFile is
	 * not caught here and propagates unchanged.
	 */
	private File saveExtFileInAppMemory(Uri uri) {
		try {

			Context application = ViewerApplication.getInstance();
			LogUtil.log("VJJ", "File received with URI - >" + uri.toString());

			String fileName = getFileName(application, uri);
			File file = getAppFile(application, fileName);
			copyUriToFile(application, uri, file);
			String fileExtension = FileUtils.getFileExtension(fileName);

			LogUtil.log("VJJ", "File copied to new destination file : " + file.getAbsolutePath());
			AppDocument appDocument = new AppDocument(file.getAbsolutePath(), uri.toString(),
					fileName, fileExtension);

			String jsonRepresentation = gson.toJson(appDocument);
			LogUtil.d(TAG, "jsonRepresentation" + jsonRepresentation);
			LogUtil.d(TAG, "pathKey:" + appDocument.getDisplayName());
			CacheManager.getInstance()
					.getExtFilesCache()
					.putString(appDocument.getDisplayName(), jsonRepresentation);

			return file;
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("FileException", "FileException : saveExtAiFilesInAppMemory");
			Log.i("FileException", "saveExtAiFilesInAppMemory : msg" + e.getMessage());
			// Wraps the checked IOException in FileException, which this method throws without
			// declaring it.
			throw new FileException(e);
		}
	}

	public static Intent createOpenDocumentIntent(Uri pickerInitialUri) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

		// Show all documents available via installed storage providers.
		intent.setType("*/*");

		// Limits results to documents that ContentResolver.openFileDescriptor can open, which
		// copyUriToFile relies on.
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		// Optionally, specify a URI for the file that should appear in the
		// system file picker when it loads.
		if (pickerInitialUri != null) {
			intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);
		}
		return intent;
	}

	public File getAppFile(Context context, String fileName) {

		String rawFilesDirPath = getRawFilesDirPath(context);
		File file = new File(rawFilesDirPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		// getName drops any directory part, so the result sits directly in the raw-files folder.
		// Example: "docs/../report.pdf" becomes "report.pdf"; an empty name, ".", ".." or null
		// throws FileException.
		String name = fileName == null ? null : new File(fileName).getName();
		if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
			throw new FileException();
		}
		return new File(rawFilesDirPath, name);
	}

	public String getRawFilesDirPath(Context context) {

		// getExternalFilesDir returns null when shared storage is unavailable, so the internal
		// cache directory is used instead.
		File file = context.getExternalFilesDir(null);
		String dataPath = ((file == null) ? context.getCacheDir() : file)
				+ File.separator
				+ rawFilesFolder;
		File dirPath = new File(dataPath);
		if (!dirPath.exists()) {
			// mkdir creates only the last level, which is enough because the parent comes from the
			// context.
			dirPath.mkdir();
		}
		return dirPath.getAbsolutePath();
	}

	public static String getFileName(Context context, Uri uri) {
		String result = null;
		// The display name from the provider wins. If the query fails or gives nothing, the last
		// segment of the URI path is used; for example "/files/report.pdf" gives "report.pdf".
		try (Cursor cursor = context.getContentResolver()
				.query(uri, null, null, null, null)) {
			if (cursor != null) {
				int columnWithFileName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				cursor.moveToFirst();
				result = cursor.getString(columnWithFileName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (TextUtils.isEmpty(result)) {
			result = uri.getPath();
			int cut = result.lastIndexOf('/');
			if (cut != -1) {
				result = result.substring(cut + 1);
			}
		}

		LogUtil.d(TAG, "filename:" + result);
		return result;
	}

	public void copyUriToFile(Context context, Uri uri, File dest)
			throws IOException {
		ParcelFileDescriptor parcelFileDescriptor = context
				.getContentResolver()
				.openFileDescriptor(uri, "r");

		// A null descriptor means nothing is written and no error is raised.
		if (parcelFileDescriptor != null) {
			// Resources close in reverse order, so the output is flushed before the descriptor is
			// released; dest is truncated first.
			try (ParcelFileDescriptor descriptor = parcelFileDescriptor;
				 InputStream inputStream = new FileInputStream(descriptor.getFileDescriptor());
				 OutputStream outputStream = new FileOutputStream(dest)) {
				byte[] buf = new byte[1024];
				int bytesRead;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((bytesRead = inputStream.read(buf)) > 0) {
					outputStream.write(buf, 0, bytesRead);
				}
			}
		}
	}

	public void copyFile(File sourceFile, File destFile) throws IOException {
		// The destination is overwritten if it exists; an exception in either stream propagates
		// after both are closed.
		try (InputStream inputStream = new FileInputStream(sourceFile);
			 OutputStream outputStream = new FileOutputStream(destFile)) {
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = inputStream.read(buf)) > 0) {
				outputStream.write(buf, 0, bytesRead);

			}
		}
	}

	public String getFileExtension(String filePath) {
		if (filePath == null) return null;
		String ext = "";
		// Takes the text after the last dot anywhere in the string. For example "a.b/c" gives
		// "b/c", no dot gives "", and null gives null.
		int i = filePath.lastIndexOf(".");
		if (i >= 0) {
			ext = filePath.substring(i + 1);
		}
		return ext;
	}

	/**
	 * @param uri
	 * @return extension from uri
	 */
	public String getFileExtensionFromUri(Uri uri) {
		// Tries the provider's display name first, then DocumentFile's name. Example:
		// "scan.final.pdf" gives "pdf"; any exception on the way leaves "".
		final String[] data = new String[]{OpenableColumns.DISPLAY_NAME};
		String extension = "";
		try {
			Context applicationContext = ViewerApplication.getInstance();
			Cursor returnCursor = applicationContext.getContentResolver()
					.query(uri, data, null, null, null);
			String fileName = "";
			if (null != returnCursor) {
				try {
					if (returnCursor.moveToFirst()) {
						fileName = returnCursor.getString(0);
						LogUtil.d(TAG, "filename from cr:" + fileName);
					} else {
						LogUtil.d(TAG, "cursor not moved");
					}
				} finally {
					returnCursor.close();
				}
			}
			if (TextUtils.isEmpty(fileName)) {
				DocumentFile documentFile
						= DocumentFile.fromSingleUri(ViewerApplication.getInstance(), uri);
				fileName = documentFile.getName();
				LogUtil.d(TAG, "filename from document:" + fileName);
			}
			if (!TextUtils.isEmpty(fileName)) {
				int i = fileName.lastIndexOf(".");
				if (i >= 0) {
					extension = fileName.substring(i + 1);
				}
			}
			LogUtil.d(TAG, "filename :" + fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.d(TAG, "file ext from uri :" + extension);
		return extension;
	}

	public File getPngFolder(Context context) {

		File file = new File(IPathUtils.INT_CON_PNG_FOL_PATH);
		boolean isCreated = false;
		// isCreated is false both when the folder already existed and when creation failed; the
		// File is returned either way.
		if (!file.exists()) {
			isCreated = file.mkdirs();
		}
		LogUtil.d(TAG, "isCreated:" + isCreated);
		return file;
	}


	public String getMimeTypeExtension(Uri uri) {
		String extension = null;
		try {
			ContentResolver cr = ViewerApplication.getInstance().getContentResolver();
			// Maps the resolver's MIME type to an extension. For example "application/pdf" gives
			// "pdf"; an unknown type or a missing type gives null.
			extension = MimeTypeMap.getSingleton()
					.getExtensionFromMimeType(cr.getType(uri));
		} catch (Exception e) {
			return null;
		}
		LogUtil.d(TAG, "getMimeTypeExtension() : mimeType:" + extension);
		return extension;
	}
}
