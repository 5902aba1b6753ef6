/*
 * WebSocket endpoint at /WebSocketSite that logs opens, messages and closes to standard output and
 * replies to every message with a fixed burst of text.
 */
package com.obrevia.websockethandle;

import java.io.IOException;

import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.springframework.stereotype.Component;

/**
 * 说明: 这个端点相当于一个WebSocket的servlet,通过注解注册,
 * 不需要在web.xml中通过<servlet></servlet>标签声明配置。
 */
@ServerEndpoint("/WebSocketSite")
@Component
public class WebSocketSite {

    @OnOpen
    public void onOpen() {
        System.out.println("经过跋山涉水我们已经建立了连接,接下来就让我们进行愉快的对话吧！");
    }

    @OnMessage
    public void onMessage(String message, Session session) throws IOException, InterruptedException {
        System.out.println("远在他乡的她说: " + message);
        session.getBasicRemote().sendText("第一次对话总是羞羞哒哒，一见钟情却无法表漏真心！");
        // Sends frames numbered 0 to 99, 50 ms apart, so one reply lasts about 5 seconds and
        // totals 102 frames with the opening and closing lines.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            session.getBasicRemote().sendText("听远在地球另一端的我的心跳声: " + i);
        }
        session.getBasicRemote().sendText("愿君安好！下次再会！");
    }

    @OnClose
    public void onClose() {
        System.out.println("时间总是短暂的，转眼又到了说分别的时候了，愿君安好！下次再会！");
    }
}
