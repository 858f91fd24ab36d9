/*
 * Builds random strings of a fixed length. Each character is picked uniformly from a symbol set,
 * by default letters and digits with SecureRandom. Each instance reuses one char buffer, which
 * every call to nextString overwrites.
 */
package cn.pritanor.android.util;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class RandomString {
    public static final String LOWER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.ROOT);
    /**
     * 26 uppercase, 26 lowercase and 10 digits, 62 symbols in all.
     */
    public static final String ALPHANUMERICS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + LOWER + "0123456789";
    private final Random random;

    private final char[] symbols;

    private final char[] buf;

    /**
     * 使用指定的随机数生成器，字符集为字母和数字
     */
    public RandomString(int length, Random random) {
        this(length, random, ALPHANUMERICS);
    }

    /**
     * 使用 SecureRandom 生成
     */
    public RandomString(int length) {
        this(length, new SecureRandom());
    }

    /**
     * 指定随机数生成器和字符集
     */
    public RandomString(int length, Random random, String symbols) {
        // Requires a length of at least 1, at least two symbols and a non-null Random; otherwise
        // the constructor throws.
        if (length < 1) {
            throw new IllegalArgumentException();
        }
        if (symbols.length() < 2) {
            throw new IllegalArgumentException();
        }
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    public String nextString() {
        for (int idx = 0; idx < this.buf.length; ++idx) {
            // Each position is drawn on its own, with nextInt(n) giving an index from 0 to n-1.
            this.buf[idx] = symbols[random.nextInt(symbols.length)];
        }
        // The new String copies the buffer, so later calls do not change strings already returned.
        return new String(this.buf);
    }
}
