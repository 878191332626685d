// Stand-in for the app's REST backend: reads the file part of a multipart/form-data upload.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

final class Multipart {
    private Multipart() { }

    /** The first part that carries a file, as {content type, bytes}; 400 when there is none. */
    static Object[] firstFile(StubServer.Call c) {
        String type = c.header("Content-Type");
        int b = type == null ? -1 : type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") || b < 0)
            throw new StubServer.HttpError(400, "InvalidRequest", "A multipart body is required");
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = c.body, delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length;
            if (headStart + 1 < body.length && body[headStart] == '-' && body[headStart + 1] == '-') break;
            headStart += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String partType = "application/octet-stream";
            boolean isFile = false;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:") && l.contains("filename=")) isFile = true;
                if (l.startsWith("content-type:")) partType = line.substring(13).trim();
            }
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            if (isFile) {
                if (content.length == 0) throw new StubServer.HttpError(400, "InvalidRequest", "The file is empty");
                return new Object[]{partType, content};
            }
            at = next + 2;
        }
        throw new StubServer.HttpError(400, "InvalidRequest", "No file part in the upload");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
