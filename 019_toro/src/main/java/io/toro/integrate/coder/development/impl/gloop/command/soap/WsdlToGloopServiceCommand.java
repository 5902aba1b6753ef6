/*
 * Supplies the WSDL-specific parts of the generic specification-to-Gloop command: loading a WSDL
 * definition from a URI, turning its schemas into Gloop models under a namespace, and naming the
 * files that may hold the WSDL inside a zip. Concrete subclasses pass in their own command name.
 */
package io.toro.integrate.coder.development.impl.gloop.command.soap;

import com.predic8.wsdl.Definitions;
import com.predic8.wsdl.WSDLParser;

import io.toro.gloop.object.property.GloopObject;
import io.toro.integrate.coder.development.impl.gloop.command.BaseApiSpecToGloopCommand;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.web.soap.WsdlSchemaToGloopModelUtils;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

public abstract class WsdlToGloopServiceCommand extends BaseApiSpecToGloopCommand<Definitions> {

    protected WsdlToGloopServiceCommand(String commandName) { super(commandName); }

    @Override
    protected Function<Definitions, List<GloopObject>> getModelFunction(HttpServletRequest request, Prefixer<String> namespace) {
        // Models come only from the WSDL's schemas, prefixed by the namespace; the request
        // argument is not used here.
        return definitions -> WsdlSchemaToGloopModelUtils.getSchemaModels(definitions, namespace).getGloopObjects();
    }

    @Override
    protected Optional<Definitions> getSpecificationFrom(URI uri) {
        // Optional.of throws on a null result instead of returning an empty Optional.
        final Definitions definitions = new WSDLParser().parse(uri.toString());
        return Optional.of(definitions);
    }

    @Override
    protected List<String> getZipEntryNames() {
        // Either of these entry names may identify the WSDL inside an archive.
        return Arrays.asList("api.wsdl", "wsdl.xml");
    }
}
