/*
 * Lets services run when a tracked document reaches a given type and state. Started endpoints are
 * registered in a static map keyed "documentType/documentState", and stopped ones are taken out of
 * it. invokeResubmitService looks up the key for a document and state and runs every registered
 * endpoint through the inner ServiceInvoker. The invoker builds the service's parameter map,
 * writes any content to a temporary file, and logs successful runs to the monitor service. It
 * removes the temporary files afterwards.
 */
package io.toro.integrate.core.endpoint.impl.tracker;

import com.google.common.base.Optional;

import io.toro.integrate.StringMethods;
import io.toro.integrate.aspect.annotation.ToroInterceptor;
import io.toro.integrate.aspect.interceptor.license.impl.LicenseEndpointInterceptor;
import io.toro.integrate.aspect.interceptor.license.impl.LicenseServiceInvokeInterceptor;
import io.toro.integrate.context.BeanSupplier;
import io.toro.integrate.core.endpoint.impl.AbstractEndpointManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.esbpackage.model.Endpoint;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.monitoring.MonitorService;
import io.toro.integrate.core.permissions.model.search.ServiceInvoke;
import io.toro.integrate.core.service.Service;
import io.toro.integrate.core.service.ServiceGroup;
import io.toro.integrate.core.service.util.ServiceUtils;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.web.action.model.EndpointModel;
import io.toro.integrate.tracker.model.Document;
import io.toro.integrate.tracker.model.DocumentState;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.springframework.validation.Errors;

public class TrackerResubmitEndpointManager extends AbstractEndpointManager {

    private static final ESBLogger logger = new ESBLogger(TrackerResubmitEndpointManager.class);
    /**
     * Shared by every instance of this manager. Each value is a CopyOnWriteArrayList, so
     * invokeResubmitService can loop over a snapshot without taking the lock that start and stop
     * hold while they change the map.
     */
    private static Map<String, List<Endpoint>> endpointMap = new ConcurrentHashMap<>();

    protected static final Supplier<MonitorService> monitorService =
        BeanSupplier.memoized(MonitorService.class);

    @Override
    public boolean acceptsService(final ServiceGroup endpointAdapter, final Service service) throws ToroException {
        // A service is accepted if the parent class accepts it, or if ServiceUtils classes it as a
        // tracker resubmit service.
        return super.acceptsService(endpointAdapter, service) || ServiceUtils.isTrackerResubmitService(
                service
        );
    }

    @Override
    public void validateEndpoint(final ESBPackage esbPackage, final EndpointModel model, final Errors errors) {
        // Each check adds its failures to errors rather than stopping, so one call can report all
        // missing fields together.
        isServiceValid(esbPackage, model.getServiceName(), "serviceName", errors);
        isEmptyStringProperty("documentType", model.getProperty("documentType"), errors);
        isEmptyStringProperty("documentState", model.getProperty("documentState"), errors);
        if (!errors.hasErrors()) {
            // The document type lookup runs only when the earlier checks passed, so it never sees
            // a blank or missing type.
            getDocumentType("", model.getProperty("documentType"), errors);
        }
    }

    @Override
    public Endpoint saveEndpoint(final ESBPackage esbPackage, final EndpointModel model) throws ToroException {
        // A LinkedHashMap keeps the two properties in insertion order when they are saved with the
        // package.
        final Map<String, String> props = new LinkedHashMap<>();
        props.put("documentType", model.getProperty("documentType"));
        props.put("documentState", model.getProperty("documentState"));
        return saveToPackage(model, esbPackage, props);
    }

    @ToroInterceptor(
        interceptor = LicenseEndpointInterceptor.EndpointStartLicenseInterceptor.class
    )
    @Override
    public final void startEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
        // The lookup, the creation of a missing list and the add must happen as one step. Without
        // the lock, two endpoints starting at once on the same key could each create a list, and
        // one of them would be lost.
        synchronized (endpointMap) {
            List<Endpoint> endpoints = endpointMap.get(getKey(endpoint));
            if (endpoints == null) {
                endpoints = new CopyOnWriteArrayList<>();
                endpointMap.put(getKey(endpoint), endpoints);
            }
            // The list allows duplicates, so starting the same endpoint twice registers it twice
            // and runs it twice per document.
            endpoints.add(endpoint);
        }
    }

    @ToroInterceptor(
        interceptor = LicenseEndpointInterceptor.EndpointStopLicenseInterceptor.class
    )
    @Override
    public final void stopEndpoint(ESBPackage esbPackage, Endpoint endpoint) throws ToroException {
        synchronized (endpointMap) {
            List<Endpoint> endpoints = endpointMap.get(getKey(endpoint));
            if (endpoints != null) {
                // remove takes out one matching occurrence. The key is dropped once its list is
                // empty, so hasResubmitService then returns false for that type and state.
                endpoints.remove(endpoint);

                if (endpoints.isEmpty()) {
                    endpointMap.remove(getKey(endpoint));
                }
            }
        }
    }

    /**
     * Builds the map key from the two saved properties. For example, a documentType of 42 and a
     * documentState of Received give "42/Received".
     */
    private String getKey(Endpoint endpoint) {
        return endpoint.getProperty("documentType") + "/" + endpoint.getProperty(
                "documentState"
        );
    }

    /**
     * The key must be built the same way as getKey, with the type id and state name joined by a
     * slash.
     */
    public boolean hasResubmitService(final String docType, final String docState) {
        return endpointMap.containsKey(docType + "/" + docState);
    }

    public void invokeResubmitService(final Document document, final DocumentState documentState) throws ToroException {
        // There is no lock here. An endpoint stopped during the loop may still run, because
        // iteration uses the list as it was when the loop began.
        List<Endpoint> endpoints = endpointMap.get(document.getDocumentType().getDocTypeId() + "/" + documentState
                .getStateName());
        if (endpoints != null) {
            ServiceInvoker invoker = new TrackerResubmitEndpointManager.ServiceInvoker();

            for (Endpoint e : endpoints) {
                // The first argument is true for endpoints outside system packages. Arguments 2 to
                // 4 arrive in the args array in the order the inner invoke casts them.
                invoker.invoke(!e.getPackage().isSystemPackage(), e, document, documentState);
            }
        }
    }

    /**
     * Holds no state of its own. Each invoke call builds its own parameter map and its own
     * temporary directory.
     */
    class ServiceInvoker implements LicenseServiceInvokeInterceptor.ServiceInvokeInterceptor {

        private ServiceInvoker() {}

        @Override
        public Optional<Void> invoke(boolean interceptable, Object... args) throws ToroException {

            // Every ClassCastException or ArrayIndexOutOfBoundsException from these casts is
            // thrown before the try block, so the caller sees it rather than having it logged.
            final Endpoint e = (Endpoint) args[0];
            final Document document = (Document) args[1];
            final DocumentState documentState = (DocumentState) args[2];
            // The start time is taken before the file is written, so the logged response time
            // includes the temporary file copy.
            long start = System.currentTimeMillis();
            File localFile = null;
            File localDir = null;

            try {
                if (e != null) {
                    final Map<String, Object> serviceParams = new HashMap<>();
                    serviceParams.put("document", document);
                    serviceParams.put("externalId", document.getExternalId());
                    serviceParams.put("documentType", document.getDocumentType());
                    serviceParams.put("documentTypeId", document.getDocumentType().getDocTypeId());
                    serviceParams.put("stateName", documentState.getStateName());
                    serviceParams.put("senderId", document.getSenderId());
                    serviceParams.put("receiverId", document.getReceiverId());
                    serviceParams.put("userName", document.getUserName());
                    serviceParams.put("documentState", documentState);
                    serviceParams.put("documentStateContent", documentState.getContent());

                    if (documentState.getContent() != null) {
                        // One stream backs both inputStream and reader, so reading through one
                        // moves the position for the other. The file copy below uses a fresh
                        // stream from the same bytes.
                        final ByteArrayInputStream bais = new ByteArrayInputStream(documentState.getContent()
                                .getContent());
                        serviceParams.put("inputStream", bais);
                        serviceParams.put("reader", new InputStreamReader(bais));
                        serviceParams.put("bytes", documentState.getContent().getContent());
                        serviceParams.put("content", documentState.getContent().getContentAsString());

                        // Keep only the last path segment so the temp file stays inside the temp directory
                        String fileName = StringMethods.isEmpty(documentState.getContent().getFilename()) ? "data.bin"
                                : new File(documentState.getContent().getFilename()).getName();
                        // The last segment can still be empty, "." or "..". For example, a
                        // filename of ".." would give a path outside the temporary directory, so
                        // it falls back to data.bin.
                        if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                            fileName = "data.bin";
                        }
                        localDir = Files.createTempDirectory("resubmit").toFile();
                        localFile = new File(localDir, fileName);
                        FileUtils.copyInputStreamToFile(
                            new ByteArrayInputStream(documentState.getContent().getContent()),
                            localFile
                        );
                        serviceParams.put("file", localFile);

                    } else {
                        // The keys are present with null values, so services see the same
                        // parameter names whether or not content exists.
                        serviceParams.put("inputStream", null);
                        serviceParams.put("reader", null);
                        serviceParams.put("bytes", null);
                        serviceParams.put("content", null);
                        serviceParams.put("file", null);
                    }

                    e.getESBService().invoke(serviceParams);

                    // Only successful runs of endpoints outside system packages are recorded. A
                    // failure goes to the catch block below and is never logged as an execution.
                    if (!e.getPackage().isSystemPackage()) {
                        monitorService.get().logExecution(ServiceInvoke.builder().endpoint(e)
                            .responseTime(System.currentTimeMillis() - start).success(true)
                            .trackerId(document.getInternalId())
                            .build());
                    }
                }
            } catch (Exception ex) {
                // Exceptions are logged and not rethrown, so one failing endpoint does not stop
                // the loop in invokeResubmitService from running the rest.
                logger.error(
                    "Error invoking endpoint " + e.getName() + " for document state " + document.getDocumentType()
                            .getDocTypeName() + "/" + documentState.getStateName(), ex
                );
            } finally {
                // Runs on success and failure; with no content localDir is null and nothing is
                // deleted. The file exists only while the service runs, so services must not keep
                // a reference to it.
                FileUtils.deleteQuietly(localDir);
            }
            // The result is always absent. The caller ignores it, and success or failure shows
            // only in the log and the monitor.
            return Optional.absent();
        }
    }


}
