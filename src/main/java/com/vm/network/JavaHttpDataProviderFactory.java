/*
 * Reads a whole HTTP GET answer as UTF-8 text through HttpURLConnection, with one shared factory
 * instance since it holds no state.
 */
package com.vm.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP on java.net.
 */
public class JavaHttpDataProviderFactory implements HttpDataProviderFactory {

    /**
     * Applied separately to connecting and to each read, so a slow answer can take longer than 15
     * seconds in all.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    private static final JavaHttpDataProviderFactory INSTANCE = new JavaHttpDataProviderFactory();

    public static JavaHttpDataProviderFactory get() {
        return INSTANCE;
    }

    @Override
    public HttpDataProvider create(final String url) {
        return new HttpDataProvider() {
            @Override
            public String getData() throws IOException {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                try {
                    // Only 200 counts as success; any other code, including other 2xx codes,
                    // becomes an IOException that carries the code and the URL.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read gives -1 at the end of the stream, which ends the loop; each chunk of
                    // up to 4096 bytes is appended in order.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    // The bytes are decoded as UTF-8 whatever charset the answer declares.
                    return out.toString("UTF-8");
                } finally {
                    // Runs on success and on failure, so the connection is released either way.
                    connection.disconnect();
                }
            }
        };
    }
}
