/*
 * Base for fragments that inflate a root view, fill spinners from code/label lists fetched in the
 * background, start fetch tasks for records keyed by a number, and upload report files. Each
 * spinner setup method starts a SpinnerItemsFetchTask, and when it delivers parallel code and
 * value arrays, setupSpinnerAdapter binds the labels and reports the matching code to the caller's
 * listener. reportUpload copies each given file under a timestamped name into the app file path,
 * then posts the copies and text parameters as one multipart request through a client from
 * getHttpClient. setRetView must run before getRetView returns a view.
 */
package com.telsavan.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telsavan.AppSettings;
import com.telsavan.adapter.SpinnerAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.task.SpinnerItemsFetchTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.NsCheckFetchTask;
import com.telsavan.task.generic.ReAssignInfoFetchTask;
import com.telsavan.task.generic.RepairInfoFetchTask;
import com.telsavan.task.generic.SingoInfoFetchTask;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {

    /**
     * Replaced on every setupSpinnerAdapter call, so with several spinners it holds the adapter of
     * whichever fetch completed last.
     */
    public SpinnerAdapter spinnerAdapter;
    /**
     * Stays null until setRetView inflates it.
     */
    public View retView;

    /**
     * Shared back handler that finishes the host activity; the null check skips it while the
     * fragment is detached.
     */
    public View.OnClickListener backButtonTappedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(getActivity() != null) getActivity().finish();
        }
    };

    /**
     * Receives the code of the chosen item, not the label the spinner displays.
     */
    public interface DirectSpinnerItemSelectedListener {
        void onItemSelected(String s);
    }

    public void setRetView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @LayoutRes int resId) {
        // attachToRoot is false, so the container only supplies layout params and the view is not
        // yet added to it.
        retView = inflater.inflate(resId, container, false);
    }
    public View getRetView() {
        return retView;
    }

    public void setupBsCodeSpinner(final AppCompatSpinner spinner,
                                   boolean asLabel,
                                   String selectedCode,
                                   final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // asLabel picks the SELECT fetch mode, otherwise BROWSE; the task receives selectedCode
        // and reports back the index to preselect.
        new SpinnerItemsFetchTask(getActivity(), asLabel ? SpinnerItemsFetchTask.BS_NAME_CODE_SELECT : SpinnerItemsFetchTask.BS_NAME_CODE_BROWSE,
                selectedCode, new SpinnerItemsFetchTask.PostSpinnerFetchTaskListener() {
            @Override
            public void onCodesValuesPrepared(String[] codes, String[] values, int selectedIndex) {
                setupSpinnerAdapter(spinner, codes, values, selectedIndex, spinnerItemSelectedListener);
            }
        }).execute();
    }
    public void setupBsCodeSpinner(final AppCompatSpinner spinner,
                                   boolean asLabel,
                                   final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // Same as above with an empty selectedCode.
        setupBsCodeSpinner(spinner, asLabel, "", spinnerItemSelectedListener);
    }

    public void setupDeptCodeSpinner(String bsCode,
                                     final AppCompatSpinner spinner,
                                     boolean asLabel,
                                     String selectedCode,
                                     final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // Unlike the other spinners, execute receives bsCode, so the task fetches its list for
        // that parent code.
        new SpinnerItemsFetchTask(getActivity(), asLabel ? SpinnerItemsFetchTask.DEPT_NAME_CODE_SELECT : SpinnerItemsFetchTask.DEPT_NAME_CODE_BROWSE,
                selectedCode, new SpinnerItemsFetchTask.PostSpinnerFetchTaskListener() {
            @Override
            public void onCodesValuesPrepared(String[] codes, String[] values, int selectedIndex) {
                setupSpinnerAdapter(spinner, codes, values, selectedIndex, spinnerItemSelectedListener);
            }
        }).execute(bsCode);
    }
    public void setupDeptCodeSpinner(String bsCode, final AppCompatSpinner spinner,
                                     boolean asLabel,
                                     final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupDeptCodeSpinner(bsCode, spinner, asLabel, "", spinnerItemSelectedListener);
    }

    public void setupDamageTypeSpinner(final AppCompatSpinner spinner,
                                       boolean asLabel,
                                       String selectedCode,
                                       final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        new SpinnerItemsFetchTask(getActivity(), asLabel ? SpinnerItemsFetchTask.DAMAGE_TYPE_CODE_SELECT : SpinnerItemsFetchTask.DAMAGE_TYPE_CODE_BROWSE,
                selectedCode, new SpinnerItemsFetchTask.PostSpinnerFetchTaskListener() {
            @Override
            public void onCodesValuesPrepared(String[] codes, String[] values, int selectedIndex) {
                setupSpinnerAdapter(spinner, codes, values, selectedIndex, spinnerItemSelectedListener);
            }
        }).execute();
    }
    public void setupDamageTypeSpinner(final AppCompatSpinner spinner,
                                       boolean asLabel,
                                       final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupDamageTypeSpinner(spinner, asLabel, "",spinnerItemSelectedListener);
    }

    public void setupReAssignStatusCodeSpinner(final AppCompatSpinner spinner,
                                               final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // Always uses BROWSE mode with no code to preselect.
        new SpinnerItemsFetchTask(getActivity(), SpinnerItemsFetchTask.RE_ASSIGN_STATUS_CODE_BROWSE,
                "", new SpinnerItemsFetchTask.PostSpinnerFetchTaskListener() {
            @Override
            public void onCodesValuesPrepared(String[] codes, String[] values, int selectedIndex) {
                setupSpinnerAdapter(spinner, codes, values, selectedIndex, spinnerItemSelectedListener);
            }
        }).execute();
    }

    private void setupSpinnerAdapter(final AppCompatSpinner spinner,
                                     final String [] codes, final String [] values, int selectedIndex,
                                     final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // The adapter shows the values array while codes stays captured for the listener, so both
        // arrays must have the same length and order.
        spinnerAdapter = new SpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, values);
        spinner.setAdapter(spinnerAdapter);

        // Only positive indexes are applied; 0 is the first item the spinner shows anyway, and
        // zero or negative values leave the default.
        if(selectedIndex > 0) { spinner.setSelection(selectedIndex); }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps to the code at the same index: with codes {"A1","B2"} and values
                // {"North","South"}, choosing "South" at position 1 passes "B2".
                spinnerItemSelectedListener.onItemSelected(codes[position]);
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * The numbers go through Double.toString, so 3 becomes "3.0"; a null Double throws
     * NullPointerException when unboxed.
     */
    public void fetchNsChecker(String planCd, Double itemLevel1Val, Double itemLevel2Val,
                               FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck> callback) {
        // Task arguments are the plan code, then the two levels as strings, in that order.
        new NsCheckFetchTask(getActivity(), callback).execute(planCd,
                Double.toString(itemLevel1Val), Double.toString(itemLevel2Val));
    }

    public void fetchNsChecker(String planCd, String itemLevel1Val, String itemLevel2Val,
                               FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck> callback) {
        new NsCheckFetchTask(getActivity(), callback).execute(planCd, itemLevel1Val, itemLevel2Val);
    }

    /**
     * Each of these fetches builds a new task bound to the current activity, runs it with the
     * number, and delivers the parsed result through the callback.
     */
    public void fetchReAssignInfo(String supNum,
                                  FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReAssignInfo> callback) {
        new ReAssignInfoFetchTask(getActivity(), callback).execute(supNum);
    }

    public void fetchSingoInfo(String supNum,
                               FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SingoInfo> callback) {
        new SingoInfoFetchTask(getActivity(), callback).execute(supNum);
    }

    public void fetchSupReqRepairInfo(String supNum,
                                      FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.RepairInfo> callback) {
        // Passes the SUP_REQ_REPAIR_INFO mode so the task picks that kind of repair lookup.
        new RepairInfoFetchTask(getActivity(), RepairInfoFetchTask.SUP_REQ_REPAIR_INFO, callback).execute(supNum);
    }

    @SuppressLint("SimpleDateFormat")
    public File getFileUri() {
        // Name is local time to the second in 24-hour form, so two calls within the same second
        // return the same File.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
        // Only the folder is created; the image file itself is not created here.
        if(!folder.exists()) { folder.mkdirs(); }

        return new File(folder, timeStamp + ".jpg");
    }

    @SuppressLint("SimpleDateFormat")
    public String fileReName(int position, String filepath) {
        // The extension runs from the last dot, dot included; a path with no dot gives -1 and
        // substring throws StringIndexOutOfBoundsException.
        int end = filepath.lastIndexOf(".");
        String ext = filepath.substring(end);

        // The calendar only supplies the current instant through getTime; formatting uses the time
        // zone of the SimpleDateFormat.
        GregorianCalendar gc = new GregorianCalendar(Locale.KOREA);
        gc.setTime(new Date());
        // Digits are not pattern letters, so position prints literally; hh is a 12-hour clock with
        // no AM/PM marker. For position 2 and "/a/img.png" the result has the form
        // yyyyMMdd_hhmmss_2.png, and position keeps names distinct within one second.
        return new SimpleDateFormat("yyyyMMdd_hhmmss_" + position).format(gc.getTime()) + ext;
    }

    /**
     * Creates or overwrites destPath with the whole source file through one channel transfer;
     * failures reach the caller as IOException.
     */
    public void fileCopy(String sourcePath, String destPath) throws IOException {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inStream = new FileInputStream(sourcePath);
            outStream = new FileOutputStream(destPath);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) { throw e; }
        finally {
            // Channels close before their streams.
            if (outChannel != null) outChannel.close();
            if (inChannel != null) inChannel.close();
            if (outStream != null) outStream.close();
            if (inStream != null) inStream.close();
        }
    }

    /**
     * Performs blocking network I/O on the calling thread, which Android rejects on the main
     * thread. Returns the response body as text, or null when an IOException occurs.
     */
    public String reportUpload(String[] files, String[] params) {
        HttpClient client = null;
        File[] sendDatas = new File[files.length];
        String result = null;

        try {
            MultipartEntityBuilder builder  = MultipartEntityBuilder.create();
            String httpUrl = AppSettings.BaseUrl.SPMS + "/fileUpload.do";

            client = getHttpClient();
            HttpPost posts = new HttpPost(httpUrl);

            FileBody fileBody = null;
            for(int i = 0; i < files.length; i++) {
                // Null or empty entries are skipped but keep their index, so {"a.jpg", null,
                // "c.jpg"} yields parts fileBody1 and fileBody3.
                if(files[i] != null && !"".equals(files[i])) {
                    // The upload sends a renamed copy in the app file path, not the source file,
                    // and the copy is not deleted in this method.
                    String rename = AppSettings.getInstance().getAppFilePath() + fileReName(i, files[i]);

                    fileCopy(files[i], rename);

                    File data = new File(rename);
                    fileBody = new FileBody(data);
                    builder.addPart("fileBody" + (i+1), fileBody);

                    sendDatas[i] = data;
                }
            }

            // params needs at least one element; an empty array throws
            // ArrayIndexOutOfBoundsException.
            builder.addPart("pageName", new StringBody(params[0], Charset.forName("UTF-8")));

            for(int i = 1; i < params.length ; i++) {
                // The remaining params are named by their index: {"report","x","y"} sends
                // pageName=report, 1=x, 2=y.
                builder.addPart(i + "", new StringBody(params[i], Charset.forName("UTF-8")));
            }

            posts.setEntity(builder.build());
            HttpResponse responsePOST = null;
            responsePOST = client.execute(posts);    // 요청 보냄

            HttpEntity resEntity = responsePOST.getEntity();    // 응답 처리
            result = EntityUtils.toString(resEntity);
            // Each call builds its own client, so shutting down its connection manager releases
            // all of its connections.
            client.getConnectionManager().shutdown();
        } catch (IOException e) {
            client.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Builds a client for HTTP 1.1 with UTF-8 content charset and 120-second connect and read
     * timeouts; any exception while setting up falls back to a default client without these
     * settings.
     */
    private static HttpClient getHttpClient() {
        try {
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 120000;            // 업로드 제한시간
            HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 120000;                // 업로드 제한시간
            HttpConnectionParams.setSoTimeout(params, timeoutSocket);

            // Register for port 8060 the default SSLSocketFactory
            // to the ConnectionManager
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8443));
            registry.register(new Scheme("https", socketFactory, 8060));
            // The thread-safe manager pools connections for the registered schemes and lets the
            // client be shared across threads.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }
}
