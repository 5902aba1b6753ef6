package sn.quincaillerie.quincaillerie_desktop.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A notice pushed over the SockJS channel; its content is not read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebSocketNotification {
}
