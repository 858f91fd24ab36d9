/*
 * Receives output messages as plain strings through a single write callback.
 */
package cn.pritanor.android.traceroute;

public interface Output {
    void write(String msg);
}
