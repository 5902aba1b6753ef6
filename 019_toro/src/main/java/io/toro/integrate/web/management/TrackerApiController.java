/*
 * Exposes REST endpoints under /esbapi/tracker that manage tracked document types, search and read
 * tracked documents, download one state's stored content, resubmit a state, and report or start
 * the GeoIP database. Each handler delegates to TrackerService, TrackerSearch, the resubmit
 * endpoint manager or the GeoIP service, then converts model objects into API response types with
 * the converter functions built in the constructor. An unknown document, type or state is reported
 * by throwing APIException with a 404 code, and ToroException failures are wrapped into
 * APIException. Document endpoints first load the document through getRequiredDocument, then pick
 * a state by its id where they need one.
 */
package io.toro.integrate.web.management;

import static org.springframework.http.HttpStatus.INTERNAL_SERVER_ERROR;
import static org.springframework.http.HttpStatus.NOT_FOUND;
import static org.springframework.http.HttpStatus.NO_CONTENT;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;
import static org.springframework.http.MediaType.APPLICATION_OCTET_STREAM_VALUE;
import static org.springframework.http.MediaType.APPLICATION_XML_VALUE;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.endpoint.impl.tracker.TrackerResubmitEndpointManager;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.geoip.MaxmindGeoIpService;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.tracker.Document;
import io.toro.integrate.tracker.DocumentSearchResult;
import io.toro.integrate.tracker.Facet;
import io.toro.integrate.tracker.PaginatedDocument;
import io.toro.integrate.tracker.PaginatedDocumentType;
import io.toro.integrate.tracker.SearchParam;
import io.toro.integrate.tracker.model.DocumentState;
import io.toro.integrate.tracker.model.DocumentStateContent;
import io.toro.integrate.tracker.model.DocumentType;
import io.toro.integrate.tracker.model.search.SearchDocument;
import io.toro.integrate.tracker.model.search.TrackerSolrResult;
import io.toro.integrate.tracker.service.TrackerSearch;
import io.toro.integrate.tracker.service.TrackerService;
import io.toro.integrate.tracker.web.model.SearchModel;
import io.toro.integrate.web.function.DocumentStateToState;
import io.toro.integrate.web.function.DocumentToDocument;
import io.toro.integrate.web.function.DocumentTypeToDocumentType;
import io.toro.integrate.web.function.FacetFieldToFacet;
import io.toro.integrate.web.function.SearchDocumentToDocument;
import io.toro.integrate.web.function.SearchParamToSearchModel;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.solr.client.solrj.response.FacetField;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every handler answers with JSON or XML by default; the content download handler overrides
 * produces with a binary octet-stream type.
 */
@RestController
@RequestMapping(produces = {APPLICATION_JSON_VALUE, APPLICATION_XML_VALUE},
                value = "/esbapi/tracker")
@Api(value = "tracker",
     description = "Tracker API")
public class TrackerApiController {

   private final TrackerResubmitEndpointManager trackerResubmitEndpointManager;
   private final TrackerService trackerService;
   private final TrackerSearch trackerSearch;
   private final MaxmindGeoIpService geoIpService;

   // Converters from tracker model objects and request parameters to the API's response and search
   // types; each is created once in the constructor and reused across requests, except in
   // getDocument, which builds its own document converter.
   private final Function<DocumentType, Document.Type> documentTypeFunction;
   private final Function<SearchDocument, Document> searchDocumentFunction;
   private final Function<io.toro.integrate.tracker.model.Document, Document> documentFunction;
   private final Function<SearchParam, SearchModel> searchParamFunction;
   private final Function<FacetField, Facet> facetFieldFunction;

   @Autowired
   TrackerApiController(TrackerResubmitEndpointManager trackerResubmitEndpointManager,
                        TrackerService trackerService,
                        TrackerSearch trackerSearch,
                        MaxmindGeoIpService geoIpService) {
      this.trackerResubmitEndpointManager = trackerResubmitEndpointManager;
      this.trackerService = trackerService;
      this.trackerSearch = trackerSearch;
      this.geoIpService = geoIpService;

      // The converters are constructed directly, so only the four services come from the Spring
      // context.
      this.documentTypeFunction = new DocumentTypeToDocumentType();
      this.searchDocumentFunction = new SearchDocumentToDocument();
      this.documentFunction = new DocumentToDocument();
      this.searchParamFunction = new SearchParamToSearchModel();
      this.facetFieldFunction = new FacetFieldToFacet();
   }

   @RequestMapping(value = "/document-types",
                   method = RequestMethod.GET)
   ResponseEntity<Paginated<Document.Type>> getDocumentTypes(Predicate<Document.Type> predicate, Pageable pageable) {
      // Loads every document type and converts each to the API type, then passes the full list,
      // the request's predicate and page settings, and a PaginatedDocumentType builder to
      // Paginated.create to form the response.
      List<Document.Type> types = trackerService.getDocumentTypes()
                                                .stream()
                                                .map(documentTypeFunction)
                                                .collect(Collectors.toList());
      Paginated<Document.Type> payload = Paginated.create(types, predicate, pageable, PaginatedDocumentType.builder());
      return ResponseEntity.ok(payload);
   }


   @RequestMapping(value = "/document-types",
                   method = RequestMethod.POST)
   ResponseEntity<Document.Type> saveDocumentType(@RequestBody Document.Type type) {
      // Only the id and name of the request body are copied into the model; the response echoes
      // the request body as received rather than re-reading the stored type.
      DocumentType dt = new DocumentType(type.id(), type.name());
      trackerService.addDocumentType(dt);
      return ResponseEntity.ok(type);
   }

   // The .+ pattern captures the whole path segment, so an id containing dots is not cut at the
   // last dot by Spring's suffix matching.
   @RequestMapping(value = "/document-types/{id:.+}",
                   method = RequestMethod.GET)
   ResponseEntity<Document.Type> getDocumentType(@PathVariable String id) {
      DocumentType type = trackerService.getDocumentType(id);
      // A null lookup result means the id is unknown and is reported as a 404 through
      // APIException.
      if (type == null) {
         throw new APIException("Document type with id '" + id + "' does not exist", NOT_FOUND.value());
      }
      return ResponseEntity.ok(documentTypeFunction.apply(type));
   }

   @RequestMapping(value = "/document-types/{id:.+}",
                   method = RequestMethod.DELETE)
   ResponseEntity<Document.Type> deleteDocumentType(@PathVariable String id) {
      // The type is looked up first so that deleting an unknown id yields 404 instead of passing
      // null to deleteDocumentType; success returns 204 with no body.
      DocumentType type = trackerService.getDocumentType(id);
      if (type == null) {
         throw new APIException("Document type with id '" + id + "' no longer exists", NOT_FOUND.value());
      }
      trackerService.deleteDocumentType(type);
      return ResponseEntity.noContent().build();
   }

   @RequestMapping(value = "/documents",
                   method = RequestMethod.GET)
   ResponseEntity<DocumentSearchResult> searchDocuments(SearchParam searchParam) {
      try {
         // Request parameters become a SearchModel, which is run through TrackerSearch, and each
         // hit is converted to the API Document type.
         SearchModel searchModel = searchParamFunction.apply(searchParam);
         TrackerSolrResult result = trackerSearch.search(searchModel);
         List<Document> documents = result.getResults()
                                          .stream()
                                          .map(searchDocumentFunction)
                                          .collect(Collectors.toList());
         // A page size of zero puts everything on one page and also avoids dividing by zero;
         // otherwise the hit count is divided as a double and rounded up, so 45 hits with page
         // size 20 gives ceil(2.25) = 3 pages, where integer division would give 2.
         int totalPages = searchParam.getPageSize() == 0 ? 1 : (int) Math.ceil((double) result.getTotalHits() / searchParam.getPageSize());
         PaginatedDocument results = PaginatedDocument.builder()
                                                      .totalResults(result.getTotalHits())
                                                      .totalPages(totalPages)
                                                      .pageable(searchParam)
                                                      .items(documents)
                                                      .build();
         // Facet fields from the search result are converted separately and returned alongside the
         // page of documents.
         List<Facet> facets = result.getFacetFields()
                                    .stream()
                                    .map(facetFieldFunction)
                                    .collect(Collectors.toList());
         return ResponseEntity.ok(DocumentSearchResult.create(results, facets));
      } catch (ToroException e) {
         throw new APIException("Failed to fetch search results (" + e.getMessage() + ")", e);
      }
   }

   @RequestMapping(value = "/documents/{internalId}",
                   method = RequestMethod.GET)
   ResponseEntity<Document> getDocument(@PathVariable String internalId) {
      io.toro.integrate.tracker.model.Document document = getRequiredDocument(internalId);

      // A converter is built per request because each state's resubmittable flag depends on this
      // document's type id: for every state the resubmit manager is asked whether a resubmit
      // service exists for that type id and state name, and the answer is passed into
      // DocumentStateToState.
      DocumentToDocument function =
            new DocumentToDocument(
                  new DocumentTypeToDocumentType(),
                  ds -> {

                     boolean canBeResubmitted =
                           trackerResubmitEndpointManager.hasResubmitService(
                                 document.getDocumentType().getDocTypeId(),
                                 ds.getStateName()
                           );

                     return new DocumentStateToState(canBeResubmitted).apply(ds);
                  }
            );

      Document payload = function.apply(document);
      return ResponseEntity.ok(payload);
   }

   @RequestMapping(value = "/documents/{internalId}/content",
                   method = RequestMethod.GET,
                   produces = APPLICATION_OCTET_STREAM_VALUE)
   void getDocumentStateContent(@PathVariable String internalId,
                                @RequestParam Integer stateId,
                                HttpServletResponse response) {
      // States are matched by comparing Integer ids with equals, not ==, so boxed ids outside the
      // small cached range still match; findAny returns an arbitrary one if several states share
      // the id.
      Optional<DocumentState> found =
            getRequiredDocument(internalId)
                  .getStates()
                  .stream()
                  .filter(state -> state.getDocumentStateId().equals(stateId))
                  .findAny();

      if (!found.isPresent()) {
         throw new APIException("No state with id " + stateId + " found for document " + internalId, NOT_FOUND.value());
      }

      DocumentStateContent content = found.get().getContent();

      // A state without stored content is answered with 204 and no body rather than an empty
      // attachment.
      if (content == null) {
         response.setStatus(NO_CONTENT.value());
         return;
      }

      // Content-Length comes from the byte array length and the stored filename is sent as the
      // attachment name, both before the body is written, since headers must be set before the
      // output stream is committed.
      response.setContentLength(content.getContent().length);
      response.setHeader("Content-Disposition", "attachment; filename=\"" + content.getFilename() + "\"");

      try {
         response.getOutputStream().write(content.getContent());
      } catch (IOException e) {
         // Write failures are reported as a 500 naming the document and the state.
         throw new APIException("Failed to write content of document " + internalId + " for state "
                                      + found.get().getStateName(),
                                INTERNAL_SERVER_ERROR.value());
      }
   }

   @RequestMapping(value = "/documents/{internalId}/resubmit",
                   method = RequestMethod.POST)
   ResponseEntity<Document> resubmitDocumentState(@PathVariable String internalId,
                                                  @RequestParam Integer stateId) {
      // Same lookup as getDocumentStateContent: 404 for an unknown document, then 404 if none of
      // its states has the requested id.
      io.toro.integrate.tracker.model.Document document = getRequiredDocument(internalId);
      Optional<DocumentState> found = document.getStates()
                                              .stream()
                                              .filter(state -> state.getDocumentStateId().equals(stateId))
                                              .findAny();

      if (!found.isPresent()) {
         throw new APIException("No state with id " + stateId + " found for document " + internalId, NOT_FOUND.value());
      }

      try {
         // After the resubmit service runs, getDocument fetches the document again, so the
         // response carries its current states and resubmittable flags.
         trackerResubmitEndpointManager.invokeResubmitService(document, found.get());
         return getDocument(internalId);
      } catch (ToroException e) {
         throw new APIException("Unable to invoke service for document (" +
                                      internalId +
                                      "/" +
                                      stateId + ") - " + e.getMessage(),
                                INTERNAL_SERVER_ERROR.value(), e);
      }
   }

   @RequestMapping(value = "/geoip/initialized",
                   method = RequestMethod.GET)
   ResponseEntity<Map<String, Boolean>> hasGeoIp() {
      // Answers with a single-entry map such as {"initialized": true}.
      Map<String, Boolean> payload = Collections.singletonMap("initialized", geoIpService.isInitialized());
      return ResponseEntity.ok(payload);
   }

   @RequestMapping(value = "/geoip/initialize",
                   method = RequestMethod.POST)
   ResponseEntity<Void> initializeGeoIpDatabase() {
      // Starts initialization through the GeoIP service and answers 204 with no body.
      geoIpService.initialize();
      return ResponseEntity.noContent().build();
   }

   // Shared guard for the document endpoints: turns a null lookup into a 404 APIException so
   // callers can use the result without null checks.
   private io.toro.integrate.tracker.model.Document getRequiredDocument(String internalId) {
      io.toro.integrate.tracker.model.Document document = trackerService.getDocument(internalId);
      if (document == null) {
         throw new APIException("No document found with internal id " + internalId, NOT_FOUND.value());
      }
      return document;
   }
}
