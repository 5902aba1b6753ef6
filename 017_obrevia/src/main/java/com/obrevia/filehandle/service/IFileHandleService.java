/*
 * Declares the file operations that the web controller delegates to; each returns a map that
 * becomes the response body.
 */
package com.obrevia.filehandle.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

public interface IFileHandleService {
	
	public Map<String,Object> handleFileUpload(MultipartFile file);
	
	public Map<String,Object> handleFileDownload(HttpServletRequest request,HttpServletResponse response);
}
