/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.springframework.web.multipart.MultipartFile;

/** Uploaded files. */
public class HmeMultipartFileHelper {

    /** Saves the upload as a new temporary file. */
    public static File fromUpload(MultipartFile file) {
        String suffix = getFileSuffix(file);
        return fromUpload(file, HmeFileHelper.createTempFile(suffix.isEmpty() ? ".tmp" : "." + suffix));
    }

    /** Saves the upload as the given file (its folders are made). */
    public static File fromUpload(MultipartFile file, File target) {
        File f = target.getAbsoluteFile();
        f.getParentFile().mkdirs();
        try {
            file.transferTo(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return f;
    }

    /** The extension of the uploaded file's name, without the dot ("" when it has none). */
    public static String getFileSuffix(MultipartFile file) {
        String name = file.getOriginalFilename();
        if (name == null) {
            return "";
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
