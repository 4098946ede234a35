/*
 * On an AsyncTask background thread, posts one list of name-value pairs to the error reporter
 * endpoint as a UTF-8 URL-encoded form. Only the first argument passed to execute is sent. Any
 * failure is printed and ignored, and the task returns no result.
 */
package com.gartevik.winterland.timer;

import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ErrorReportTask extends AsyncTask<List<NameValuePair>, Void, Void> {

    private static Void sendReport(List<NameValuePair>... reports) {
        // Read outside the try, so execute needs at least one list or this throws.
        List<NameValuePair> report = reports[0];
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(
                    "https://studio.example/ios/error_reporter.php?app_id=YOUR_APP_ID");
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(report, "UTF-8");
            httpPost.setEntity(ent);
            httpClient.execute(httpPost);
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Void doInBackground(List<NameValuePair>... a) {
        return sendReport(a);
    }

}
