/*
 * Each hop runs one ping process with that TTL and parses its printed text. A reply containing
 * "bytes from" means the target answered; a plain "from" names the router that reported the
 * expired TTL; anything else shows as an asterisk. trace blocks on every ping, so start moves it
 * onto a new thread. The Output and the Callback are both called on that thread, not on the
 * caller's.
 */
package cn.pritanor.android.traceroute;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a host with the system ping, raising the TTL by one per hop until the host
 * answers or MAX_HOPS is reached. Runs on its own thread; each hop line goes to the Output, the
 * whole text to the Callback.
 */
public final class TraceRoute {

    static final int MAX_HOPS = 30;

    /**
     * Captures the text after "from" up to whitespace or a colon. Matching ignores case, so "From"
     * in a TTL-exceeded line is found too.
     */
    private static final Pattern HOP_PATTERN = Pattern.compile("(?i)from ([^\\s:]+)");

    /**
     * In a line such as "64 bytes from <addr>: icmp_seq=1", the group stops before the colon.
     */
    private static final Pattern REACHED_PATTERN = Pattern.compile("(?i)bytes from ([^\\s:]+)");

    public interface Callback {
        void complete(Result r);
    }

    public static final class Result {
        private final String content;

        Result(String content) {
            this.content = content;
        }

        public String content() {
            return content;
        }
    }

    private TraceRoute() {
    }

    public static void start(String host, Callback callback) {
        start(host, null, callback);
    }

    public static void start(String host, Output output, Callback callback) {
        new Thread(() -> {
            String content = trace(host, output);
            // A null callback still lets the trace run; only the Output, if any, sees the lines.
            if (callback != null) {
                callback.complete(new Result(content));
            }
        }, "TraceRoute").start();
    }

    static String trace(String host, Output output) {
        StringBuilder sb = new StringBuilder();
        // Hops are numbered from 1. With MAX_HOPS at 30 and a two-second wait per ping, a host
        // that never answers can take about a minute.
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
            String reply = ping(host, ttl);
            String line;
            boolean reached = false;
            Matcher reachedMatcher = REACHED_PATTERN.matcher(reply);
            Matcher hopMatcher = HOP_PATTERN.matcher(reply);
            // The reached test comes first because an echo reply also contains "from" and would
            // otherwise count as an intermediate hop.
            if (reachedMatcher.find()) {
                line = ttl + "\t" + reachedMatcher.group(1);
                reached = true;
            } else if (hopMatcher.find()) {
                line = ttl + "\t" + hopMatcher.group(1);
            } else {
                // An empty reply from a failed ping also lands here.
                line = ttl + "\t*";
            }
            sb.append(line).append('\n');
            if (output != null) {
                output.write(line);
            }
            // The loop breaks only after the line is recorded and written, so the final hop
            // appears in both outputs.
            if (reached) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * One echo request with the given TTL; returns what ping printed, or an empty string.
     */
    private static String ping(String host, int ttl) {
        StringBuilder sb = new StringBuilder();
        try {
            // -c 1 sends one request, -W 2 waits up to two seconds, and -t sets the TTL. stderr is
            // merged so that error text also reaches the patterns.
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), host)
                    .redirectErrorStream(true)
                    .start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String s;
                while ((s = reader.readLine()) != null) {
                    sb.append(s).append('\n');
                }
            }
            // Waits for exit only after the output is fully read, so the process never stalls on a
            // full pipe before it is drained.
            process.waitFor();
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }
}
