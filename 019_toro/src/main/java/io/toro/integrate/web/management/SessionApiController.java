/*
 * Serves REST endpoints under /esbapi/sessions that read web sessions from the ESBWebStatistics
 * collector: a paged list of all sessions, one session or its statistics by id, and logout by id.
 * Any id equal to "current" is replaced by the id of the request's own HttpSession, so a caller
 * can address itself without knowing its id. The two converter fields turn the collector's
 * HttpSession and SessionStatistics objects into the API's Session and Session.Statistics
 * payloads. An id the collector does not know becomes an APIException with status 404.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.auth.PaginatedSession;
import io.toro.integrate.core.auth.Session;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.web.statistics.ESBWebStatistics;
import io.toro.integrate.core.web.statistics.SessionStatistics;
import io.toro.integrate.web.function.HttpSessionToSession;
import io.toro.integrate.web.function.SessionStatisticsToStatistics;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(
    value = "/esbapi/sessions",
    produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE }
)
@Api(value = "session", description = "Session API")
public class SessionApiController {
  
  // Converts a servlet HttpSession into the Session payload; getSessions and getSession both use
  // it.
  private final Function<HttpSession, Session> sessionFunction;
  // Used only by getSessionStatistics to build the statistics payload.
  private final Function<SessionStatistics, Session.Statistics> statisticsFunction;

  // Constructors ---------------------------------------------------------------------------------
  
  SessionApiController() {
    // The converters are created here rather than injected, since the constructor takes no
    // arguments.
    this.sessionFunction = new HttpSessionToSession();
    this.statisticsFunction = new SessionStatisticsToStatistics();
  }
  
  // API Resources --------------------------------------------------------------------------------
  
  /**
   * Gets all web sessions
   * 
   */
  @RequestMapping(
      method = RequestMethod.GET
  )
  ResponseEntity<Paginated<Session>> getSessions(
      Pageable pageable) {

    // Every session the collector holds is converted before paging, so the work grows with the
    // total number of sessions, not the page size; an empty collector gives an empty list.
    List<Session> sessions = ESBWebStatistics.getESBWebStatistics()
        .getSessions()
        .stream()
        .map(SessionStatistics::getSession)
        .map(sessionFunction)
        .collect(Collectors.toList());
    
    // Paging is applied to the already converted list.
    Paginated<Session> payload = Paginated.create(sessions, pageable, PaginatedSession.builder());
    
    return ResponseEntity.ok(payload);
  }
  
  /**
   * Gets a single session
   * 
   * @param id Session ID (can be 'current')
   * @param session HTTP session of this request
   * @return Session info
   */
  @RequestMapping(
      value = "/{id}",
      method = RequestMethod.GET
  )
  ResponseEntity<Session> getSession(
      @PathVariable String id,
      HttpSession session) {
    
    ESBWebStatistics collector = ESBWebStatistics.getESBWebStatistics();
    // Only the exact string "current" is special; any other id is looked up as given, so a session
    // whose real id is "current" cannot be reached through this path.
    Optional<SessionStatistics> stats = "current".equals(id)
        ? collector.getSessionStatistics(session.getId())
        : collector.getSessionStatistics(id);
    
    // A missing session is reported as 404 instead of an empty body.
    if (!stats.isPresent())
      throw new APIException("No such session found for id '" + id + "'", 404);
    
    Session payload = sessionFunction.apply(stats.get().getSession());
    
    return ResponseEntity.ok(payload);
  }
  
  /**
   * Gets a single session's statistics
   * 
   * @param id Session ID (can be 'current')
   * @param session HTTP session of this request
   * @return Session statistics
   */
  @RequestMapping(
      value = "/{id}/statistics",
      method = RequestMethod.GET
  )
  ResponseEntity<Session.Statistics> getSessionStatistics(
      @PathVariable String id,
      HttpSession session) {
    
    ESBWebStatistics collector = ESBWebStatistics.getESBWebStatistics();
    Optional<SessionStatistics> stats = "current".equals(id)
        ? collector.getSessionStatistics(session.getId())
        : collector.getSessionStatistics(id);
    
    if (!stats.isPresent())
      throw new APIException("No such session found for id '" + id + "'", 404);

    // The presence check above guarantees get() cannot throw here.
    return ResponseEntity.ok(stats.map(statisticsFunction).get());
  }
  
  /**
   * Log out a specified user's session.
   * 
   * @param id Session ID (or 'current')
   * @param session The current user session, in case we need to invalidate the current session
   * @return HTTP no content (204) response
   */
  @RequestMapping(
      value = "/{id}/logout",
      method = RequestMethod.POST
  )
  ResponseEntity logoutSession(
      @PathVariable String id,
      HttpSession session) {
    
    ESBWebStatistics collector = ESBWebStatistics.getESBWebStatistics();
    // The default target is the caller's own session, which is what "current" logs out.
    HttpSession target = session;
    
    if (!"current".equals(id)) {
      
      // For any other id the lookup fails with 404 before any session is invalidated.
      target = collector.getSessionStatistics(id)
          .map(SessionStatistics::getSession)
          .orElseThrow(() -> new APIException("No such session found for id '" + id + "'", 404));
    }
    
    // For "current" this ends the requester's own session.
    target.invalidate();
    
    // Replies 204 with no body on success.
    return ResponseEntity.noContent().build();
  }
  
}
