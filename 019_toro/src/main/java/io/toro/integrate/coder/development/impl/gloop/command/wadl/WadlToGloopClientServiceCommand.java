package io.toro.integrate.coder.development.impl.gloop.command.wadl;

import com.predic8.wadl.Application;

import io.toro.gloop.service.GloopService;
import io.toro.integrate.common.Prefixer;
import io.toro.integrate.gloop.http.Trackable;
import io.toro.integrate.web.wadl.WadlToGloopClientServices;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * Registers the WADL command under the name "genWADLClient": the client services of each resource
 * method of a WADL application, next to the models of its grammars.
 */
@Component
public class WadlToGloopClientServiceCommand extends WadlToGloopServiceCommand {

    protected WadlToGloopClientServiceCommand() {
        super("genWADLClient");
    }

    @Override
    protected Function<Application, List<GloopService>> getServiceFunction(HttpServletRequest request,
                                                                          Prefixer<String> namespace,
                                                                          Trackable trackable) {
        return new WadlToGloopClientServices(namespace, trackable);
    }

    @Override
    protected List<String> getZipEntryNames() {
        return Arrays.asList("api.wadl", "wadl.xml");
    }
}
