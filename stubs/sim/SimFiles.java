/*
 * Stand-in for the cloud platform's file storage (alarm pictures, record snapshots and record
 * downloads of sim.SimCloud): a small HTTP server on this machine's loopback address, started on
 * first use. A picture is a JPEG of a plain frame naming what it shows; a record download is one
 * such JPEG frame a second of the record, one after the other.
 */
package sim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimFiles {

    private static final String PREFIX = "/sim/files/";
    private static final Pattern RECORD = Pattern.compile("record/(.+)_(\\d+)_(\\d+)\\.(jpg|mp4)");
    private static final Pattern EVENT = Pattern.compile("event/(.+)\\.jpg");

    private static String base;

    /** the address of a file under the server */
    public static synchronized String url(String path) {
        if (base == null) base = start();
        return base + path;
    }

    private static String start() {
        final HttpServer[] server = new HttpServer[1];
        // started from a daemon thread so that the server's threads don't keep the process alive
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    server[0] = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                    server[0].createContext(PREFIX, new HttpHandler() {
                        @Override
                        public void handle(HttpExchange exchange) throws IOException {
                            serve(exchange);
                        }
                    });
                    server[0].setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r, "SimFiles");
                            t.setDaemon(true);
                            return t;
                        }
                    }));
                    server[0].start();
                } catch (IOException e) {
                    throw new IllegalStateException("can't start the file server", e);
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server[0] == null) throw new IllegalStateException("can't start the file server");
        InetSocketAddress address = server[0].getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + PREFIX;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        byte[] body = null;
        String type = "image/jpeg";
        Matcher record = RECORD.matcher(path);
        Matcher event = EVENT.matcher(path);
        if (record.matches()) {
            long begin = Long.parseLong(record.group(2));
            long end = Long.parseLong(record.group(3));
            if ("jpg".equals(record.group(4))) {
                body = frame(record.group(1), begin * 1000);
            } else {
                // The body is the JPEG frames laid end to end, one for each second from begin up
                // to but not including end, yet it is labelled video/mp4: unlike a real MP4
                // download, there is no video container, so a player expecting MP4 cannot decode
                // it. For example, record/cam_100_103.mp4 gives three JPEGs, drawn for seconds
                // 100, 101 and 102.
                type = "video/mp4";
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (long t = begin; t < end; t++) out.write(frame(record.group(1), t * 1000));
                body = out.toByteArray();
            }
        } else if (event.matches()) {
            // The picture carries the time it is served, not the time of the alarm it belongs to,
            // so each download of the same alarm picture shows a different time, unlike a real
            // alarm snapshot taken at the alarm.
            body = frame(event.group(1), System.currentTimeMillis());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** a JPEG of a plain frame with the name and the time */
    private static byte[] frame(String name, long time) {
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(16);
        canvas.drawText(name, 10, 80, paint);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time)), 10, 110, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
