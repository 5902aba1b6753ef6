/*
 * Path helpers for user data. They choose a base directory, expand a leading tilde, and create
 * directories and resolve files within them. They also rewrite a file by writing a temporary
 * sibling and atomically moving it over the target.
 */
package com.datastax.studio.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;
import java.util.regex.Matcher;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtil {

  private static final Logger logger = LoggerFactory.getLogger(FileUtil.class);

  public static String getBaseUserDataDirOrDefault(String baseDir) {
    // Only a null or empty argument triggers the default, and any other value is returned
    // unchanged. The default is ".datastax_studio" under the user's home if that exists, otherwise
    // the relative "userdata".
    if (StringUtils.isEmpty(baseDir)) {
      String userHomeDir = System.getProperty("user.home");
      File dir = new File(userHomeDir);
      if (userHomeDir != null && dir.exists()) {
        baseDir = userHomeDir + File.separator + ".datastax_studio";
      } else {
        baseDir = "userdata";
      }
    }

    return baseDir;
  }

  public static String replaceHomeDirectoryReferences(String path) {
    if (path != null) {
      if (System.getProperty("user.home") != null) {
        // Only a leading "~" is replaced: "~/notes" becomes the home path plus "/notes", while
        // "a/~/b" is unchanged. quoteReplacement keeps backslashes or dollar signs in the home
        // path literal.
        return path.replaceFirst("^~", Matcher.quoteReplacement(System.getProperty("user.home")));
      } else {
        return path;
      }
    } else {
      return null;
    }
  }

  public static void rewriteAtomically(File file, Consumer<File> fileWritingFunction) {
    boolean success = false;
    // The temp file sits beside the target with ".tmp" appended to its name, so the final move
    // stays within one directory.
    File tempFile = new File(file.getAbsolutePath() + ".tmp");
    try {
      if (file.exists()
          || ((file.getAbsoluteFile().getParentFile().exists()
                  || file.getAbsoluteFile().getParentFile().mkdirs())
              && file.createNewFile())
          || file.getParentFile().exists()
          || (file.getParentFile().mkdirs() && file.createNewFile())) {
        if (tempFile.exists()
            || tempFile.createNewFile()
            || tempFile.getParentFile().exists()
            || (tempFile.getParentFile().mkdirs() && tempFile.createNewFile())) {

          // The writer only ever sees the temp file, and the target is replaced only if the writer
          // returns without throwing.
          fileWritingFunction.accept(tempFile);
          Files.move(
              tempFile.toPath(),
              file.toPath(),
              StandardCopyOption.ATOMIC_MOVE,
              StandardCopyOption.REPLACE_EXISTING);
          success = true;
        } else {
          throw new RuntimeException(String.format("Cannot create file: %s", tempFile.getAbsolutePath()));
        }
      } else {
        throw new RuntimeException(String.format("Cannot create file: %s", file.getAbsolutePath()));
      }
    } catch (IOException io) {
      throw new RuntimeException(io);
    } finally {
      // On any failure, including an exception from the writer, deletion of the temp file is
      // attempted, so a partial write never replaces the target. A failed deletion is only logged.
      if (!success) {
        if (!FileUtils.deleteQuietly(tempFile)) {
          logger.warn("Failed to delete temp file {}", tempFile.getAbsoluteFile());
        }
      }
    }
  }

  /**
   * Returns a file inside the given directory, creating the directory if needed.
   * @param directory directory
   * @param fileName name, lower-cased and trimmed
   * @return a file
   */
  public static File getFileOrDir(String directory, String fileName) {
    createDirectoryIfNecessary(directory);

    // For the file name " Report.TXT", the result is the directory, the separator and
    // "report.txt".
    return new File(directory + File.separator + fileName.toLowerCase().trim());
  }

  /**
   * Make sure directory we will write to exists.
   */
  public static void createDirectoryIfNecessary(String dataDirectory) {
    File directory = new File(dataDirectory);
      // A missing directory is created together with its parents. An existing path that is not a
      // directory raises IllegalStateException instead of being used.
      if (!directory.exists()) {
        if (!directory.mkdirs()) {
          throw new IllegalStateException(String.format("Cannot create directory: %s", dataDirectory));
        }
      } else if (!directory.isDirectory()) {
        throw new IllegalStateException(String.format("Directory %s, is not a directory", directory));
      }
  }
}
