/*
 * Converts a JMS message body into STOMP payload bytes by measuring the message length and picking
 * the converter whose length range contains it, falling back to a default converter otherwise.
 * Before sending, preSend runs the same length lookup and stores the chosen converter's simple
 * class name on the message as a prefixed "payload-hint" property. afterPropertiesSet fills in the
 * default converter and the prefixer if unset, and builds the length extractor. Both apply and
 * preSend depend on that extractor, so Spring must initialise the bean before either is called.
 */
package io.toro.integrate.jms.stomp;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Range;

import io.toro.integrate.common.StringPrefixer;
import io.toro.integrate.core.broker.Destination;
import io.toro.integrate.core.util.ESBLogger;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import javax.jms.JMSException;
import javax.jms.Message;

import org.slf4j.Logger;
import org.springframework.beans.factory.InitializingBean;

public final class LengthRoutingJmsMessageStompProcessor implements JmsMessageStompProcessor, InitializingBean {
  private static final Logger logger = new ESBLogger(LengthRoutingJmsMessageStompProcessor.class);
  private static final String HEADER_PAYLOAD_HINT = "payload-hint";
  /**
   * Lookup walks this map's entries in its own iteration order and stops at the first range that
   * holds the length. If ranges overlap, the map's ordering decides which converter wins.
   */
  private final Map<Range<Long>, JmsMessageToStompPayload> payloadFunctions;
  private final String contentLengthHeader;
  private JmsMessageToStompPayload defaultPayloadFunction;
  private StringPrefixer stompHeaderPrefixer;
  private boolean allowSerialization;
  private MessageLengthExtractor messageLengthExtractor;

  public LengthRoutingJmsMessageStompProcessor(Map<Range<Long>, JmsMessageToStompPayload> functions) {
    // An empty map is rejected here, because the lookup and the fallback default both need at
    // least one entry.
    Preconditions.checkArgument(!functions.isEmpty(), "must contain at least one JmsMessageToStompPayload");
    this.payloadFunctions = Preconditions.checkNotNull(functions, "null JmsMessageToStompPayload functions");
    this.stompHeaderPrefixer = new StringPrefixer("");
    this.contentLengthHeader = "content-length";
    this.allowSerialization = false;
  }

  public void setAllowSerialization(boolean allowSerialization) {
    this.allowSerialization = allowSerialization;
  }

  public void setDefaultPayloadFunction(JmsMessageToStompPayload defaultPayloadFunction) {
    this.defaultPayloadFunction = defaultPayloadFunction;
  }

  public void setStompHeaderPrefixer(StringPrefixer stompHeaderPrefixer) {
    this.stompHeaderPrefixer = stompHeaderPrefixer;
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    // When no default is configured, the first value in the map's iteration order becomes the
    // default.
    if (this.defaultPayloadFunction == null) {
      // just set any
      this.defaultPayloadFunction = Iterables.get(payloadFunctions.values(), 0);
    }
    if (this.stompHeaderPrefixer == null) {
      this.stompHeaderPrefixer = new StringPrefixer("");
    }
    // The extractor is built only here, from the prefixed content-length header name and the
    // serialization flag. Calling the setters after initialisation therefore does not change how
    // lengths are measured.
    this.messageLengthExtractor = new MessageLengthExtractor(this.stompHeaderPrefixer.apply(contentLengthHeader),
        this.allowSerialization);
  }

  @Override
  public byte[] apply(Message message) {
    final Optional<JmsMessageToStompPayload> function = findFunctionByLength(message);
    // A range match is used only if that converter also accepts the message; otherwise, or with no
    // match, the default converts it. Example: with [0..1024) mapped to A and [1024..+inf) to B, a
    // 2000-length message goes to B if B supports it, else to the default.
    if (function.isPresent() && function.get().supports(message)) {
      return function.get().apply(message);
    }

    return defaultPayloadFunction.apply(message);
  }

  @Override
  public void preSend(Destination destination, Message message) {
    final Optional<JmsMessageToStompPayload> function = findFunctionByLength(message);

    // if we match a range and the underlying function is dest-based, then check compatibility
    if (function.isPresent() && function.get() instanceof DestinationBasedJmsMessageToStompPayload) {
      final Class<DestinationBasedJmsMessageToStompPayload> c = DestinationBasedJmsMessageToStompPayload.class;
      function.map(c::cast)
          .filter(f -> f.supports(destination))
          .ifPresent(f -> putHint(f.getClass().getSimpleName(), message));
    } else {
      // otherwise hint the default payload function
      putHint(this.defaultPayloadFunction.getClass().getSimpleName(), message);
    }
  }

  // we select the processor at runtime but only a compatible processor will be invoked
  private void putHint(String value, Message message) {
    // The property name goes through the same prefixer as the content-length header, and its value
    // is a one-element list holding the converter's simple class name.
    final String name = stompHeaderPrefixer.apply(HEADER_PAYLOAD_HINT);
    try {
      message.setObjectProperty(name, Collections.singletonList(value));
    } catch (JMSException e) {
      // A failure to set the property is only logged at debug level, and the message continues
      // without a hint.
      logger.debug("Failed to attach hint '{}' because of {}", name, e.getMessage(), e);
    }
  }

  // this is the core of the processor: select a function for the given message length
  private Optional<JmsMessageToStompPayload> findFunctionByLength(Message message) {
    // calculate the length of this message body
    final long length = messageLengthExtractor.apply(message);

    // take the first available function matching the length
    return payloadFunctions.entrySet().stream()
        .filter(e -> e.getKey().contains(length))
        .findFirst()
        .map(Map.Entry::getValue);
  }
}
