/*
 * Groups file and content-URI utilities behind one lazily created instance that holds no other
 * state. The authority checks classify a content URI by the provider that serves it, and
 * getDataColumn reads a file path from such a URI through the content resolver. getFileUri and
 * fileReName derive file names from the current time. fileCopy copies bytes between two paths
 * through NIO channels. fileMkdirs and fileRemove create and empty the directory whose path
 * AppSettings supplies.
 */
package com.telsavan.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.telsavan.AppSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class FileHelper {

    private static FileHelper instance = null;

    /**
     * This is a private constructor
     */
    private FileHelper() {

    }

    /**
     * This method is singleton method.
     *
     * @return
     */
    public static synchronized FileHelper getInstance() {
        if (instance == null) {
            instance = new FileHelper();
            Log.d(FileHelper.class.getSimpleName(), "new FileHelper instance created");

        }
        else {
            Log.d(FileHelper.class.getSimpleName(), "FileHelper alreadsy created");
        }

        return instance;
    }

    /**
     * Local Storage Provider
     * @param uri
     * @return
     */
    public boolean isExternalStorageDocument(Uri uri) {
        // An exact match on the URI authority; a URI with no authority gives null and so false,
        // while a null uri throws NullPointerException.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * DownloadsProvider
     *
     * @param uri
     * @return
     */
    public boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * MediaProvider
     *
     * @param uri
     * @return
     */
    public boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Google Photos Content Provider
     *
     * @param uri
     * @return
     */
    public boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Google Drive Storage provider
     * @param uri
     * @return
     */
    public boolean isGoogleDriveUri(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority());
    }

    /**
     * 카메라 사진 파일 반환
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public File getFileUri() {
        // The timestamp has one-second resolution, so two calls within the same second return the
        // same path.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String currentTimeStamp = sdf.format(new Date());

        final File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // Only the path is built; the file itself is not created here.
        return new File(mediaStorageDir, currentTimeStamp + ".jpg");
    }

    /**
     * 사진명 변경
     *
     * @param index
     * @param fileName
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public String fileReName(final int index, final String fileName) {
        // Keeps the text from the last dot on, dot included: "a.b.png" gives ".png". A name with
        // no dot makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        final String posExt = fileName.substring(fileName.lastIndexOf("."));
        final Calendar cal = new GregorianCalendar(Locale.KOREA);
        cal.setTime(new Date());
        // The index is appended to the pattern, and digits are not pattern letters, so
        // SimpleDateFormat prints them literally; hh gives a 12-hour clock hour. With index 3 and
        // "photo.jpg", the result is eight date digits, an underscore, six time digits and then
        // "_3.jpg".
        String fName = (new SimpleDateFormat("yyyyMMdd_hhmmss_" + index)).format(cal.getTime());

        return fName + posExt;
    }

    /**
     * 파일 cp
     *
     * @param sourcePath
     * @param destPath
     * @throws IOException
     */
    public void fileCopy(final String sourcePath, final String destPath) throws IOException {
        // Streams and channels start as null so that the finally block closes only what was
        // opened.
        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        FileChannel ifc = null;
        FileChannel ofc = null;

        try {
            inStream = new FileInputStream(sourcePath);
            outStream = new FileOutputStream(destPath);

            ifc = inStream.getChannel();
            ofc = outStream.getChannel();

            // Copies the whole source, from position 0 for its current size, directly from one
            // channel to the other.
            ifc.transferTo(0, ifc.size(), ofc);    //복사

            ofc.close();
            ifc.close();

            outStream.close();
            inStream.close();
        }
        catch (IOException e) {
            // Rethrows the exception unchanged, and the finally block still closes whatever was
            // opened.
            throw e;
        }
        finally {
            if (ofc != null) ofc.close();
            if (ifc != null) ifc.close();

            if (outStream != null) outStream.close();
            if (inStream != null) inStream.close();
        }
    }

    public void fileMkdirs() {
        // Creates the app file directory from AppSettings along with any missing parents; an
        // existing directory is left as it is.
        File dirPath = new File(AppSettings.getInstance().getAppFilePath());

        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
    }

    public void fileRemove() {
        File dirPath = new File(AppSettings.getInstance().getAppFilePath());
        // listFiles returns null when the path is not a directory or cannot be read, and the check
        // below treats that as nothing to delete.
        File files[] = dirPath.listFiles();

        // 디렉터리가 없으면 지울 파일도 없다
        if (files == null) {
            return;
        }

        for (File f : files) {
            // Deletes only direct children; File.delete cannot remove a subdirectory that is not
            // empty, and its false result is ignored.
            f.delete();
        }
    }

    /**
     * 파일 정보 취득
     *
     * @param uri
     * @param selection
     * @param selectionArgs
     * @return
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // Only the "_data" column is requested, and its string value is returned as the file
        // information.
        String column = "_data";
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

            // A null cursor or an empty result skips to the null return, and only the first row is
            // read.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result
                // lacks the column.
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }

        }
        finally {
            // Closing in finally also covers the early return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

}
