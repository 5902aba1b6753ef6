package cn.obmetia.cas.idsse.rescue;

import cn.obmetia.cas.idsse.rescue.control.RescueInitializeListener;
import cn.obmetia.cas.idsse.rescue.helper.RescueParamHelper;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;

/**
 * Start of RescueServer. AppName comes from spring.application.name and the @HmeMapper mappers
 * are found by the framework; the folder of the attached files is the setting rescue.file-root.
 */
@SpringBootApplication
public class RescueServerApplication {

    public RescueServerApplication(@Value("${rescue.file-root}") String fileRoot) {
        RescueParamHelper.RescueFileRoot = fileRoot;
    }

    @Bean
    public ServletListenerRegistrationBean<RescueInitializeListener> rescueInitializeListener() {
        return new ServletListenerRegistrationBean<>(new RescueInitializeListener());
    }

    public static void main(String[] args) {
        SpringApplication.run(RescueServerApplication.class, args);
    }
}
