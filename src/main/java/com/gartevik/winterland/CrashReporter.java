/*
 * Installed as the process-wide uncaught exception handler, it turns a crash into a stack trace
 * string and writes it to a timestamped file when a log directory is set. It then posts the trace
 * with device model and app version as a UTF-8 form to the report URL, and finally passes the
 * crash to the handler that was default when it was constructed.
 */
package com.gartevik.winterland;

import android.os.Build;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class CrashReporter implements Thread.UncaughtExceptionHandler
{

    /**
     * This is captured when the constructor runs, so the handler installed before this reporter
     * gets the crash last.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Stays null unless assigned, and null skips the file write.
     */
    private String logDirectory = null;
    private String reportUrl;
    private int appVersion;

    public CrashReporter(String reportUrlString,int appVersion)
    {
        super();
        reportUrl = reportUrlString;
        this.appVersion = appVersion;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        Date date = new Date();
        String timeStamp = new Timestamp(date.getTime()).toString();
        String stackTrace = null;

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        stackTrace = stringWriter.toString();
        printWriter.close();

        // The same name is used for the file and for the filename form field.
        String reportFileName = timeStamp+".stacktrace";
        if(logDirectory!=null){
            try (BufferedWriter fileWriter = new BufferedWriter(new FileWriter(logDirectory+"/"+reportFileName))) {
                fileWriter.write(stackTrace);
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(reportUrl!=null){
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost postReques = new HttpPost(reportUrl);

            String m = Build.MODEL;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("filename", reportFileName));
            nameValuePairs.add(new BasicNameValuePair("stacktrace", stackTrace));
            nameValuePairs.add(new BasicNameValuePair("model", m));
            nameValuePairs.add(new BasicNameValuePair("version", Integer.toString(appVersion)));


            // Send failures are only printed, so the crash still reaches the default handler
            // below.
            try {
                postReques.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
                httpClient.execute(postReques);
                httpClient.getConnectionManager().shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Delegating lets the platform's normal crash handling run after reporting.
        defaultHandler.uncaughtException(thread, ex);
    }

}
