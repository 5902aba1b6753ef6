package com.obrevia.filehandle.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;

public class FileHandleUtil {

	/**
	 * Sends rootPath/serverFileName as an attachment named downloadName; false when the file is
	 * missing or can't be sent.
	 */
	public static Boolean downloadFile(HttpServletRequest request, HttpServletResponse response, String downloadName,
			String rootPath, String serverFileName) {
		File file = new File(rootPath, serverFileName);
		if (!file.isFile()) {
			return false;
		}
		// No Content-Type is set: the caller replies with a JSON map after this, which Spring
		// refuses to write under a preset non-JSON type; the stream is closed here, so that reply is
		// dropped.
		response.setContentLengthLong(file.length());
		response.setHeader(HttpHeaders.CONTENT_DISPOSITION,
				ContentDisposition.attachment().filename(downloadName, StandardCharsets.UTF_8).build().toString());
		try (OutputStream out = response.getOutputStream()) {
			Files.copy(file.toPath(), out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
