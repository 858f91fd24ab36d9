/*
 * Starts the stand-ins of the app's servers on this machine: the live stream server and the
 * content API server (which serves the data files and names the stream server in the channels'
 * stream URLs), and points the app's hosts at them through the host setting, the system property
 * cn.pritanor.android.host (read by di/NetworkModule.kt). Runs and tests start them in-process;
 * main runs them standalone.
 */
package cn.pritanor.android.standin;

import java.io.Closeable;
import java.io.IOException;

public final class StandIns implements Closeable {
    /** The host setting: "127.0.0.1:PORT" sends every request of the app's HTTP clients there. */
    public static final String HOST_PROPERTY = "cn.pritanor.android.host";

    public final StreamServer stream;
    public final ContentApiServer api;

    private StandIns(StreamServer stream, ContentApiServer api) {
        this.stream = stream;
        this.api = api;
    }

    /** Starts both servers on free ports and sets the host setting to the content API server. */
    public static StandIns start() throws IOException {
        return start(0, 0);
    }

    public static StandIns start(int apiPort, int streamPort) throws IOException {
        StreamServer stream = StreamServer.start(streamPort);
        ContentApiServer api;
        try {
            api = ContentApiServer.start(apiPort, stream.baseUrl());
        } catch (IOException | RuntimeException e) {
            stream.close();
            throw e;
        }
        System.setProperty(HOST_PROPERTY, api.hostSetting());
        return new StandIns(stream, api);
    }

    /** Stops both servers and clears the host setting, so the given URLs apply again. */
    @Override
    public void close() {
        System.clearProperty(HOST_PROPERTY);
        api.close();
        stream.close();
    }

    /** Standalone: java ... cn.pritanor.android.standin.StandIns [apiPort [streamPort]]; runs until killed. */
    public static void main(String[] args) throws Exception {
        int apiPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int streamPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandIns standIns = start(apiPort, streamPort);
        System.out.println("content API: " + standIns.api.baseUrl() + "/");
        System.out.println("live stream: " + standIns.stream.baseUrl() + "/live/<channel key>");
        System.out.println("setting:     -D" + HOST_PROPERTY + "=" + standIns.api.hostSetting());
        Thread.currentThread().join();
    }
}
