package io.toro.integrate.jms;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.toro.integrate.aspect.annotation.ToroInterceptor;
import io.toro.integrate.aspect.interceptor.license.impl.LicenseJmsInterceptor;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.core.broker.Consumer;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.endpoint.JmsListenerEndpoint;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.jms.config.LifetimeAwareJmsListenerContainerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.Topic;
import javax.naming.NamingException;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.task.TaskExecutor;
import org.springframework.core.task.support.TaskExecutorAdapter;
import org.springframework.jms.config.SimpleJmsListenerEndpoint;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.jms.support.destination.DestinationResolutionException;
import org.springframework.jms.support.destination.JndiDestinationResolver;
import org.springframework.jndi.JndiTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;
import org.springframework.util.ErrorHandler;

/**
 * Manages JMS-related components like {@link javax.jms.ConnectionFactory ConnectionFactory},
 * {@link javax.jms.Session Session}, {@link javax.jms.Destination Destination} and so on.
 * It is responsible for creating and organizing {@link javax.jms.MessageConsumer MessageConsumer} and their underlying
 * resources.
 * <br/>
 * This class implements {@link #destroy() DisposableBean} to provide lifecycle management for beans
 * of type {@link javax.jms.MessageConsumer MessageConsumer} once your application context gets shut down,
 * {@link #resolveDestinationName(javax.jms.Session,String,boolean) DestinationResolver} to find (or create)
 * a {@link javax.jms.Destination Destination} and {@link org.springframework.util.ErrorHandler ErrorHandler} to take
 * care of any errors at runtime.
 * <br/>
 * To ensure thread safety, this class does not expose nor allow for creating multiple consumers for a specific key.
 * For example, let's assume there's a durable topic subscription with the name {@code failoverSubscription}. If you
 * try to create another consumer for that key, it simply destroys the previous one prior to creating its own.
 *
 * @see DestinationResolver#resolveDestinationName(javax.jms.Session,String,boolean)
 * @see ErrorHandler#handleError(Throwable)
 * @see javax.jms.MessageConsumer
 * @see javax.jms.Session
 * @see javax.jms.Destination
 * @see javax.jms.ConnectionFactory
 * @see MessageListener
 */
public class DefaultJmsComponentManager implements JmsComponentManager, ErrorHandler,
        InitializingBean, DisposableBean {

    /**
     * Expected prefix for all bindable objects
     */
    private static final String JNDI_NAMESPACE = "java:comp/env/jms/";

    /**
     * Connection factory instance used to obtain a new Session when creating/modifying consumers
     */
    private final ConnectionFactory connectionFactory;

    /**
     * Collection of active consumers mapped with their dedicated key
     */
    private final Map<String,DefaultMessageListenerContainer> consumers;

    /**
     * Executor for concurrently invoking message listeners
     */
    private final TaskExecutor taskExecutor;

    /**
     * Thread pool backing the task executor, shut down on destroy
     */
    private ExecutorService executorService;

    /**
     * Collection of destinations that have been eagerly added by the application manually
     */
    private final Set<Destination> eagerDestinations;

    /**
     * Transaction manager used when creating/modifying consumers that require transaction capabilities
     */
    private PlatformTransactionManager platformTransactionManager;

    /**
     * Supplier responsible for retrieving ESB broker statistics
     */
    private BrokerStatisticsSupplier statistics;

    /**
     * Prefixer responsible for adding/removing the prefix from a destination name
     */
    private Prefixer<String> destinationPrefixer;

    /**
     * Whether the application-managed consumers replace the ones reported by the broker statistics
     */
    private boolean useEndpointAsConsumerName = true;

    /**
     * Determines whether or not destinations should be searched for/bound via JNDI
     */
    private boolean bindToJndi = true;

    /**
     * Resolver used to look up and bind destinations via JNDI, present only if JNDI binding is enabled
     */
    private Optional<JndiDestinationResolver> jndiDestinationResolver;

    /**
     * Default thread name prefix
     */
    public static final String DEFAULT_THREAD_NAME_PREFIX = new StringBuilder(
            ClassUtils.getShortName(JmsComponentManager.class)).append("-consumer-%d").toString();

    private static final ESBLogger logger = new ESBLogger(JmsComponentManager.class);

    public DefaultJmsComponentManager(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
        // A concurrent map lets getInMemoryDestinations iterate while consumers are added or
        // removed, without ConcurrentModificationException.
        this.consumers = new ConcurrentHashMap<>(32); // initial capacity
        this.taskExecutor = createDefaultTaskExecutor();
        this.jndiDestinationResolver = Optional.empty();
        // Concurrent set, so eager destinations can be added or removed while getDestinations
        // copies them.
        this.eagerDestinations = Sets.newConcurrentHashSet();
        // Starts with an empty prefix so destinationPrefixer is never null before
        // setDestinationPrefix is called.
        this.setDestinationPrefix("");
    }

    /**
     * Sets the supplier used to retrieve broker statistics
     * @param brokerStatisticsSupplier the statistics supplier
     */
    public void setBrokerStatisticsSupplier(BrokerStatisticsSupplier brokerStatisticsSupplier) {
        // Null is accepted here; afterPropertiesSet replaces it with an empty supplier.
        this.statistics = brokerStatisticsSupplier;
    }

    /**
     * Sets the {@link org.springframework.transaction.PlatformTransactionManager PlatformTransactionManager} to be
     * used to handle transactions when any subscriptions require such capabilities
     * @param platformTransactionManager the instance that will be used to create transactions whenever required
     */
    public void setPlatformTransactionManager(PlatformTransactionManager platformTransactionManager) {
        this.platformTransactionManager = platformTransactionManager;
    }

    /**
     * Sets the prefix to be applied on all destinations
     * @param clientId the clientId to be prepended to all destinations
     */
    public void setDestinationPrefix(String clientId) {
        // Null or empty is passed through as is; otherwise a dot is appended, so client id "c1"
        // yields prefix "c1.".
        this.destinationPrefixer = new StringPrefixer(Strings.isNullOrEmpty(clientId) ? clientId : clientId + ".");
    }

    @Override
    public Prefixer<String> getDestinationPrefixer() {
        return this.destinationPrefixer;
    }

    /**
     * Instructs the container to look for destinations via jndi rather than creating one
     * Must contain conventional mappings, such as:
     * <ul>
     *     <li>"java:comp/env/jms/queue/Q="Q"</li>
     *     <li>"java:comp/env/jms/topic/T="T"</li>
     * </ul>
     * @param bindToJndi {@code true} to instruct the container to look for and bind destinations via jndi,
     *                             {@code false} otherwise. Defaults to {@code true}.
     */
    public void setBindToJndi(boolean bindToJndi) {
        this.bindToJndi = bindToJndi;
    }

    /**
     * Instructs the manager to report the application-managed consumers in place of the ones reported by the broker
     * @param useEndpointAsConsumerName {@code true} to report application-managed consumers, {@code false} otherwise
     */
    public void setUseEndpointAsConsumerName(boolean useEndpointAsConsumerName) {
        this.useEndpointAsConsumerName = useEndpointAsConsumerName;
    }

    /**
     * Invoked by a BeanFactory after it has set all bean properties supplied (and satisfied BeanFactoryAware
     * and ApplicationContextAware). This method allows the bean instance to perform initialization only possible
     * when all bean properties have been set and to throw an exception in the event of misconfiguration.
     * @throws Exception in the event of misconfiguration (such as failure to set an essential property)
     * or if initialization fails.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        Preconditions.checkState(connectionFactory != null, "connectionFactory must be set");
        // The resolver is only created here, so setBindToJndi must be called before
        // afterPropertiesSet to take effect.
        if (this.bindToJndi) {
            JndiDestinationResolver jndiDestResolver = new JndiDestinationResolver();
            // With fallback disabled, a missing JNDI entry throws DestinationResolutionException
            // instead of creating a destination. resolveDestinationName relies on that exception
            // to take its own create-and-bind path.
            jndiDestResolver.setFallbackToDynamicDestination(false);
            this.jndiDestinationResolver = Optional.of(jndiDestResolver);
        }
        // Defaulting to an empty supplier lets getDestinations run without null checks once this
        // method has run.
        if (statistics == null) {
            statistics = BrokerStatisticsSupplier.empty();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Destination> getDestinations() {
        // When the broker reports nothing but consumers exist, only in-memory destinations are
        // returned and eager ones are left out. They are also left out when
        // useEndpointAsConsumerName is false.
        Collection<Destination> actualDestinations = statistics.getDestinations();
        // Extract actual counts
        if (actualDestinations.isEmpty() && !consumers.isEmpty()) {
            // No broker statistics available yet
            return getInMemoryDestinations();
        }
        if (!useEndpointAsConsumerName){
            // No combinations will be possible
            return actualDestinations;
        }

        // Extract provisional (application-managed) destinations for possible names
        Collection<Destination> mockedDestinations = getInMemoryDestinations();
        // And combine them together
        Collection<Destination> finalDestinations = new ArrayList<>();
        // Each broker destination keeps its own fields, but its consumer list is swapped for the
        // application-managed one with the same qualified name. In-memory destinations the broker
        // does not report are dropped.
        for (Destination ad : actualDestinations){
            Destination fd = ad;
            for (Destination md : mockedDestinations) {
                if (!md.qualifiedName().equals(ad.qualifiedName())){
                    // Different destination
                    continue;
                }
                if (md.consumers().size() != ad.consumers().size()){
                    logger.debug("Application-managed consumers for '{}' is {}. Actual count is {}",
                            ad.qualifiedName(), md.consumers().size(), ad.consumers().size());
                }
                fd = ad.toBuilder().consumers(md.consumers()).build();
            }
            finalDestinations.add(fd);
        }

        // Include eager destinations
        finalDestinations.addAll(this.eagerDestinations);

        return Collections.unmodifiableCollection(finalDestinations);
    }

    private Collection<Destination> getInMemoryDestinations() {
        // Group consumers by their destination
        Multimap<Destination,Consumer> map = LinkedHashMultimap.create();
        // Keys hold the prefixed destination name, so the destinations rebuilt here carry the
        // prefix.
        this.consumers.entrySet().forEach(entry -> {
            Map<String,String> details = this.extractFromConsumerKey(entry.getKey());
            Destination destination = Destination.create(details.get("destinationType"),
                    details.get("destinationName"));
            long processedMessages = 0;
            Object messageListener = entry.getValue().getMessageListener();
            // The count stays zero for a listener that is not the counting wrapper.
            if (messageListener instanceof ProcessedMessageCountingListener) {
                processedMessages = ProcessedMessageCountingListener.class.cast(messageListener).counter.get();
            }
            Consumer consumer = Consumer.create(details.get("subscriptionName"), processedMessages);
            map.put(destination, consumer);
        });

        // LinkedHashMultimap keeps destinations in first-seen order and stores equal Consumer
        // values only once.
        return map.asMap().entrySet().stream()
                .map(e -> e.getKey().toBuilder().consumers(e.getValue()).build())
                .collect(Collectors.toList());
    }

    @Override
    public Destination findDestinationByName(String qualifiedName) {
        // The caller passes an unprefixed qualified name. The prefix is applied to the name part
        // before comparing with listed destinations, and null is returned when nothing matches.
        Destination destination = Destination.create(qualifiedName);
        Destination destinationWithPrefix = Destination.create(destination.type(),
                applyDestinationPrefix(destination.name()));
        return this.getDestinations().stream()
            .filter(d -> d.qualifiedName().equals(destinationWithPrefix.qualifiedName()))
            .findFirst()
            .orElse(null);
    }

    /**
     * Resolves the destination via JNDI. If it cannot be found there (or JNDI binding is disabled), the destination
     * is created from the session with the prefixed name, removed from the eagerly added ones and, if JNDI binding
     * is enabled, bound to JNDI.
     * @param session The JMS Session instance
     * @param destinationName The name with which the destination should be bound to jndi
     * @param pubSubDomain True only if the destination is a topic
     * @return the JMS Destination
     */
    @Override
    public final javax.jms.Destination resolveDestinationName(final javax.jms.Session session,
                                                  final String destinationName,
                                                  boolean pubSubDomain) throws JMSException {
        Assert.notNull(session, "Session must not be null");
        Assert.notNull(destinationName, "Destination name must not be null");

        final String finalName = applyDestinationPrefix(destinationName);
        final String type = pubSubDomain ? "topic" : "queue";
        // The JNDI lookup key uses the unprefixed name while the created destination gets the
        // prefixed one. With prefix "c1." and queue "orders" the lookup is
        // "java:comp/env/jms/queue/orders" and the queue created is "c1.orders".
        final String lookupKey = JNDI_NAMESPACE + type + "/" + destinationName;
        javax.jms.Destination result = null;
        try {
            // Resolve via JNDI
            if (!this.jndiDestinationResolver.isPresent()){
                // Throwing here sends the disabled-JNDI case through the same catch block as a
                // JNDI miss, so both end up creating the destination from the session.
                throw new DestinationResolutionException("'bindToJndi' is not allowed");
            }
            result = this.jndiDestinationResolver.get().resolveDestinationName(session, lookupKey, pubSubDomain);
        }
        catch (DestinationResolutionException e) {
            logger.debugIfEnabled("Unable to resolve '{}' by jndi. Creating a new one", finalName);
            boolean wasEager = false;
            try{
                // Remove it from eager ones first
                wasEager = removeDestination(destinationName, pubSubDomain);
                result = doResolveDestinationName(session, finalName, pubSubDomain);
                final javax.jms.Destination destination = result;
                // Register it per JNDI
                this.jndiDestinationResolver.ifPresent(resolver -> {
                    try{
                        JndiTemplate jndiTemplate = resolver.getJndiTemplate();
                        // rebind replaces any object already bound under the key. A
                        // NamingException is only logged, so the created destination is still
                        // returned.
                        jndiTemplate.rebind(lookupKey, destination);
                    }
                    catch (NamingException ex2) {
                        // The reason it might be thrown is if the destination has already been registered
                        logger.debug("Could not bind destination '{}' to jndi (might've been already bound)", lookupKey);
                    }
                });
            }
            catch (JMSException ex2){
                // Undo previous action
                if (wasEager){
                    // Restores the eager entry removed above. The private overload re-applies the
                    // prefix, so it also takes the unprefixed name. The original JMSException is
                    // then rethrown.
                    addDestination(null, destinationName, pubSubDomain);
                }
                throw ex2;
            }
        }

        return result;
    }

    @ToroInterceptor(interceptor = LicenseJmsInterceptor.JmsDestinationCountInterceptor.JmsCreatedCountInterceptor.class)
    private javax.jms.Destination doResolveDestinationName(javax.jms.Session session,
                                                         String destinationName,
                                                         boolean pubSubDomain) throws JMSException {
        return pubSubDomain ? resolveTopic(session, destinationName) : resolveQueue(session, destinationName);
    }

    @ToroInterceptor(interceptor = LicenseJmsInterceptor.JmsDestinationCountInterceptor.JmsCreatedCountInterceptor.class)
    private Destination addDestination(Object filler, String name, boolean sub) {
        final Destination.Type type = sub ? Destination.Type.TOPIC : Destination.Type.QUEUE;
        final Destination destination = Destination.create(type, applyDestinationPrefix(name));
        this.eagerDestinations.add(destination);
        return destination;
    }

    /**
     * Eagerly adds the given destination (with the prefix applied), unless it has already been added.
     * @param destination the item to add
     * @return the prefixed destination
     */
    @Override
    public final Destination addDestination(Destination destination) {
        // Apply the prefix
        Destination destinationWithPrefix = Destination.create(destination.type(),
                applyDestinationPrefix(destination.name()));
        // A repeated add returns the same prefixed destination without calling the private
        // overload again.
        if (this.eagerDestinations.contains(destinationWithPrefix)){
            return destinationWithPrefix;
        }

        // The prefix gets applied when adding
        return addDestination(null, destination.name(), destination.type() == Destination.Type.TOPIC);
    }

    @ToroInterceptor(interceptor = LicenseJmsInterceptor.JmsDestinationCountInterceptor.JmsRemovedCountInterceptor.class)
    private boolean doRemoveDestination(Destination destination) {
        // Apply prefix
        Destination destinationWithPrefix = Destination.create(destination.type(),
                applyDestinationPrefix(destination.name()));
        // Try eager ones first
        if (this.eagerDestinations.remove(destinationWithPrefix)){
            return true;
        }

        // The lambda cannot assign a local variable, so the result is carried in an AtomicBoolean.
        AtomicBoolean removed = new AtomicBoolean(false);
        // Maybe was it bound to JNDI?
        this.jndiDestinationResolver.ifPresent(resolver -> {
            // This key is built from the unprefixed name, matching the key used when binding.
            final String lookupKey = JNDI_NAMESPACE + destination.type().value() + "/" + destination.name();
            try {
                // Resolve via JNDI
                javax.jms.Destination result = resolver.resolveDestinationName(null, lookupKey, destination.type() == Destination.Type.TOPIC);
                if (result != null) {
                    resolver.getJndiTemplate().unbind(lookupKey);
                    removed.set(true);
                }
            }
            catch (Exception e) {/** ignore **/}
        });
        return removed.get();
    }

    @Override
    public final boolean removeDestination(String destinationName, boolean pubSub) {
        final Destination.Type type = pubSub ? Destination.Type.TOPIC : Destination.Type.QUEUE;
        return removeDestination(Destination.create(type, destinationName));
    }

    @Override
    public final boolean removeDestination(Destination destination) {
        // Null, or a destination not currently listed by getDestinations, returns false without
        // touching the eager set or JNDI.
        if (destination == null){
            return false;
        }

        // Check whether it exists
        Destination found = findDestinationByName(destination.qualifiedName());
        if (found == null){
            return false;
        }

        return doRemoveDestination(destination);
    }

    private Topic resolveTopic(Session session, String addr) throws JMSException {
        logger.debug("Resolving topic: {}", addr);
        return session.createTopic(addr);
    }

    private Queue resolveQueue(Session session, String addr) throws JMSException {
        logger.debug("Resolving queue: {}", addr);
        return session.createQueue(addr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createConsumer(JmsListenerEndpoint endpoint, MessageListener messageListener) {
        // Creating a consumer for a key that already exists stops and shuts down the old container
        // first. The key is destination type, prefixed name and subscription name.
        Preconditions.checkArgument(endpoint != null, "null endpoint");

        // Destroy previous one first, if there's any
        destroyConsumer(endpoint);

        // Create and configure new one
        final DefaultMessageListenerContainer container = createContainer(endpoint, messageListener);

        // Generate a proper key
        String key = generateConsumerKey(endpoint);
        // Registered before start so destroyConsumer can find the container as soon as it runs.
        consumers.put(key, container);
        container.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroyConsumer(JmsListenerEndpoint endpoint) {
        Preconditions.checkArgument(endpoint != null, "null endpoint");
        String key = generateConsumerKey(endpoint);

        if (!consumers.containsKey(key)) {
            return;
        }

        // Simply shut it down
        DefaultMessageListenerContainer container = consumers.remove(key);
        // The container is stopped before shutdown.
        container.stop();
        container.shutdown();
    }

    /**
     * Shuts down all previously created message listener containers.
     * @throws Exception never happens
     */
    @Override
    public void destroy() throws Exception {
        // Every container is destroyed, then the map is emptied so later lookups find none.
        consumers.values().forEach(c -> c.destroy());
        consumers.clear();
        executorService.shutdown();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleError(Throwable t) {
        // Listener errors are only logged; the container keeps running.
        logger.error("An exception occurred while invoking message listener", t);
    }

    private TaskExecutor createDefaultTaskExecutor() {
        // A cached pool has no thread limit and is shared by all containers. Threads are named
        // "JmsComponentManager-consumer-0", "-1", and so on.
        this.executorService = Executors.newCachedThreadPool(new ThreadFactoryBuilder()
                .setNameFormat(DEFAULT_THREAD_NAME_PREFIX).build());
        return new TaskExecutorAdapter(executorService);
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    private DefaultMessageListenerContainer createContainer(JmsListenerEndpoint endpoint,
                                                            MessageListener messageListener) {

        SimpleJmsListenerEndpoint sjle = new SimpleJmsListenerEndpoint();
        // The unprefixed name is set here on purpose. The container resolves it through this
        // manager (the factory's DestinationResolver), and resolveDestinationName adds the prefix.
        sjle.setDestination(endpoint.destination().name());
        // Wrapping lets getInMemoryDestinations read a processed-message count for each consumer.
        sjle.setMessageListener(new ProcessedMessageCountingListener(messageListener));
        // Null package or name parts become "-", e.g. no package and name "orders" gives
        // "-/orders".
        sjle.setSubscription(generateSubscriptionName(endpoint));

        // The cast relies on this factory returning a LifetimeAwareMessageListenerContainer.
        LifetimeAwareMessageListenerContainer container = (LifetimeAwareMessageListenerContainer) createContainerFactory(endpoint)
                .createListenerContainer(sjle);
        // The selector is set after the factory creates the container. afterPropertiesSet is
        // called by hand because the container is not managed as a bean, and it must run before
        // start.
        container.setMessageSelector(endpoint.messageSelector());
        container.afterPropertiesSet();
        return container;
    }

    /**
     * @return an instance of {@link LifetimeAwareJmsListenerContainerFactory LifetimeAwareJmsListenerContainerFactory}
     */
    @SuppressWarnings("WeakerAccess")
    LifetimeAwareJmsListenerContainerFactory createContainerFactory(JmsListenerEndpoint endpoint) {
        LifetimeAwareJmsListenerContainerFactory factory = new LifetimeAwareJmsListenerContainerFactory();
        factory.setConnectionFactory(connectionFactory);
        factory.setDestinationResolver(this);
        factory.setErrorHandler(this);
        factory.setPubSubDomain(endpoint.destination().type() == Destination.Type.TOPIC);
        factory.setSessionAcknowledgeMode(endpoint.acknowledgementMode().asInt());
        factory.setSubscriptionDurable(endpoint.durable());
        factory.setSessionTransacted(endpoint.transacted());
        if (endpoint.transacted()){
            // Only transacted endpoints get the transaction manager. It is null if
            // setPlatformTransactionManager was never called.
            factory.setTransactionManager(this.platformTransactionManager);
        }
        factory.setTaskExecutor(taskExecutor);
        factory.setContainerTimeToLive(-1); // no limits
        return factory;
    }

    private String applyDestinationPrefix(String destinationName) {
        return this.destinationPrefixer.apply(destinationName);
    }

    private String generateSubscriptionName(JmsListenerEndpoint endpoint) {
        return Joiner.on("/").useForNull("-")
                .join(endpoint.packageName(), endpoint.name());
    }

    private String generateConsumerKey(JmsListenerEndpoint endpoint) {
        // Example key:
        // "destinationType:=:queue||destinationName:=:c1.orders||subscriptionName:=:pkg/orders". A
        // destination or subscription name containing "||" or ":=:" cannot be split back by
        // extractFromConsumerKey.
        return Joiner.on("||").withKeyValueSeparator(":=:")
                .join(ImmutableMap.of("destinationType", endpoint.destination().type().value(),
                        "destinationName", applyDestinationPrefix(endpoint.destination().name()),
                        "subscriptionName", generateSubscriptionName(endpoint)));
    }

    private Map<String,String> extractFromConsumerKey(String key) {
        // Guava's map splitter throws IllegalArgumentException on an entry without exactly one
        // ":=:" or on a repeated key. Keys must therefore come from generateConsumerKey.
        return Splitter.on("||").withKeyValueSeparator(":=:").split(key);
    }

    /**
     * This adapter will count the number of {@link #onMessage(javax.jms.Message)}-delivered messages
     */
    private class ProcessedMessageCountingListener implements MessageListener {

        private final MessageListener delegate;

        private final AtomicLong counter;

        private ProcessedMessageCountingListener(MessageListener delegate) {
            // A null listener is rejected when the container is created, not when the first
            // message arrives.
            this.delegate = Preconditions.checkNotNull(delegate, "null message listener delegate");
            this.counter = new AtomicLong(0);
        }

        @Override
        public void onMessage(Message message) {
            // Counted before delegating, so a message whose listener throws is still counted.
            counter.incrementAndGet();
            delegate.onMessage(message);
        }
    }

}
