// Replacement for the HTTP client RxHttp (not served): a form POST request to the app's server.
package j.f.i;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.pelleno.adde.App;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import jkxin.dzz.sjfan.R;

/**
 * Stand-in for the RxHttp HTTP client (not served): a form POST request
 * (application/x-www-form-urlencoded, UTF-8) whose JSON answer is parsed with Gson.
 */
public class q {
    /** Java system property that overrides the app's {@code server_url} string resource. */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    private final String path;
    private final Map<String, String> fields = new LinkedHashMap<>();

    q(String path) {
        this.path = path;
    }

    /**
     * Adds a form field.
     */
    public q q(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    /**
     * The answer parsed into {@code type}; nothing is sent until it is subscribed.
     */
    public <T> Parsed<T> b(Class<T> type) {
        return new Parsed<>(() -> send(type));
    }

    /**
     * The server's base address: the system property if set, else the app's string resource.
     */
    static String baseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            Context context = App.getContext();
            url = context.getString(R.string.server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Sends the request on the calling thread; any non-2xx answer, I/O or parse failure throws.
     */
    private <T> T send(Class<T> type) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + path);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            T result = new Gson().fromJson(answer.toString("UTF-8"), type);
            if (result == null) {
                throw new IOException("Empty answer for " + path);
            }
            return result;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A request whose answer is parsed into T, waiting to be bound to a screen.
     */
    public static final class Parsed<T> {
        private final Callable<T> call;

        Parsed(Callable<T> call) {
            this.call = call;
        }

        /**
         * Binds the request to the screen from {@link h_2#c(LifecycleOwner)}.
         */
        public f_2<T> g(h_2 scope) {
            return new f_2<>(call, scope);
        }
    }
}
