/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.frame.helper;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** The session and response of the request being handled. */
public class HmeWebHelper {

    private static ServletRequestAttributes attributes() {
        return (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
    }

    /** The session of the current request, created if there is none. */
    public static HttpSession getSession() {
        return attributes().getRequest().getSession(true);
    }

    /** Sends the file as a download named file_name. */
    public static void downloadFile(File file, String file_name) {
        downloadFile(file, file_name, false);
    }

    /** Sends the file as a download named file_name; with delete, the file is removed afterwards. */
    public static void downloadFile(File file, String file_name, boolean delete) {
        send(file, ContentDisposition.attachment(), file_name, "application/octet-stream", delete);
    }

    /** Shows the image inline in the browser; with delete, the file is removed afterwards. */
    public static void viewImage(File file, String file_name, boolean delete) {
        String type = URLConnection.guessContentTypeFromName(file_name == null ? file.getName() : file_name);
        send(file, ContentDisposition.inline(), file_name, type == null ? "application/octet-stream" : type, delete);
    }

    /** The file name, encoded (RFC 5987) only when it is not plain ASCII. */
    public static ContentDisposition.Builder filename(ContentDisposition.Builder disposition, String file_name) {
        return StandardCharsets.US_ASCII.newEncoder().canEncode(file_name) ? disposition.filename(file_name)
                : disposition.filename(file_name, StandardCharsets.UTF_8);
    }

    private static void send(File file, ContentDisposition.Builder disposition, String file_name, String type,
                             boolean delete) {
        HttpServletResponse response = attributes().getResponse();
        try {
            response.setContentType(type);
            response.setContentLengthLong(file.length());
            response.setHeader(HttpHeaders.CONTENT_DISPOSITION,
                    filename(disposition, file_name == null ? file.getName() : file_name).build().toString());
            Files.copy(file.toPath(), response.getOutputStream());
            response.flushBuffer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (delete) {
                file.delete();
            }
        }
    }
}
