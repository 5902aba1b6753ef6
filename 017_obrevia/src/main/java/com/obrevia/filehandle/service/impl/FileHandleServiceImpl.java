/*
 * Stores uploaded files in MongoDB GridFS and streams a fixed server file back to the client
 * through FileHandleUtil. Both methods report the outcome only through a single result entry
 * holding a status message, so callers read that entry and do not receive an exception.
 */
package com.obrevia.filehandle.service.impl;

import com.obrevia.filehandle.service.IFileHandleService;
import com.obrevia.filehandle.util.FileHandleUtil;
import com.mongodb.DB;
import com.mongodb.MongoClient;
import com.mongodb.gridfs.GridFS;
import com.mongodb.gridfs.GridFSInputFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileHandleServiceImpl implements IFileHandleService {
	
	@Autowired
	private MongoClient mongoClient;
	
	@Value("${filehandle.download.root}")
	private String rootPath;
	
	@Override
	public Map<String,Object> handleFileUpload(MultipartFile file) {
		Map<String,Object> result = new HashMap<>();
		// An upload with no file chosen, or with zero bytes, is not stored and is reported as a
		// failure.
		if(!file.isEmpty()){
			String originalFilename = file.getOriginalFilename();
			DB db = mongoClient.getDB("aoto");
			// Files go to the AOTOFS bucket of the aoto database, so changing either name
			// separates new uploads from the files already stored.
			GridFS gridFS = new GridFS(db,"AOTOFS");
			// The stream is closed once the file is saved; an IOException, such as one from
			// getInputStream, is printed and reported as a failure.
			try (InputStream in = file.getInputStream()) {
				GridFSInputFile gfsFile = gridFS.createFile(in);
				gfsFile.setFilename(originalFilename);
				gfsFile.save();
				result.put("result", "文件上传成功！");
			} catch (IOException e) {
				e.printStackTrace();
				result.put("result", "文件上传失败！");
			}
		}else{
			result.put("result", "文件上传失败！");
		}
		return result;
	}

	@Override
	public Map<String, Object> handleFileDownload(HttpServletRequest request,HttpServletResponse response) {
		Map<String, Object> result = new HashMap<>();
		String downloadName = "文件下载示例.txt";
		String serverFileName = "system_log.log.1";
		// Both the name shown to the client and the file read under rootPath are fixed here, so
		// every call serves the same file.
		Boolean downloadFile = FileHandleUtil.downloadFile(request, response, downloadName, rootPath, serverFileName);
		if(downloadFile){
			result.put("result", "下载成功！");
		}else{
			result.put("result", "下载失败！");
		}
		return result;
	}
	
}
