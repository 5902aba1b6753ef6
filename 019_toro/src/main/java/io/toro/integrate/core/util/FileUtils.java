package io.toro.integrate.core.util;

import java.io.File;

/**
 * File helpers of the server on top of Commons IO's.
 */
public final class FileUtils extends org.apache.commons.io.FileUtils {

    private FileUtils() {
    }

    public static String getNameWithoutExtension(File file) {
        return org.apache.commons.io.FilenameUtils.getBaseName(file.getName());
    }

    /**
     * Deletes the folder and then each empty parent, up to but not including {@code root}.
     */
    public static void deleteEmptyFolder(File folder, File root) {
        File current = folder;
        File stop = root.getAbsoluteFile().toPath().normalize().toFile();
        while (current != null && current.isDirectory() && !current.getAbsoluteFile().toPath().normalize().toFile().equals(stop)) {
            String[] content = current.list();
            if (content == null || content.length > 0 || !current.delete()) {
                return;
            }
            current = current.getParentFile();
        }
    }
}
