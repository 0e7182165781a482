// Stand-in for the E4A 多线程 (worker thread) component (not in this repository): fetches a page on a
// worker thread and raises 取网页源码2完毕 on the main thread, with "" when the fetch fails. The system
// property e4a.site, when set (for example http://127.0.0.1:8080), takes the place of the URL's
// scheme and host, so that a site can be served from this machine.
package com.e4a.runtime.components.impl.android.n42;

import android.os.Handler;
import android.os.Looper;

import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;
import com.e4a.runtime.events.EventDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class u591au7ebfu7a0bImpl extends ComponentImpl implements u591au7ebfu7a0b {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public u591au7ebfu7a0bImpl(ComponentContainer container) {
        super(container);
    }

    @Override
    public void 开始取网页源码2(final String 网址, final String 编码) {
        new Thread(() -> {
            final String text = fetch(网址, 编码);
            mainHandler.post(() -> 取网页源码2完毕(text));
        }).start();
    }

    private static String fetch(String address, String charset) {
        try {
            URL url = new URL(address);
            String site = System.getProperty("e4a.site");
            String base = site == null ? url.getProtocol() + "://" + url.getAuthority() : site;
            URI uri = new URI(null, null, url.getPath(), url.getQuery(), null);
            HttpURLConnection conn = (HttpURLConnection) new URL(base + uri.toASCIIString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(charset);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void 取网页源码2完毕(String 源码) {
        EventDispatcher.dispatchEvent(this, "取网页源码2完毕", 源码);
    }
}
