/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.core;

import cn.ixvatia.framework.jdbc.core.HmeMapper;
import cn.ixvatia.framework.jdbc.mapper.HmePageInterceptor;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.LocalDateTimeTypeHandler;
import org.apache.ibatis.type.LocalDateTypeHandler;
import org.mybatis.spring.boot.autoconfigure.ConfigurationCustomizer;
import org.mybatis.spring.boot.autoconfigure.MybatisAutoConfiguration;
import org.mybatis.spring.mapper.MapperScannerConfigurer;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotationMetadata;

/**
 * Makes every @HmeMapper interface under ixvatia.mapper-packages (comma-separated, default "cn")
 * a MyBatis mapper, and adds the paging interceptor to MyBatis. Dates in rows read as maps are
 * java.time values, as in the entities.
 */
@AutoConfiguration(before = MybatisAutoConfiguration.class)
@Import(HmeFrameAutoConfiguration.HmeMapperScan.class)
public class HmeFrameAutoConfiguration {

    @Bean
    public HmePageInterceptor hmePageInterceptor() {
        return new HmePageInterceptor();
    }

    @Bean
    public ConfigurationCustomizer hmeTimeTypes() {
        return configuration -> {
            configuration.getTypeHandlerRegistry().register(Object.class, JdbcType.TIMESTAMP, new LocalDateTimeTypeHandler());
            configuration.getTypeHandlerRegistry().register(Object.class, JdbcType.DATE, new LocalDateTypeHandler());
        };
    }

    static class HmeMapperScan implements ImportBeanDefinitionRegistrar, EnvironmentAware {

        private Environment environment;

        @Override
        public void setEnvironment(Environment environment) {
            this.environment = environment;
        }

        @Override
        public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
            BeanDefinitionBuilder scanner = BeanDefinitionBuilder.genericBeanDefinition(MapperScannerConfigurer.class);
            scanner.addPropertyValue("annotationClass", HmeMapper.class);
            scanner.addPropertyValue("basePackage", environment.getProperty("ixvatia.mapper-packages", "cn"));
            scanner.setRole(BeanDefinition.ROLE_INFRASTRUCTURE);
            registry.registerBeanDefinition("hmeMapperScannerConfigurer", scanner.getBeanDefinition());
        }
    }
}
