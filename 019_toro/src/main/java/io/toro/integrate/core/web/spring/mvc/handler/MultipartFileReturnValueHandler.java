/*
 * Writes a MultipartFile returned from a Spring MVC handler straight to the servlet response as a
 * download. It sets the content type and adds an attachment Content-Disposition header when the
 * content is binary or untyped. It also sets the length when the size is non-zero, streams the
 * bytes, and marks the request handled so no view is rendered.
 */
package io.toro.integrate.core.web.spring.mvc.handler;

import io.toro.integrate.StringMethods;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.multipart.MultipartFile;

/**
 * multipart 방식의 파일 다운로드를 지원받기 위해
 */
public class MultipartFileReturnValueHandler implements HandlerMethodReturnValueHandler {

    @Override
    public boolean supportsReturnType(MethodParameter methodParameter) {
        return MultipartFile.class.isAssignableFrom(methodParameter.getParameterType());
    }

    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer, NativeWebRequest webRequest) throws Exception {
        HttpServletResponse response = (HttpServletResponse) webRequest.getNativeResponse();

        MultipartFile multipartFile = (MultipartFile) returnValue;

        String contentType = multipartFile.getContentType();
        if(!StringMethods.isBlank(contentType)) {
            response.setContentType(contentType);

            MediaType mediaType = MediaType.parseMediaType(contentType);
            // Only types compatible with application/octet-stream, such as that type itself, get
            // the attachment header; a "text/plain" file is sent without it.
            if(MediaType.APPLICATION_OCTET_STREAM.isCompatibleWith(mediaType)) {
                if(!StringMethods.isBlank(multipartFile.getOriginalFilename())) {
                    response.setHeader(HttpHeaders.CONTENT_DISPOSITION, attachmentDisposition(multipartFile.getOriginalFilename()));
                }
            }
        } else {
            response.setContentType(MediaType.APPLICATION_OCTET_STREAM_VALUE);
            response.setHeader(HttpHeaders.CONTENT_DISPOSITION, attachmentDisposition(multipartFile.getOriginalFilename()));
        }

        // A size of zero leaves Content-Length unset.
        if(multipartFile.getSize() != 0L) {
            response.setContentLengthLong(multipartFile.getSize());
        }

        InputStream is = multipartFile.getInputStream();
        try {
            IOUtils.copy(is, response.getOutputStream());
        } finally {
            // Only the file's input stream is closed here; the response output stream is not.
            IOUtils.closeQuietly(is);
        }

        mavContainer.setRequestHandled(true);
    }

    /**
     * Builds a header with an ASCII-only quoted filename plus a UTF-8 filename* form. In the
     * fallback, characters outside printable ASCII become underscores, and backslashes and quotes
     * are escaped. URLEncoder encodes spaces as "+" and leaves "*" unescaped, so both are
     * replaced; "a b.txt" yields filename="a b.txt" and filename*=UTF-8''a%20b.txt.
     */
    private static String attachmentDisposition(String filename) throws UnsupportedEncodingException {
        String name = String.valueOf(filename);
        String fallback = name.replaceAll("[^\\x20-\\x7E]", "_").replace("\\", "\\\\").replace("\"", "\\\"");
        String encoded = URLEncoder.encode(name, "UTF-8").replace("+", "%20").replace("*", "%2A");
        return "attachment; filename=\"" + fallback + "\"; filename*=UTF-8''" + encoded;
    }

}
