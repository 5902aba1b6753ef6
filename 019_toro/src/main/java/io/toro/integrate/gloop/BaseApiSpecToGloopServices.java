package io.toro.integrate.gloop;

import com.google.common.base.CharMatcher;

import io.toro.gloop.object.property.GloopModel;
import io.toro.gloop.service.GloopService;
import io.toro.gloop.service.builder.InvokeCodeStepBuilder;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.gloop.http.Request;
import io.toro.integrate.gloop.http.Trackable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns an API specification into gloop services that call the API over HTTP. Each service calls
 * {@link Request#send} with the request, authentication and tracking it builds.
 */
public abstract class BaseApiSpecToGloopServices<S> extends BaseApiSpecToMarshallables<S, GloopService> {

    private static final Pattern TEMPLATE_VARIABLE = Pattern.compile("\\{([^}/]+)}");
    private static final CharMatcher NAME_CHARS = CharMatcher.inRange('a', 'z').or(CharMatcher.inRange('A', 'Z'))
            .or(CharMatcher.inRange('0', '9'));

    protected BaseApiSpecToGloopServices(final Prefixer<String> namespace, final Trackable trackable) {
        super(namespace, trackable);
    }

    /**
     * The step that sends the HTTP request: inputs {@code request}, {@code auth},
     * {@code trackable}, {@code throwHttpExceptions} and {@code returnAs}; output
     * {@code response}.
     */
    protected InvokeCodeStepBuilder httpBuilder() {
        return InvokeCodeStepBuilder.New(Request.class, "send", GloopModel.class.getName(), GloopModel.class.getName(),
                GloopModel.class.getName(), boolean.class.getName(), String.class.getName());
    }

    /**
     * A method name made of the letters and digits of an operation id, in lower camel case, for
     * example {@code get-pet by_id} gives {@code getPetById}; "" for none.
     */
    protected String generateMethodName(final String operationId) {
        if (operationId == null) {
            return "";
        }
        final StringBuilder name = new StringBuilder();
        boolean upper = false;
        for (final char c : operationId.toCharArray()) {
            if (!NAME_CHARS.matches(c)) {
                upper = name.length() > 0;
                continue;
            }
            name.append(upper ? Character.toUpperCase(c) : c);
            upper = false;
        }
        if (name.length() > 0 && Character.isDigit(name.charAt(0))) {
            name.insert(0, '_');
        }
        return name.length() == 0 ? "" : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * A name part from a URI path, each segment capitalised, template variables as {@code ByX},
     * for example {@code /pets/{petId}/photos} gives {@code PetsByPetIdPhotos}.
     */
    protected String generateMethodNameFromUri(final String uri) {
        if (uri == null) {
            return "";
        }
        final StringBuilder name = new StringBuilder();
        for (final String segment : uri.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            final Matcher variable = TEMPLATE_VARIABLE.matcher(segment);
            final String text = variable.matches() ? "By-" + variable.group(1) : segment;
            for (final String word : text.split("[^A-Za-z0-9]+")) {
                if (!word.isEmpty()) {
                    name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
                }
            }
        }
        return name.toString();
    }

    /**
     * A URI template as a Groovy string template: {@code {petId}} becomes {@code ${petId}}.
     */
    protected String uriTemplateToGString(final String template) {
        if (template == null) {
            return null;
        }
        return TEMPLATE_VARIABLE.matcher(template).replaceAll("\\$\\{$1}");
    }
}
