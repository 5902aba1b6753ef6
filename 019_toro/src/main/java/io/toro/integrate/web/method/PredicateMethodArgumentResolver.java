/*
 * Builds a filter for Spring handler arguments of type Predicate<T>, where T is the class given to
 * the constructor. The constructor scans T once for public no-argument accessors with simple
 * return types. resolveArgument then chains one case-insensitive match for each non-empty query
 * parameter named like one of those properties. get() lists the same names as optional string
 * query parameters for Swagger documentation.
 */
package io.toro.integrate.web.method;

import com.google.common.base.Preconditions;

import io.swagger.models.parameters.Parameter;
import io.swagger.models.parameters.QueryParameter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Resolves a {@code Predicate<T>} handler argument from the query: each query parameter named
 * like a property of T (an accessor {@code name()}, {@code getName()} or {@code isName()} with a
 * simple value) keeps the items whose property, as text, contains the parameter's value, ignoring
 * case; {@code *} in the value matches any characters. Other parameters are ignored. {@link #get()}
 * describes these parameters for the API documentation.
 */
public class PredicateMethodArgumentResolver<T> implements HandlerMethodArgumentResolver, Supplier<Collection<Parameter>> {

    private final Class<T> type;
    /**
     * Property name to accessor, sorted by name and unmodifiable. It is fixed at construction and
     * read by both resolveArgument and get(), so the filters and their documentation always name
     * the same parameters.
     */
    private final Map<String, Method> properties;

    public PredicateMethodArgumentResolver(final Class<T> type) {
        this.type = Preconditions.checkNotNull(type, "null type");
        this.properties = findProperties(type);
    }

    private static Map<String, Method> findProperties(final Class<?> type) {
        final Map<String, Method> found = new TreeMap<>();
        for (final Method method : type.getMethods()) {
            // Any other public no-argument instance method with a simple return type also
            // qualifies and keeps its plain name, e.g. size() becomes the property size.
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class || !isSimple(method.getReturnType())) {
                continue;
            }
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3) {
                // getName becomes name, while a method named just get keeps its name because of
                // the length check.
                name = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
                // The is prefix is stripped only for primitive boolean returns, so isActive()
                // returning a Boolean wrapper stays isActive.
                name = Character.toLowerCase(name.charAt(2)) + name.substring(3);
            }
            if (!"hashCode".equals(name) && !"toString".equals(name)) {
                // The first method found for a name keeps it, so when both getName() and name()
                // exist only one of them is used to filter.
                found.putIfAbsent(name, method);
            }
        }
        return Collections.unmodifiableMap(found);
    }

    private static boolean isSimple(final Class<?> c) {
        // Because && binds tighter than ||, this accepts a non-void primitive, or any
        // CharSequence, Number, Boolean or enum. Dates, collections and other types are left out.
        return c.isPrimitive() && c != void.class || CharSequence.class.isAssignableFrom(c)
                || Number.class.isAssignableFrom(c) || c == Boolean.class || c.isEnum();
    }

    @Override
    public boolean supportsParameter(final MethodParameter parameter) {
        if (!Predicate.class.equals(parameter.getParameterType())) {
            return false;
        }
        final Type generic = parameter.getGenericParameterType();
        // A raw Predicate, or one with a different type argument, is refused here.
        return generic instanceof ParameterizedType
                && type.equals(((ParameterizedType) generic).getActualTypeArguments()[0]);
    }

    @Override
    public Predicate<T> resolveArgument(final MethodParameter parameter, final ModelAndViewContainer mavContainer,
                                        final NativeWebRequest webRequest, final WebDataBinderFactory binderFactory) {
        // Starting from an always-true predicate means a request with no matching parameters keeps
        // every item.
        Predicate<T> predicate = item -> true;
        for (final Map.Entry<String, Method> property : properties.entrySet()) {
            final String value = webRequest.getParameter(property.getKey());
            if (value == null || value.isEmpty()) {
                continue;
            }
            final Method accessor = property.getValue();
            // Pattern.quote wraps the lowered value in \Q...\E, and each * becomes \E.*\Q, which
            // ends the literal, matches anything and opens a new literal. The outer .* lets
            // matches() accept containment. For "Ab*c" the pattern is .*\Qab\E.*\Qc\E.*, which
            // matches "xaByyC" once that is lowered.
            final String pattern = ".*" + java.util.regex.Pattern.quote(value.toLowerCase(Locale.ROOT))
                    .replace("*", "\\E.*\\Q") + ".*";
            // Each parameter adds an and, so an item must match all the given properties.
            predicate = predicate.and(item -> {
                try {
                    final Object actual = accessor.invoke(item);
                    // A null property never matches, not even a value of *.
                    return actual != null && actual.toString().toLowerCase(Locale.ROOT).matches(pattern);
                } catch (final ReflectiveOperationException e) {
                    // A reflective failure, including an exception thrown inside the accessor,
                    // drops the item instead of failing the request.
                    return false;
                }
            });
        }
        return predicate;
    }

    @Override
    public Collection<Parameter> get() {
        final Collection<Parameter> parameters = new ArrayList<>();
        for (final Map.Entry<String, Method> property : properties.entrySet()) {
            final QueryParameter parameter = new QueryParameter();
            parameter.setName(property.getKey());
            parameter.setType("string");
            parameter.setRequired(false);
            // There is one optional string parameter per property, in the map's sorted order,
            // named as resolveArgument reads them.
            parameter.setDescription("Keeps the items whose " + property.getKey() + " contains this text ('*' for any characters)");
            parameters.add(parameter);
        }
        return parameters;
    }
}
