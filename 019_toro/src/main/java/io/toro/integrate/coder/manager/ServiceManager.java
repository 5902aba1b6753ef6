package io.toro.integrate.coder.manager;

import io.toro.integrate.coder.manager.model.PagedData;
import io.toro.integrate.coder.manager.model.ServiceData;

import java.util.List;

/**
 * The running instances of one kind of service (gloop or flux). Pages are numbered from 0.
 */
public interface ServiceManager {

    PagedData<List<String>> getRunningServiceNames(Integer page, Integer limit);

    PagedData<List<ServiceData>> getRunningServicesOfName(String serviceName, Integer page, Integer limit);

    void terminateServicesOfName(String serviceName);

    void terminateService(String id);
}
