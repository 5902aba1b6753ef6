package io.toro.integrate.coder.development.impl.gloop.command.soap;

import com.predic8.wsdl.Definitions;

import io.toro.gloop.service.GloopService;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.gloop.http.Trackable;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * Registers the WSDL command under the name "genModelsFromWsdl": the models of the schema types of
 * a WSDL. The code holds no function that makes services of a WSDL, so none are made.
 */
@Component
public class WsdlToGloopModelsCommand extends WsdlToGloopServiceCommand {

    protected WsdlToGloopModelsCommand() {
        super("genModelsFromWsdl");
    }

    @Override
    protected Function<Definitions, List<GloopService>> getServiceFunction(HttpServletRequest request,
                                                                         Prefixer<String> namespace,
                                                                         Trackable trackable) {
        return definitions -> Collections.emptyList();
    }
}
