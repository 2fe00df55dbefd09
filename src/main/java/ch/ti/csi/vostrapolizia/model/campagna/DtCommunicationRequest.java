/*
 * Downloads the campaign XML on a background thread, parses it into a DtCommunication and reports
 * the outcome to a callback on the main thread. doInBackground fetches the text with up to three
 * attempts and builds the parsed object; any exception there becomes a null result. onPostExecute
 * then chooses between the two callback methods based on whether that result is null.
 */
package ch.ti.csi.vostrapolizia.model.campagna;

import android.os.AsyncTask;

import ch.ti.csi.vostrapolizia.model.api.ApiDownloaderWebApiCalls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DtCommunicationRequest extends AsyncTask<Void, Void, DtCommunication> {

    /**
     * Inside downloadXML, "new URL(...)" names the java.net.URL class while the bare argument URL
     * names this field.
     */
    private static final String URL = "https://campaigns.example/xml/webcams/campagne.xml";
    private final DtCommunicationCallback mCommunicationCallback;


    /**
     * Each finished task calls exactly one of these methods, and calls neither when no callback
     * was given.
     */
    public interface DtCommunicationCallback {

        void onCommunicationReceived(final DtCommunication dtCommunication);

        void onCommunicationError();
    }

    public DtCommunicationRequest(DtCommunicationCallback communicationCallback) {
        this.mCommunicationCallback = communicationCallback;
    }

    @Override
    protected DtCommunication doInBackground(Void... params) {
        try {
            final String xmlString = downloadXML();
            // When downloadXML returns null, StringReader throws while parsing, so control reaches
            // the catch below and the callback gets an error.
            return new DtCommunication(xmlString);
        } catch (Exception e) {
            return null;
        }
    }

    private String downloadXML() {
        // Counts attempts: each exception adds one, so after the third failure tries is 4 and the
        // method returns null.
        int tries = 1;

        while (true){
            try {
                final StringBuilder xmlResponse = new StringBuilder();
                final HttpURLConnection conn = (HttpURLConnection) new URL(ApiDownloaderWebApiCalls.server(URL)).openConnection();

                try {
                    // A non-200 answer raises no exception, so it returns an empty string at once
                    // instead of retrying.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String strLine;
                        BufferedReader input = new BufferedReader(new InputStreamReader(conn.getInputStream()), 8192);

                        while ((strLine = input.readLine()) != null) {
                            // readLine drops line breaks, so the lines are joined with no
                            // separators between them.
                            xmlResponse.append(strLine);
                        }
                        input.close();
                    }
                } finally {
                    // Also on a failed read, the connection and its stream are released.
                    conn.disconnect();
                }

                return xmlResponse.toString();

            }catch (Exception e){
                e.printStackTrace();
                tries++;
            }

            if(tries > 3){
                return null;
            }
        }

    }

    @Override
    protected void onPostExecute(DtCommunication dtCommunication) {
        // Runs on the main thread, so the callback methods may touch the UI.
        if (mCommunicationCallback != null) {
            if (dtCommunication != null) {
                mCommunicationCallback.onCommunicationReceived(dtCommunication);
            } else {
                mCommunicationCallback.onCommunicationError();
            }
        }
    }

}
