/*
 * Does the ServiceManager operations for the in-memory contexts returned by
 * GloopEngine.getContexts(), with paging done in process through skip and limit. A context's
 * service name is the name of the GloopService at index 0 of its execution stack. Each listing
 * streams the contexts twice, once to count them and once to build the page. Termination aborts
 * the matching contexts directly.
 */
package io.toro.integrate.coder.manager.impl;

import io.toro.gloop.engine.GloopEngine;
import io.toro.gloop.engine.GloopExecutionContext;
import io.toro.gloop.service.GloopService;
import io.toro.integrate.coder.manager.ServiceManager;
import io.toro.integrate.coder.manager.model.PagedData;
import io.toro.integrate.coder.manager.model.ServiceData;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class GloopServiceManager implements ServiceManager {
    @Override
    public PagedData<List<String>> getRunningServiceNames(Integer page, Integer limit) {
        // distinct makes a service with several running contexts count once, so the total matches
        // the paged list of names.
        long count = GloopEngine.getContexts().stream().map(this::getServiceName).distinct().count();

        List<String> serviceNames = GloopEngine.getContexts().stream()
                .map(this::getServiceName)
                .distinct()
                .skip(page * limit)
                .limit(limit)
                .collect(Collectors.toList());

        PagedData<List<String>> result = new PagedData<>();
        result.setPage(page);
        result.setLimit(limit);
        result.setPageSize(serviceNames.size());
        result.setTotalItems(count);
        result.setData(serviceNames);

        return result;
    }

    @Override
    public PagedData<List<ServiceData>> getRunningServicesOfName(String serviceName, Integer page, Integer limit) {
        // Counts contexts, not names, because one service can have many running contexts.
        long count = GloopEngine.getContexts().stream().filter(isServiceNameEqualTo(serviceName)).count();

        List<ServiceData> serviceList = GloopEngine.getContexts().stream()
                .filter(isServiceNameEqualTo(serviceName))
                .skip(page * limit)
                .limit(limit)
                .map(this::toServiceData)
                .collect(Collectors.toList());

        PagedData<List<ServiceData>> result = new PagedData<>();
        result.setPage(page);
        result.setLimit(limit);
        result.setPageSize(serviceList.size());
        result.setTotalItems(count);
        result.setData(serviceList);

        return result;
    }

    private Predicate<GloopExecutionContext> isServiceNameEqualTo(String serviceName) {
        return item -> getServiceName(item).equals(serviceName);
    }

    private String getServiceName(GloopExecutionContext executionContext) {
        // Assumes that element 0 of the stack is a GloopService. Any other type throws
        // ClassCastException, and an empty stack fails on get(0).
        return ((GloopService) executionContext.getExecutionStack().get(0)).getName();
    }

    @Override
    public void terminateServicesOfName(String serviceName) {
        // Aborts every context of that service. A name with no match does nothing.
        GloopEngine.getContexts().stream()
                .filter(isServiceNameEqualTo(serviceName))
                .forEach(GloopExecutionContext::abort);
    }

    @Override
    public void terminateService(String id) {
        // Ids are compared as strings, only the first match is aborted, and an unknown id is
        // ignored without error.
        GloopEngine.getContexts().stream()
                .filter(item -> item.getId().equals(id))
                .findFirst()
                .ifPresent(GloopExecutionContext::abort);
    }

    private ServiceData toServiceData(GloopExecutionContext executionContext) {
        // Finished contexts are still listed, labelled "Terminated" instead of being filtered out.
        String status = executionContext.isFinished() ? "Terminated" : "Processing";
        return new ServiceData(executionContext.getId(), status);
    }
}
