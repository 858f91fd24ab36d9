/*
 * String helpers for comparing dotted version strings and generating random strings.
 */
package cn.pritanor.android.extension

/**
 * Compares part by part as integers, with missing or non-numeric parts counting as 0, e.g. "1.2"
 * vs "1.2.0" gives 0 and "1.10" vs "1.9" gives a positive result.
 */
fun String.compareToVersion(version: String): Int {
    val currentParts = this.split(".")
    val latestParts = version.split(".")

    val maxLength = maxOf(currentParts.size, latestParts.size)
    for (i in 0 until maxLength) {
        val currentVersion = currentParts.getOrNull(i)?.toIntOrNull() ?: 0
        val latestVersion = latestParts.getOrNull(i)?.toIntOrNull() ?: 0

        if (currentVersion != latestVersion) {
            return currentVersion.compareTo(latestVersion)
        }
    }

    return 0
}

fun String.Companion.randomString(
    length: Int,
    allowedCharacters: List<Char> = ('A'..'Z').plus('a'..'z').plus('0'..'9'),
): String {
    // Each character is picked independently with Kotlin's default Random; a length of 0 or less
    // yields an empty string.
    return (1..length)
        .map { allowedCharacters.random() }
        .joinToString(separator = "")
}
