/*
 * Lists and stops flux-engine runs through the ServiceManager interface. Names and runs are read
 * page by page from FluxContextRepository, and termination is passed to FluxManager. Each paged
 * method runs a total-count query and a page query separately, then wraps both in PagedData with
 * the requested page and limit, the real page length and the total. toServiceData turns each
 * FluxContext into an id, a status label and a message, and it shares one SimpleDateFormat that it
 * locks around every use.
 */
package io.toro.integrate.coder.manager.impl;

import com.google.common.annotations.VisibleForTesting;

import io.toro.fluxengine.constant.FluxStatus;
import io.toro.fluxengine.database.FluxContextRepository;
import io.toro.fluxengine.model.FluxContext;
import io.toro.fluxengine.service.manager.FluxManager;
import io.toro.integrate.coder.manager.ServiceManager;
import io.toro.integrate.coder.manager.model.PagedData;
import io.toro.integrate.coder.manager.model.ServiceData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class FluxServiceManager implements ServiceManager {
    private final FluxManager fluxManager;
    private final FluxContextRepository contextRepository;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is only used inside
     * synchronized(dateFormat). The pattern gives ISO-8601 text with milliseconds and a zone
     * offset such as +08:00, or Z for UTC.
     */
    private final SimpleDateFormat dateFormat;

    @Autowired
    public FluxServiceManager(FluxManager fluxManager, FluxContextRepository contextRepository) {
        this.fluxManager = fluxManager;
        this.contextRepository = contextRepository;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    }

    @Override
    public PagedData<List<String>> getRunningServiceNames(Integer page, Integer limit) {
        // The total comes from its own query, not from the page, so totalItems counts all flux
        // names while pageSize counts only this page.
        long count = contextRepository.getFluxNamesCount();
        List<String> names = contextRepository.getAllFluxNames(page, limit);
        PagedData<List<String>> result = new PagedData<>();
        result.setPage(page);
        result.setLimit(limit);
        // pageSize is the length of the returned list, which can be below limit on the last page
        // or zero past the end.
        result.setPageSize(names.size());
        result.setTotalItems(count);
        result.setData(names);
        return result;
    }

    @Override
    public PagedData<List<ServiceData>> getRunningServicesOfName(String serviceName, Integer page, Integer limit) {
        long count = contextRepository.getFluxContextCount(serviceName);
        // Only the contexts on the requested page are converted, each one through toServiceData.
        List<ServiceData> list = contextRepository.getAllFluxContextsWithNameOf(serviceName, page, limit)
                .stream().map(this::toServiceData).collect(Collectors.toList());
        PagedData<List<ServiceData>> result = new PagedData<>();
        result.setPage(page);
        result.setLimit(limit);
        result.setPageSize(list.size());
        result.setTotalItems(count);
        result.setData(list);
        return result;
    }

    @Override
    public void terminateServicesOfName(String serviceName) {
        fluxManager.terminateAllFluxesWithNameOf(serviceName);
    }

    @Override
    public void terminateService(String id) {
        // The id is parsed as a Long, so a non-numeric id throws NumberFormatException before
        // FluxManager is called.
        fluxManager.terminateFlux(Long.valueOf(id));
    }

    @VisibleForTesting
    ServiceData toServiceData(FluxContext fluxContext) {
        String statusMessage;
        // The label is derived from the enum name: PENDING becomes "Pending", but WAITING_UNTIL
        // would become "Waiting_until", which is why that case replaces it below.
        String status = StringUtils.capitalize(fluxContext.getStatus().toString().toLowerCase());
        switch (fluxContext.getStatus()) {
            case PENDING:
                statusMessage = "Pending on " + fluxContext.getCurrentState();
                break;
            case WAITING:
                statusMessage = "Waiting on " + fluxContext.getCurrentState();
                break;
            case WAITING_UNTIL:
                String until;
                synchronized (dateFormat) {
                    // getNextRun is treated as epoch milliseconds by the Date constructor.
                    until = dateFormat.format(new Date(fluxContext.getNextRun()));
                }
                statusMessage = "Waiting on " + fluxContext.getCurrentState()
                        + " until " + until;
                // WAITING_UNTIL is shown with the plain "Waiting" label because the target time is
                // already in the message.
                status = StringUtils.capitalize(FluxStatus.WAITING.toString().toLowerCase());
                break;
            case PROCESSING:
                statusMessage = "Processing " + fluxContext.getCurrentState();
                break;
            default:
                // Any other status keeps its derived label but gets an empty message.
                statusMessage = "";
        }
        return new ServiceData(String.valueOf(fluxContext.getId()), status, statusMessage);
    }
}
