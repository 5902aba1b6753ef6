/*
 * Stores HTTP sessions in Redis through Spring Session, using the Jedis connection factory defined
 * here as the Redis link.
 */
package com.obrevia.redishandle.sessionshare;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.session.data.redis.config.annotation.web.http.EnableRedisHttpSession;

@Configuration
// 会话存储在redis中; 超过MaxInactiveIntervalInSeconds没有任何活动的会话会被销毁,
// 需要重新登陆,同时redis中该会话的信息被删除!需要注意!
@EnableRedisHttpSession
public class SessionConfig {

    /**
     * 提供JedisConnectionFactory的bean,避免缺少该bean导致的NoSuchBeanDefinitionException异常!
     */
    @Bean
    public JedisConnectionFactory connectionFactory() {
        // No host, port or password is set here, so the factory's defaults apply.
        return new JedisConnectionFactory();
    }

}
