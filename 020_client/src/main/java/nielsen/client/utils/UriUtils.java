package nielsen.client.utils;

import java.util.Map;

import org.springframework.web.util.UriComponentsBuilder;

public class UriUtils {

    /**
     * baseUrl + "/" + path + "?" + the params, not yet encoded: RestTemplate encodes the URL it is given.
     */
    public String buildUri(String baseUrl, String path, Map<String, Object> params) {
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(baseUrl).pathSegment(path);
        params.forEach(builder::queryParam);
        return builder.build().toUriString();
    }
}
