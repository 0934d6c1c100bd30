package unnamed;

import com.fs.birthdayphotoframe.photo.editor.Home_Birthday_Photo_Maker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHandler {
    public static final int GET = 1;

    /** Sends the request (GET for 1, POST otherwise) and returns the response body, or null when it fails. */
    public String makeServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method == GET ? "GET" : "POST");
            return Home_Birthday_Photo_Maker.readAll(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
