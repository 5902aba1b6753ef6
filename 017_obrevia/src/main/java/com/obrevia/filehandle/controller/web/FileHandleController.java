/*
 * Exposes three web endpoints for file handling: one returns a view name for the upload page, and
 * the other two pass the multipart upload, or the raw request and response, to the injected
 * service and return its result map as the response body.
 */
package com.obrevia.filehandle.controller.web;

import com.obrevia.filehandle.service.IFileHandleService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class FileHandleController {
	
	@Autowired
	private IFileHandleService fileHandleService;
	
	@RequestMapping(value = "/web/filehandle/upload/index")
	public String file(){
		return "/filehandle/fileupload";
	}
	
	/**
	 * The multipart part must be named file, because the parameter is required by default and a
	 * request without it is rejected before this method runs.
	 */
	@RequestMapping(value = "/web/filehandle/upload")
	@ResponseBody
	public Map<String,Object> handleFileUpload(@RequestParam("file")MultipartFile file){
		return fileHandleService.handleFileUpload(file);
	}
	
	@RequestMapping(value = "/web/filehandle/download")
	@ResponseBody
	public Map<String,Object> handleFileDownload(HttpServletRequest request,HttpServletResponse response){
		return fileHandleService.handleFileDownload(request, response);
	}
}
