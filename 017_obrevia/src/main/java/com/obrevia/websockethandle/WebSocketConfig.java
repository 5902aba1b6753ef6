/*
 * Wiring for WebSocketSite: its /WebSocketSite path becomes reachable only once this exporter bean
 * exists in the context.
 */
package com.obrevia.websockethandle;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

/**
 * 说明: 将serverEndpointExporter注册为bean放到容器中,
 * 使带有@ServerEndpoint注解的类被导出为WebSocket端点。
 */
@Configuration
public class WebSocketConfig {

    @Bean
    public ServerEndpointExporter serverEndpointExporter() {
        return new ServerEndpointExporter();
    }
}
