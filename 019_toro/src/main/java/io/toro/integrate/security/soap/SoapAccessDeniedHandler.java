/*
 * Serves as both authentication entry point and access denied handler, writing the same SOAP 1.1
 * fault body with a status, a client fault code and the exception's message.
 */
package io.toro.integrate.security.soap;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.web.util.HtmlUtils;

/**
 * Answers refused SOAP requests with a SOAP 1.1 fault: 401 when authentication is missing or
 * wrong, 403 when access is denied.
 */
public class SoapAccessDeniedHandler implements AuthenticationEntryPoint, AccessDeniedHandler {

    @Override
    public void commence(final HttpServletRequest request, final HttpServletResponse response,
                         final AuthenticationException authException) throws IOException, ServletException {
        // The header asks the client to retry with a bearer token; it is set before the body is
        // written, while the response is still uncommitted.
        response.addHeader("WWW-Authenticate", "Bearer realm=\"toro-integrate-soap\"");
        writeFault(response, HttpServletResponse.SC_UNAUTHORIZED, "soap:Client", authException.getMessage());
    }

    @Override
    public void handle(final HttpServletRequest request, final HttpServletResponse response,
                       final AccessDeniedException accessDeniedException) throws IOException, ServletException {
        writeFault(response, HttpServletResponse.SC_FORBIDDEN, "soap:Client", accessDeniedException.getMessage());
    }

    private static void writeFault(final HttpServletResponse response, final int status, final String code,
                                   final String message) throws IOException {
        response.setStatus(status);
        response.setContentType("text/xml;charset=UTF-8");
        // The message is escaped so characters such as < and & cannot break the XML: a<b becomes
        // a&lt;b, and a null message gives an empty faultstring.
        response.getWriter().write("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + HtmlUtils.htmlEscape(message == null ? "" : message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
        // Flushing commits the status, headers and body.
        response.getWriter().flush();
    }
}
