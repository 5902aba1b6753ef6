/*
 * Supplies the WADL-specific hooks of BaseApiSpecToGloopCommand: it parses a WADL application from
 * a URI and converts its schemas into Gloop models under the given namespace prefixer. Concrete
 * subclasses only choose the command name passed to the base.
 */
package io.toro.integrate.coder.development.impl.gloop.command.wadl;

import com.predic8.wadl.Application;
import com.predic8.wadl.WADLParser;

import io.toro.gloop.object.property.GloopObject;
import io.toro.integrate.coder.development.impl.gloop.command.BaseApiSpecToGloopCommand;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.web.wadl.WadlSchemaToGloopModelUtils;

import java.net.URI;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

public abstract class WadlToGloopServiceCommand extends BaseApiSpecToGloopCommand<Application> {

    protected WadlToGloopServiceCommand(String commandName) {
        super(commandName);
    }

    @Override
    protected Function<Application, List<GloopObject>> getModelFunction(HttpServletRequest request, Prefixer<String> namespace) {
        // Conversion runs each time the returned function is applied, not when this method is
        // called; the namespace prefixer is captured by the lambda.
        return application -> WadlSchemaToGloopModelUtils.getSchemaToModels(application, namespace).getGloopObjects();
    }

    @Override
    protected Optional<Application> getSpecificationFrom(URI uri) {
        // The parser reads from the URI's string form, and the result is always wrapped as
        // present, so this hook never returns an empty Optional.
        Application application = new WADLParser().parse(uri.toString());
        return Optional.of(application);
    }
}
