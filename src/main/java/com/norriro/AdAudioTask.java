/*
 * Runs on an AsyncTask worker thread, fetching the URL passed to execute and streaming the
 * response body into a private app file. Each outcome maps to one of the integer codes below, and
 * that integer becomes the task's result. Android then calls onPostExecute on the UI thread with
 * the code, which forwards it to the controller, unless the task was cancelled.
 */
package com.norriro;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads an audio ad file and reports the result code to the ad controller.
 */

public class AdAudioTask extends
        AsyncTask<String, Integer, Integer> {

    /**
     * Codes returned by doInBackground; only 0 means the file was fully written.
     */
    private final int resultOk = 0;
    private final int resultMalformedUrl = 2;
    private final int resultIoError = 3;
    private final int resultNotFound = 4;

    /**
     * Opened without append mode, so each successful download replaces the previous file.
     */
    private final String fileName = "audioads.mp3";
    private AdController adController;

    private Context context;

    public AdAudioTask(AdController adController, Context context) {
        this.adController = adController;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(String... params) {

        HttpURLConnection urlConnection = null;

        try {
            // An empty params array throws here and ends in the catch-all branch as code 3.
            URL aUrl = new URL(params[0]);
            urlConnection = (HttpURLConnection) aUrl.openConnection();
            urlConnection.setRequestMethod(AdRequest.L(""));
            // Only the connect step is limited to 5000 ms; no read timeout is set.
            urlConnection.setConnectTimeout(5000);
            urlConnection.connect();

            // see if we get an audio ad set
            switch (urlConnection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    // grab stream
                    InputStream in = urlConnection.getInputStream();
                    FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    // 1024 / 8 gives a 128-byte copy buffer.
                    byte[] buf = new byte[1024 / 8];
                    int ret = 0;
                    try {
                        while ((ret = in.read(buf)) > 0)
                            fos.write(buf, 0, ret);
                    } finally {
                        // both streams are closed also when the download fails
                        try {
                            in.close();
                        } catch (IOException e) {
                            // a failed close of the input is ignored
                        } finally {
                            // If flushing or closing the file throws, the outer IOException
                            // handler returns code 3.
                            fos.flush();
                            fos.close();
                        }
                    }

                    break;
                // A 404 response returns code 4, with no file written.
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return resultNotFound;
                default:
                    // no audio file came with any other status
                    return resultIoError;
            }

        } catch (MalformedURLException e) {
            return resultMalformedUrl;
        } catch (IOException e) {
            return resultIoError;
        } catch (Exception e) {
            return resultIoError;
        } finally {
            // Runs on every return path, including the early returns inside the switch.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        // Reached only through the HTTP_OK branch's break.
        return resultOk;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Integer result) {
        adController.audioAdRetrieved(result);

    }

    @Override
    protected void onCancelled() {
        AdLog.d("LBAdController", AdEncryption.L(""));
        super.onCancelled();
    }
}
