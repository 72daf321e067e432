/*
 * Sends form posts and multipart uploads to the server at AppSettings.BaseUrl.SPMS, and downloads
 * a file from a caller-supplied URI. Each public method builds a fresh HttpClient through
 * getHttpClient, runs one request, reads the entity and shuts that client's connection manager
 * down, so no connection is reused across calls. httpPost and reportUpload name their form fields
 * the same way: params[0] is sent as pageName and each later element uses its index as the field
 * name. Caught failures are not rethrown: the posting methods return the localized NETWORK_ERROR
 * text, and appUpdate returns an empty string.
 */
package com.telsavan.network;

import android.util.Log;

import com.telsavan.AppSettings;
import com.telsavan.SFSSLSocketFactory;
import com.telsavan.helper.FileHelper;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;

/**
 * Lazily created singleton with no per-instance state; every request builds and discards its own
 * client.
 */
public final class SPMSAPI {

    private static SPMSAPI instance;

    private SPMSAPI() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance; the log line
     * only records whether this call created it.
     */
    public synchronized static SPMSAPI getInstance() {
        if (instance == null) {
            instance = new SPMSAPI();
            Log.d("AlertService", "new SPMSAPI instance created");
        } else {
            Log.d("AlertService", "SPMSAPI already created");
        }
        return instance;
    }

    /**
     * Builds a client with HTTP/1.1, UTF-8 content, a 120000 ms (two minute) connect and read
     * timeout, and HTTPS sockets from SFSSLSocketFactory with strict hostname checking. If any
     * step throws, it falls back to a DefaultHttpClient with library defaults, so callers always
     * get a client but may run without these settings.
     */
    private static HttpClient getHttpClient() {
        // SSL Http Client

        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes the store as empty, which KeyStore requires before it
            // can be used.
            trustStore.load(null, null);

            SSLSocketFactory sf = new SFSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams.setConnectionTimeout(params, 120000);
            HttpConnectionParams.setSoTimeout(params, 120000);

            SchemeRegistry registry = new SchemeRegistry();
            // These are default ports per scheme: a URL without an explicit port connects on 8443
            // for http and 8060 for https, and an explicit port in the URL takes precedence.
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8443));
            registry.register(new Scheme("https", sf, 8060));

            // A thread-safe manager lets one client serve several threads, though each call here
            // shuts it down after a single request.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * params must hold at least one element. Example: {"report/reportCount", "A"} posts the fields
     * pageName="report/reportCount" and "1"="A" to /entryway.do.
     */
    public String httpPost(String[] params) {
        HttpClient client = null;
        String response;
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("pageName", params[0]));
            for (int i = 1; i < params.length; i++) {
                nameValuePairs.add(new BasicNameValuePair("" + i, params[i]));
            }
            client = getHttpClient();

            HttpPost httpPost = new HttpPost(AppSettings.BaseUrl.SPMS.toString() + "/entryway.do");
            // The form body is encoded as UTF-8, matching the content charset set on the client.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

            HttpResponse httpResponse = client.execute(httpPost);
            // Reads the whole body into a string whatever the HTTP status, so a server error page
            // comes back like a normal reply.
            response = EntityUtils.toString(httpResponse.getEntity());
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            client.getConnectionManager().shutdown();
            // A failure therefore arrives as an ordinary string, and callers detect it only by its
            // content.
            response = AppSettings.LocalizedString.NETWORK_ERROR.toString();
        }
        return response;
    }

    /**
     * Copies each non-empty path into the app file directory under a name from
     * FileHelper.fileReName, and the upload reads that copy. Part numbers follow array positions
     * and skipped null or empty slots are not renumbered, e.g. {"a.jpg", null, "c.jpg"} sends
     * fileBody1 and fileBody3.
     */
    public String reportUpload(String[] filePaths, String[] params) {
        // One slot per input path; skipped entries stay null.
        File[] uploadFile = new File[filePaths.length];
        String response = null;
        MultipartEntityBuilder builder;
        String url;
        HttpClient client = null;

        try {

            builder = MultipartEntityBuilder.create();

            url = AppSettings.BaseUrl.SPMS.toString() + "/fileUpload.do";
            client = getHttpClient();

            HttpPost httpPost = new HttpPost(url);

            for (int i = 0; i < filePaths.length; i++) {
                if (filePaths[i] != null && !"".equals(filePaths[i])) {
                    String newAppFilePath = AppSettings.getInstance().getAppFilePath() + FileHelper.getInstance().fileReName(i, filePaths[i]);
                    FileHelper.getInstance().fileCopy(filePaths[i], newAppFilePath);
                    uploadFile[i] = new File(newAppFilePath);
                    FileBody fileBody = new FileBody(uploadFile[i]);
                    builder.addPart("fileBody" + (i + 1), fileBody);
                }
            }

            // Text fields use the same pageName and index naming as httpPost, encoded as UTF-8
            // parts.
            builder.addPart("pageName", new StringBody(params[0], Charset.forName("UTF-8")));
            for (int i = 1; i < params.length; i++) {
                builder.addPart("" + i, new StringBody(params[i], Charset.forName("UTF-8")));
            }

            httpPost.setEntity(builder.build());

            HttpResponse httpResponse = client.execute(httpPost);
            response = EntityUtils.toString(httpResponse.getEntity());
            client.getConnectionManager().shutdown();
        } catch (IOException e) {
            client.getConnectionManager().shutdown();
            response = AppSettings.LocalizedString.NETWORK_ERROR.toString();
        }

        return response;
    }

    /**
     * Downloads uri + fileName into the app file directory under fileName and returns the local
     * path, or an empty string on a caught exception. The body is saved only when the full URL is
     * longer than 35 characters; for shorter URLs the request still runs but the path is returned
     * without anything being written.
     */
    public String appUpdate(String uri, String fileName) {
        String response;
        HttpClient client = null;
        try {
            String binDir = AppSettings.getInstance().getAppFilePath();
            String urlPath = uri + fileName;
            // filePath is returned in both branches, so the result alone does not show whether a
            // file was written.
            String filePath = binDir + fileName;

            client = getHttpClient();

            HttpGet request = new HttpGet(urlPath);
            HttpResponse res = client.execute(request);
            if (urlPath.length() > 35) {
                InputStream in = new BufferedInputStream(res.getEntity().getContent());
                File bindir = new File(binDir);
                // Creates the whole directory chain on first use so FileOutputStream can open the
                // file.
                if (!bindir.exists()) {
                    bindir.mkdirs();
                }
                OutputStream out = new FileOutputStream(binDir + fileName);
                byte[] buffer = new byte[1024];
                int bufferLength;

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((bufferLength = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bufferLength);
                }
                client.getConnectionManager().shutdown();
                out.flush();
                out.close();
                in.close();
                response = filePath;
            } else {
                response = filePath;
            }
        } catch (Exception e) {
            client.getConnectionManager().shutdown();
            response = "";
        }
        return response;

    }
}
