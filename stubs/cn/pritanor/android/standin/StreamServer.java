/*
 * Stand-in for the live stream server that the channels' stream URLs name. It listens on
 * 127.0.0.1 and answers /live/<channel key>, signed by player/PlaybackUrlResolver with the r, t
 * and c query parameters, with a tone as 16-bit PCM WAV, which media3 plays without a codec; as a
 * live radio stream does, it goes on until the player hangs up. /media/<name>.wav serves the
 * preroll ads' media, a few seconds long, unsigned. Tests can hold the answers at a point.
 */
package cn.pritanor.android.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StreamServer implements Closeable {
    static final int SAMPLE_RATE = 22050;
    static final int SECONDS = 5;

    private static final Pattern LIVE = Pattern.compile("/live/([A-Za-z0-9_-]+)");
    private static final Pattern MEDIA = Pattern.compile("/media/([A-Za-z0-9_-]+)\\.wav");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String> liveRequests = Collections.synchronizedList(new ArrayList<>());
    private volatile int heldAfterSeconds = -1;
    private volatile CountDownLatch held = new CountDownLatch(0);

    private StreamServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static StreamServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stream-standin");
            thread.setDaemon(true);
            return thread;
        });
        StreamServer stream = new StreamServer(server, executor);
        server.createContext("/", stream::handle);
        server.setExecutor(executor);
        server.start();
        return stream;
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The signed live requests that were served: "<channel key>?<query>", oldest first. */
    public List<String> liveRequests() {
        synchronized (liveRequests) {
            return new ArrayList<>(liveRequests);
        }
    }

    /**
     * From now on every answer stops after its first {@code seconds} of audio (0: before any) and
     * waits there until {@link #release}, as a slow network would; live requests count on arrival.
     */
    public void holdAfter(int seconds) {
        held = new CountDownLatch(1);
        heldAfterSeconds = seconds;
    }

    /** Lets the held answers go on, and the next ones run straight through. */
    public void release() {
        heldAfterSeconds = -1;
        held.countDown();
    }

    @Override
    public void close() {
        release();
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            Matcher m;
            if (!exchange.getRequestMethod().equals("GET")) {
                exchange.sendResponseHeaders(405, -1);
            } else if ((m = LIVE.matcher(path)).matches()) {
                // A live URL is only served when PlaybackUrlResolver has signed it
                if (!(hasParameter(query, "r") && hasParameter(query, "t") && hasParameter(query, "c"))) {
                    exchange.sendResponseHeaders(403, -1);
                    return;
                }
                liveRequests.add(m.group(1) + "?" + query);
                sendLive(exchange, wav(toneOf(m.group(1))));
            } else if ((m = MEDIA.matcher(path)).matches()) {
                sendAudio(exchange, wav(toneOf(m.group(1))));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static boolean hasParameter(String query, String name) {
        if (query == null) {
            return false;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=") && pair.length() > name.length() + 1) {
                return true;
            }
        }
        return false;
    }

    /** Answers a Range request (as media3 sends when it resumes) with the part asked for. */
    private void sendAudio(HttpExchange exchange, byte[] audio) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        int from = 0;
        int to = audio.length - 1;
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, audio.length - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Integer.parseInt(m.group(2)));
                }
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + audio.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + audio.length);
            exchange.sendResponseHeaders(206, to - from + 1);
        } else {
            exchange.sendResponseHeaders(200, audio.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            int end = to + 1;
            from = writeUntilHeld(out, audio, from, end, 0);
            out.write(audio, from, end - from);
        }
    }

    /**
     * The WAV header, then the tone over and over, without a length: the RIFF and data chunk sizes
     * are 0xFFFFFFFF, the most a WAV can hold. Ends when the player closes the connection or the server stops. A
     * Range request gets the stream from its start, which media3 skips forward in.
     */
    private void sendLive(HttpExchange exchange, byte[] tone) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, 0);
        byte[] header = java.util.Arrays.copyOf(tone, 44);
        le32(header, 4, -1);
        le32(header, 40, -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(header);
            long sent = 0;
            while (!executor.isShutdown()) {
                int from = writeUntilHeld(out, tone, 44, tone.length, sent);
                out.write(tone, from, tone.length - from);
                sent += tone.length - 44;
            }
        } catch (IOException hungUp) {
            // the player stopped listening
        }
    }

    /**
     * Writes audio[from, end) up to the held point, if one is set and falls in it, then waits
     * for release; returns where the rest starts. {@code before} is the stream's audio already sent.
     */
    private int writeUntilHeld(OutputStream out, byte[] audio, int from, int end, long before) throws IOException {
        int seconds = heldAfterSeconds;
        if (seconds < 0) {
            return from;
        }
        long point = 44 + (long) seconds * SAMPLE_RATE * 2 - before;
        if (point < from || point > end) {
            return from;
        }
        out.write(audio, from, (int) point - from);
        out.flush();
        try {
            held.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return (int) point;
    }

    /** Each name gets its own pitch, so channels can be told apart by ear. */
    static int toneOf(String name) {
        return 330 + Math.floorMod(name.hashCode(), 8) * 55;
    }

    /** SECONDS of a sine tone at the given pitch, 16-bit mono PCM at SAMPLE_RATE, as a WAV file. */
    static byte[] wav(int hz) {
        int samples = SAMPLE_RATE * SECONDS;
        int dataBytes = samples * 2;
        byte[] wav = new byte[44 + dataBytes];
        ascii(wav, 0, "RIFF");
        le32(wav, 4, 36 + dataBytes);
        ascii(wav, 8, "WAVE");
        ascii(wav, 12, "fmt ");
        le32(wav, 16, 16); // fmt chunk size
        le16(wav, 20, 1); // PCM
        le16(wav, 22, 1); // mono
        le32(wav, 24, SAMPLE_RATE);
        le32(wav, 28, SAMPLE_RATE * 2); // byte rate
        le16(wav, 32, 2); // block align
        le16(wav, 34, 16); // bits per sample
        ascii(wav, 36, "data");
        le32(wav, 40, dataBytes);
        for (int i = 0; i < samples; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 8000);
            le16(wav, 44 + 2 * i, sample);
        }
        return wav;
    }

    private static void ascii(byte[] bytes, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            bytes[at + i] = (byte) text.charAt(i);
        }
    }

    private static void le16(byte[] bytes, int at, int value) {
        bytes[at] = (byte) value;
        bytes[at + 1] = (byte) (value >> 8);
    }

    private static void le32(byte[] bytes, int at, int value) {
        le16(bytes, at, value);
        le16(bytes, at + 2, value >> 16);
    }
}
