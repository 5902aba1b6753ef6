/*
 * Builds a STOMP-over-WebSocket broker relay backed by JMS components. A processor turns JMS
 * messages into STOMP payloads, chosen by message length. The broker and client channels carry
 * interceptors that alias the "context-id" header. Their executors wrap tasks that carry a
 * "stripe" header in StripedRunnable and run them on a StripedExecutorService. Every executor made
 * by stripedExecutor is kept in disposableBeans so destroy can shut them down. User destinations
 * resolve to the plain actual destination, and Jackson conversion uses the ESB object mapper.
 */
package io.toro.integrate.core.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;

import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.common.concurrent.StripedExecutorService;
import io.toro.integrate.common.concurrent.StripedRunnable;
import io.toro.integrate.common.concurrent.WrappingThreadPoolTaskExecutor;
import io.toro.integrate.core.jackson.ESBJacksonProvider;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.ESBUtils;
import io.toro.integrate.core.util.PropertiesManager;
import io.toro.integrate.jms.CorrelationIdAliasingChannelInterceptor;
import io.toro.integrate.jms.DebuggingChannelInterceptor;
import io.toro.integrate.jms.JmsComponentManager;
import io.toro.integrate.jms.JmsPublisherImpl;
import io.toro.integrate.jms.stomp.JmsComponentManagerStompRelayMessageHandler;
import io.toro.integrate.jms.stomp.JmsMessageStompProcessor;
import io.toro.integrate.jms.stomp.JmsMessageToStompPayload;
import io.toro.integrate.jms.stomp.JmsMessageToUrlStompPayload;
import io.toro.integrate.jms.stomp.LengthRoutingJmsMessageStompProcessor;
import io.toro.integrate.jms.stomp.ObjectMapperMessageToStompPayload;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.Message;
import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.simp.broker.AbstractBrokerMessageHandler;
import org.springframework.messaging.simp.config.ChannelRegistration;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.user.DefaultUserDestinationResolver;
import org.springframework.messaging.simp.user.SimpUserRegistry;
import org.springframework.messaging.simp.user.UserDestinationResolver;
import org.springframework.messaging.support.AbstractSubscribableChannel;
import org.springframework.messaging.support.ChannelInterceptor;
import org.springframework.messaging.support.ExecutorSubscribableChannel;
import org.springframework.messaging.support.MessageHandlingRunnable;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.socket.config.annotation.DelegatingWebSocketMessageBrokerConfiguration;

@Configuration
public class IntegrateWebSocketMessageBrokerConfiguration extends DelegatingWebSocketMessageBrokerConfiguration
    implements DisposableBean {

    private final JmsComponentManager jmsComponentManager;
    private final JmsPublisherImpl jmsPublisher;
    /**
     * Filled while beans are created and read only by destroy.
     */
    private List<DisposableBean> disposableBeans = new ArrayList<>();

    private static ESBLogger logger = new ESBLogger(IntegrateWebSocketMessageBrokerConfiguration.class);


    @Autowired
    IntegrateWebSocketMessageBrokerConfiguration(final JmsComponentManager jmsComponentManager, final JmsPublisherImpl jmsPublisher) {
        this.jmsComponentManager = jmsComponentManager;
        this.jmsPublisher = jmsPublisher;
    }

    @Bean
    public StringPrefixer stompHeaderPrefixer() {
        // Within a @Configuration class, calls to this @Bean method return the same singleton, so
        // the processor and the relay handler share one prefixer.
        return new StringPrefixer("stomp-native-header-");
    }

    @Bean
    public JmsMessageStompProcessor jmsMessageStompProcessor() {
        // median = 1024 * 1000 = 1,024,000. A length of 1,024,000 goes to fn1, which serializes
        // with the ESB mapper. A length of 1,024,001 goes to fn2, which sends a URL payload
        // instead.
        final long median = (1 << 10) * 1000;

        final Map<Range<Long>, JmsMessageToStompPayload> functions = new HashMap<>();

        final ObjectMapper mapper = ESBJacksonProvider.getMapper();
        final ObjectMapperMessageToStompPayload fn1 = new ObjectMapperMessageToStompPayload(mapper);

        // atMost and atLeast(median + 1) meet without overlap or gap, so every long falls in
        // exactly one range. fn1 is also set as the default.
        functions.put(Range.atMost(median), fn1);

        // The URL template placeholder is the context-id header name passed through the same
        // prefixer the handler uses for native headers.
        final String contextIdVar = stompHeaderPrefixer().apply("context-id");
        final JmsMessageToUrlStompPayload fn2 = new JmsMessageToUrlStompPayload(
                "queue://debug",
                "/coder-api/debugger/contexts/{" + contextIdVar + "}",
                jmsComponentManager.getDestinationPrefixer());

        functions.put(Range.atLeast(median + 1), fn2);

        final LengthRoutingJmsMessageStompProcessor function = new LengthRoutingJmsMessageStompProcessor(functions);
        function.setDefaultPayloadFunction(fn1);
        function.setStompHeaderPrefixer(stompHeaderPrefixer());
        return function;
    }

    @Bean
    public AbstractBrokerMessageHandler stompBrokerRelayMessageHandler() {
        // Replaces Spring's default relay with one that publishes and subscribes through the JMS
        // components. It shares the processor and prefixer beans defined above.
        final JmsComponentManagerStompRelayMessageHandler handler =
                new JmsComponentManagerStompRelayMessageHandler(
                        clientInboundChannel(),
                        clientOutboundChannel(),
                        brokerChannel());
        handler.setJmsComponentManager(jmsComponentManager);
        handler.setJmsPublisher(jmsPublisher);
        handler.setJmsMessageStompProcessor(jmsMessageStompProcessor());
        handler.setStompHeaderPrefixer(stompHeaderPrefixer());
        return handler;
    }

    @Bean
    CorrelationIdAliasingChannelInterceptor correlationIdAliasingInboundChannelInterceptor() {
        // Client-to-server commands only. The outbound interceptor below covers the
        // server-to-client commands MESSAGE, RECEIPT and ERROR.
        return new CorrelationIdAliasingChannelInterceptor(ImmutableSet.of("context-id"),
                ImmutableSet.of(StompCommand.SUBSCRIBE, StompCommand.UNSUBSCRIBE, StompCommand.SEND));
    }

    @Bean
    CorrelationIdAliasingChannelInterceptor correlationIdAliasingOutboundChannelInterceptor() {
        return new CorrelationIdAliasingChannelInterceptor(ImmutableSet.of("context-id"),
                ImmutableSet.of(StompCommand.MESSAGE, StompCommand.RECEIPT, StompCommand.ERROR));
    }

    public AbstractSubscribableChannel brokerChannel() {
        // Interceptors are added to the registry's broker channel registration rather than to a
        // fresh list. Reading the list back from the registration then yields everything it holds,
        // not only the interceptors added here.
        final ChannelRegistration reg = getBrokerRegistry().configureBrokerChannel();

        List<ChannelInterceptor> channelInterceptors = new ArrayList<>();

        channelInterceptors.add(correlationIdAliasingInboundChannelInterceptor());
        channelInterceptors.add(correlationIdAliasingOutboundChannelInterceptor());
        // The debugging interceptor is attached only while ESB debug mode is on when the channel
        // is built.
        if (ESBUtils.debugEnabled()) {
            channelInterceptors.add(new DebuggingChannelInterceptor());
        }
        reg.setInterceptors(channelInterceptors.toArray(new ChannelInterceptor[0]));
        // ChannelRegistration#getInterceptors is not public, so it is called reflectively
        final Method getInterceptorsMethod = ReflectionUtils.findMethod(ChannelRegistration.class, "getInterceptors");
        getInterceptorsMethod.setAccessible(true);
        //noinspection unchecked
        channelInterceptors = (List<ChannelInterceptor>) ReflectionUtils.invokeMethod(getInterceptorsMethod, reg);

        // Broker traffic runs on brokerChannelExecutor, a striped executor sized from properties.
        final ExecutorSubscribableChannel channel = new ExecutorSubscribableChannel(brokerChannelExecutor());
        channel.setInterceptors(channelInterceptors);
        return channel;
    }

    private WrappingThreadPoolTaskExecutor stripedExecutor() {
        // A new executor is made on each call, not a shared bean. The client inbound, client
        // outbound and broker channels each get their own.
        final WrappingThreadPoolTaskExecutor executor = new WrappingThreadPoolTaskExecutor(
                StripedExecutorService::new
        );
        // if Runnable is a MessageHandlingRunnable
        // unwrap, then check for "stripe" header
        // if present, wrap in StripedRunnable
        executor.setTaskDecorator(runnable -> {
            // Only MessageHandlingRunnable exposes a message to inspect; every other task runs
            // unchanged. A message without a "stripe" header leaves the Optional empty, so the
            // original runnable is returned.
            if (runnable instanceof MessageHandlingRunnable) {
                final Optional<Runnable> stripedTask = Optional.of(((MessageHandlingRunnable) runnable).getMessage())
                        .map(Message::getHeaders)
                        .map(h -> h.get("stripe"))
                        .map(stripe -> StripedRunnable.of(stripe, runnable));
                return stripedTask.orElse(runnable);
            }
            return runnable;
        });
        // Registering here lets destroy reach the client channel executors too, which are not
        // Spring beans.
        disposableBeans.add(executor);
        return executor;
    }

    @Override
    protected void configureClientInboundChannel(final ChannelRegistration registration) {
        super.configureClientInboundChannel(registration);
        // Each client channel gets the interceptor matching its direction plus its own striped
        // executor.
        registration.setInterceptors(correlationIdAliasingInboundChannelInterceptor());
        registration.taskExecutor(stripedExecutor());
    }

    @Override
    protected void configureClientOutboundChannel(final ChannelRegistration registration) {
        super.configureClientOutboundChannel(registration);
        registration.setInterceptors(correlationIdAliasingOutboundChannelInterceptor());
        registration.taskExecutor(stripedExecutor());
    }

    @Bean
    public ThreadPoolTaskExecutor brokerChannelExecutor() {
        // Unset properties give core 1, max 8, an Integer.MAX_VALUE queue and 60-second
        // keep-alive.
        final int corePoolSize = PropertiesManager.getIntProperty("websocket.channel.corePoolSize", 1);
        final int maxPoolSize = PropertiesManager.getIntProperty("websocket.channel.maxPoolSize", 8);
        final int queueCapacity = PropertiesManager.getIntProperty("websocket.channel.queueSize", Integer.MAX_VALUE);
        final int keepAliveSeconds = PropertiesManager.getIntProperty("websocket.channel.keepAliveSeconds", 60);
        final WrappingThreadPoolTaskExecutor executor = stripedExecutor();
        // Lets even core threads stop after keepAliveSeconds idle, so an unused channel holds no
        // threads.
        executor.setAllowCoreThreadTimeOut(true);
        executor.setThreadNamePrefix("brokerChannel-");
        executor.setKeepAliveSeconds(keepAliveSeconds);
        executor.setCorePoolSize(corePoolSize);
        executor.setMaxPoolSize(maxPoolSize);
        executor.setQueueCapacity(queueCapacity);
        disposableBeans.add(executor);
        return executor;
    }

    @Bean
    public UserDestinationResolver userDestinationResolver() {
        // Built on the registry from the superclass's userRegistry().
        return new SessionIdNonSuffixingDestinationResolver(userRegistry());
    }

    @Override
    protected MappingJackson2MessageConverter createJacksonConverter() {
        // try to customize jackson mapper
        final MappingJackson2MessageConverter converter = super.createJacksonConverter();
        // Outgoing JSON then matches the mapper fn1 uses for STOMP payloads.
        converter.setObjectMapper(ESBJacksonProvider.getMapper());
        return converter;
    }

    private static class SessionIdNonSuffixingDestinationResolver extends DefaultUserDestinationResolver {

        private SessionIdNonSuffixingDestinationResolver(final SimpUserRegistry userRegistry) {
            super(userRegistry);
        }

        /**
         * The default resolver appends a per-session suffix. Returning actualDestination unchanged
         * makes every session and user resolving the same destination share one target.
         */
        @Override
        protected final String getTargetDestination(final String sourceDestination, final String actualDestination,
                final String sessionId, final String user) {
            return actualDestination;
        }

    }

    @Override
    public void destroy() throws Exception {
        // shutdown web socket executors
        disposableBeans.forEach(x -> {
            // Each executor is shut down on its own. A failure is logged and the loop carries on
            // with the rest.
            try {
                x.destroy();
            } catch (Exception e) {
                logger.warn("Error shutting down web socket executor", e);
            }
        });
    }
}
