package cn.obmetia.cas.idsse.dsds;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;

import cn.obmetia.cas.idsse.dsds.control.DSDSInitializeListener;

/**
 * DSDSServer: parts 002, 003 and 004 on the framework stand-in. AppName (spring.application.name
 * = DSDSServer) and the auto-login switch (ixvatia.web.auto-login-with-admin) are read from
 * application.properties before the context starts; the @HmeMapper mappers are registered by the
 * framework; DSDSInitializeListener starts the report thread.
 */
@SpringBootApplication
public class DSDSServer {

	public static void main(String[] args) {
		SpringApplication.run(DSDSServer.class, args);
	}

	@Bean
	public ServletListenerRegistrationBean<DSDSInitializeListener> dsdsInitializeListener() {
		return new ServletListenerRegistrationBean<>(new DSDSInitializeListener());
	}
}
