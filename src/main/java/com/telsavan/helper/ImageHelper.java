/*
 * Turns a picked or captured image URI into a readable file path, and shows images from the device
 * or the SPMS server in an ImageView. getRealPathFromURI tries the document, content and file URI
 * forms in turn. When a content URI yields no readable path, it copies the bytes into the app
 * cache and returns the copy's path. Both display paths decode twice: first for bounds only, then
 * with a power-of-two sample size from calculateInSampleSize, so large photos are scaled down to
 * near the view's size or 1024 pixels. The server fetch runs in an AsyncTask and sets the bitmap
 * or the error resource on the main thread.
 */
package com.telsavan.helper;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.telsavan.AppSettings;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 사진 처리 클래스 (선택한 사진의 실제 경로, 로컬 사진 표시, 서버에 올라간 사진 표시)
 */
public final class ImageHelper {

    // 화면에 표시할 사진의 긴 변 최대 크기 (큰 사진은 줄여서 읽는다)
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * Created lazily by getInstance; the class keeps no other mutable state, so every caller
     * shares one object.
     */
    private static ImageHelper instance = null;

    /**
     * This is a private constructor
     */
    private ImageHelper() {

    }

    /**
     * This method is singleton method.
     *
     * @return
     */
    public static synchronized ImageHelper getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new ImageHelper();
            Log.d(ImageHelper.class.getSimpleName(), "new ImageHelper instance created");

        }
        else {
            Log.d(ImageHelper.class.getSimpleName(), "ImageHelper alreadsy created");
        }

        return instance;
    }

    /**
     * 사진첩에서 선택한 사진의 실제 파일 경로를 반환한다.
     * 경로를 알 수 없는 사진(클라우드 등)은 앱 캐시 폴더로 복사한 파일의 경로를 반환한다.
     *
     * @param context
     * @param uri
     * @return
     */
    public String getRealPathFromURI(final Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }

        final FileHelper fileHelper = FileHelper.getInstance();
        String path = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // A document id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg";
            // split[1] is read only where a length check allows it.
            final String[] split = docId.split(":");

            if (fileHelper.isExternalStorageDocument(uri)) {
                // Only the primary volume is mapped, to the external storage root plus the
                // relative part; other volumes leave path null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            else if (fileHelper.isDownloadsDocument(uri)) {
                // A "raw:" id already carries the path, e.g.
                // "raw:/storage/emulated/0/Download/a.jpg" gives
                // "/storage/emulated/0/Download/a.jpg".
                if (docId.startsWith("raw:")) {
                    path = docId.substring("raw:".length());
                }
                else {
                    try {
                        // A numeric id is appended to the public downloads URI and looked up; a
                        // non-numeric id makes Long.valueOf throw NumberFormatException and leaves
                        // path null.
                        final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                        path = getDataColumn(context, contentUri, null, null);
                    }
                    catch (NumberFormatException e) {
                        path = null;
                    }
                }
            }
            else if (fileHelper.isMediaDocument(uri) && split.length > 1) {
                Uri contentUri = null;

                // The id prefix picks the MediaStore table, e.g. "image:42" queries Images with
                // _id=42; any other prefix leaves contentUri null and skips the query.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                if (contentUri != null) {
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        }
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (fileHelper.isGooglePhotosUri(uri)) {
                // For Google Photos URIs, the last path segment itself is taken as the path.
                path = uri.getLastPathSegment();
            }
            else if (!fileHelper.isGoogleDriveUri(uri)) {
                // Google Drive URIs skip the query and leave path null, so the cache copy below
                // handles them.
                path = getDataColumn(context, uri, null, null);
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI returns its path as is; the copy fallback below never applies to it, even
            // when the file is unreadable.
            path = uri.getPath();
        }

        // 경로가 없거나 읽을 수 없는 사진은 앱 캐시 폴더로 복사해서 쓴다
        if ((path == null || !new File(path).canRead()) && "content".equalsIgnoreCase(uri.getScheme())) {
            // If the copy fails it returns null, and the caller receives that null.
            path = copyToAppFile(context, uri);
        }

        return path;
    }

    /**
     * 로컬 사진(사진첩 선택 / 카메라 촬영)을 이미지뷰에 표시한다.
     *
     * @param context
     * @param imageView
     * @param uri
     */
    public void loadLocalImage(final Context context, final ImageView imageView, final Uri uri) {
        // A null URI does nothing, and the view keeps its current image.
        if (uri == null) {
            return;
        }

        InputStream boundsStream = null;
        InputStream bitmapStream = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight.
            options.inJustDecodeBounds = true;
            boundsStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options);

            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, imageView);
            options.inJustDecodeBounds = false;
            // A second stream is opened because the bounds pass has already consumed the first.
            bitmapStream = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);

            // A failed decode returns null, which leaves the view unchanged.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        catch (IOException | SecurityException e) {
            // Open and permission failures are only logged; finally closes both streams whichever
            // step failed.
            Log.e(ImageHelper.class.getSimpleName(), "loadLocalImage failed: " + uri, e);
        }
        finally {
            closeQuietly(boundsStream);
            closeQuietly(bitmapStream);
        }
    }

    /**
     * 서버에 올라간 사진을 파일명으로 받아 이미지뷰에 표시한다.
     *
     * @param context
     * @param imageView
     * @param fileName
     */
    public void fetchImageFromSPMS(final Context context, final ImageView imageView, final String fileName) {
        // Passing 0 for both resources means no placeholder, and on failure the view is left as it
        // is.
        fetchImageFromSPMS(context, imageView, fileName, 0, 0);
    }

    /**
     * 서버에 올라간 사진을 파일명으로 받아 이미지뷰에 표시한다.
     *
     * @param context
     * @param imageView
     * @param fileName
     * @param placeholderResId 받는 동안 표시할 이미지 (0이면 그대로 둔다)
     * @param errorResId       받지 못했을 때 표시할 이미지 (0이면 그대로 둔다)
     */
    public void fetchImageFromSPMS(final Context context,
                                   final ImageView imageView,
                                   final String fileName,
                                   final int placeholderResId,
                                   final int errorResId) {

        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }

        // Null, empty and the literal text "null" all count as no file: the error image, if set,
        // replaces the placeholder and no request is made.
        if (fileName == null || "".equals(fileName) || "null".equals(fileName)) {
            if (errorResId != 0) {
                imageView.setImageResource(errorResId);
            }
            return;
        }

        // A new task is made on each call, because an AsyncTask instance can be executed only
        // once.
        new SPMSImageFetchTask(imageView, errorResId).execute(fileName);
    }

    /**
     * 서버 사진 수신 (GET {SPMS}/upload/{fileName})
     */
    private static class SPMSImageFetchTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The view is read in doInBackground for its size and written in onPostExecute.
         */
        private ImageView imageView;
        private int errorResId;

        SPMSImageFetchTask(ImageView imageView, int errorResId) {
            this.imageView = imageView;
            this.errorResId = errorResId;
        }

        @Override
        protected Bitmap doInBackground(String... fileNames) {
            HttpClient client = null;
            Bitmap bitmap = null;

            try {
                // Spaces are the only characters escaped, e.g. "a b.jpg" becomes
                // ".../upload/a%20b.jpg".
                String imageUrl = (AppSettings.BaseUrl.SPMS.toString() + "/upload/" + fileNames[0]).replaceAll(" ", "%20");
                client = new DefaultHttpClient();
                HttpResponse httpResponse = client.execute(new HttpGet(imageUrl));

                // Only a 200 response with a body is decoded; any other status leaves bitmap null,
                // which onPostExecute shows as the error image.
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK && httpResponse.getEntity() != null) {
                    byte[] data = EntityUtils.toByteArray(httpResponse.getEntity());

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Bounds are read from the downloaded bytes first, then the same array is
                    // decoded again at the computed sample size.
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);

                    options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, imageView);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                }
            }
            catch (IOException | IllegalArgumentException e) {
                // IllegalArgumentException covers a URL that HttpGet cannot parse; either failure
                // is logged and yields a null bitmap.
                Log.e(ImageHelper.class.getSimpleName(), "fetchImageFromSPMS failed: " + fileNames[0], e);
            }
            finally {
                if (client != null) {
                    // Shutting down the connection manager releases the client's connections on
                    // both success and failure.
                    client.getConnectionManager().shutdown();
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. A null bitmap shows errorResId if it is set; otherwise the
            // placeholder or earlier image stays.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            else if (errorResId != 0) {
                imageView.setImageResource(errorResId);
            }
            super.onPostExecute(bitmap);
        }
    }

    /**
     * 이미지뷰 크기(없으면 최대 크기)에 맞게 줄여 읽을 배율
     */
    private static int calculateInSampleSize(int width, int height, ImageView imageView) {
        // A view that has not been laid out yet reports 0, so MAX_IMAGE_SIZE is used for that
        // side.
        int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : MAX_IMAGE_SIZE;
        int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : MAX_IMAGE_SIZE;
        int inSampleSize = 1;

        // The sample size doubles while both halved sides still reach the required size. For
        // example, a 4000x3000 image for an unmeasured 1024x1024 target gives 2, because 2000 and
        // 1500 both reach 1024 but 1000 does not.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * 사진 파일 경로 조회 (조회할 수 없으면 null)
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Any runtime failure of the lookup becomes null, so getRealPathFromURI can fall through
        // to the cache copy.
        try {
            return FileHelper.getInstance().getDataColumn(context, uri, selection, selectionArgs);
        }
        catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * content 사진을 앱 캐시 폴더의 파일로 복사
     */
    @SuppressLint("SimpleDateFormat")
    private String copyToAppFile(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null when the provider has nothing to open; that is
            // treated as no path.
            if (in == null) {
                return null;
            }

            // 업로드 시 확장자로 파일명을 바꾸므로 확장자를 붙인다
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            // The timestamp prefix, plus the random part that createTempFile adds, keeps copies
            // made in the same second apart.
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            // For example, an "image/png" type gives a ".png" suffix; an unknown type defaults to
            // ".jpg".
            File file = File.createTempFile(fileName, "." + (extension != null ? extension : "jpg"), context.getCacheDir());
            out = new FileOutputStream(file);

            // Bytes are copied in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            return file.getAbsolutePath();
        }
        catch (IOException | SecurityException e) {
            return null;
        }
        finally {
            // Both streams are closed whether the copy succeeded or not.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Close errors are swallowed, so cleanup in a finally block cannot replace the method's result
     * or the exception already thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ignored) {
            }
        }
    }
}
