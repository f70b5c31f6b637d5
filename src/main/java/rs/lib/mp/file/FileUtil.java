/*
 * Judges a path by its prefix alone and case-sensitively, so "/sdcard/a.zip" is local but
 * "FILE:/a" is not.
 */
package rs.lib.mp.file;

public final class FileUtil {
    // content: and file: URIs and absolute paths are local; http and https are not.
    public static boolean isLocalPath(String path) {
        return path.startsWith("content:") || path.startsWith("file:") || path.startsWith("/");
    }
}
