package io.toro.integrate.web.function;

import io.toro.integrate.core.search.code.ServiceSearchResult;
import io.toro.search.core.searchengine.ide.index.unit.SourceServiceSignature;
import io.toro.search.core.searchengine.ide.search.unit.ServiceSignatureResults;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The services found by their inputs and outputs, as the web IDE's service search shows them:
 * each with its namespace, content type, name, inputs and outputs.
 */
public class ServiceReferenceResultsToServiceSearchResult implements Function<ServiceSignatureResults, ServiceSearchResult> {

    @Override
    public ServiceSearchResult apply(final ServiceSignatureResults results) {
        final List<ServiceSearchResult.Service> services = results.getResults().stream()
                .map(result -> {
                    final SourceServiceSignature signature = result.getSignature();
                    return ServiceSearchResult.Service.create(result.getNamespace(), result.getContentType(),
                            signature.getName(), signature.getInputs(), signature.getOutputs());
                })
                .collect(Collectors.toList());
        return ServiceSearchResult.builder()
                .totalHits(results.getTotalHits())
                .services(services)
                .build();
    }
}
