// Stand-in for io.toro.gloop.api.rest.OperationResponse of the maker's gloop library (not served): a
// response of a REST operation: its status code and the service outputs holding its body and headers.
package io.toro.gloop.api.rest;

public class OperationResponse {
    private int code;
    private String body;
    private String headers;
    private String description;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
