/*
 * Serves REST endpoints under /esbapi/system that manage the running server: download logs, list
 * and inspect live JVM threads, shut down or restart, and read or change logger settings. Log and
 * logger operations go through the injected LoggingConfigurationService. Thread endpoints take a
 * snapshot from Thread.getAllStackTraces, convert each entry with threadFunction, and find single
 * threads through getRequiredThread, which turns a non-numeric or unknown id into a 404. Shutdown
 * and restart register a response-writing thread as a JVM shutdown hook before starting the stop,
 * so the HTTP reply is written while the JVM exits.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.launch.Main;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.system.PaginatedThread;
import io.toro.integrate.core.util.ESBRestartUtil;
import io.toro.integrate.core.util.Throwables;
import io.toro.integrate.logging.Logger;
import io.toro.integrate.logging.LoggingConfigurationService;
import io.toro.integrate.logging.PaginatedLogger;
import io.toro.integrate.web.function.ThreadToThread;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(
    value = "/esbapi/system",
    produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE }
)
@Api(value = "system", description = "System API")
public class SystemApiController {
  
  // The only injected collaborator; used by the log download and every logger endpoint.
  private final LoggingConfigurationService loggingConfigurationService;
  // Maps a java.lang.Thread to the API thread type; getThreads and getThread both use it.
  private final Function<Thread, io.toro.integrate.core.system.Thread> threadFunction;
  
  @Autowired
  SystemApiController(LoggingConfigurationService loggingConfigurationService) {
    this.loggingConfigurationService = loggingConfigurationService;
    threadFunction = new ThreadToThread();
  }
  
  // API Resources --------------------------------------------------------------------------------
  
  /**
   * Downloads the latest logs.
   */
  @RequestMapping(
      value = "/logs",
      method = RequestMethod.GET
  )
  void downloadLogs(
      @RequestParam(value = "since", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") java.util.Date since,
      @RequestParam(value = "tail", defaultValue = "50") int tail,
      HttpServletResponse response) {
    
    // With no "since" parameter the current date is used.
    if (since == null)
      since = new java.util.Date();

    final String contentDisposition = "attachment; filename=integrate-logs.txt";
    final String mimeType = "text/plain";
    // The time of day is dropped and the calendar day is taken in the JVM's default time zone, so
    // the same instant can give different days on servers in different zones.
    final LocalDate date = since.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    
    // Closing the buffered stream at the end of the try block flushes the written logs to the
    // response.
    try (OutputStream os = new BufferedOutputStream(response.getOutputStream())) {
      
      loggingConfigurationService.writeLogs(os, date, tail);
      
      response.setHeader("Content-Disposition", contentDisposition);
      response.setContentType(mimeType);
      
    } catch (IOException e) {
      
      // The I/O failure is rethrown as an APIException that carries the original message and
      // cause.
      throw new APIException(
          "Unable to write log file to output stream (" + e.getMessage() + ")", e);
    }
  }
  
  /**
   * Gets all threads.
   * <p>
   * The thread list is sorted alphabetically by thread name.
   * 
   * @return Thread result
   * @see {@link Pageable} and {@link ThreadToThread}
   */
  @RequestMapping(
      value = "/threads", 
      method = RequestMethod.GET
  )
  ResponseEntity<Paginated<io.toro.integrate.core.system.Thread>> getThreads(
      Predicate<io.toro.integrate.core.system.Thread> predicate,
      Pageable pageable) {
    
    // The list is a snapshot of the threads alive at this call; threads that start or end later
    // are not reflected.
    List<io.toro.integrate.core.system.Thread> threads = Thread
        .getAllStackTraces()
        .keySet()
        .stream()
        .map(threadFunction)
        .sorted(Comparator.comparing(io.toro.integrate.core.system.Thread::name))
        .collect(Collectors.toList());
    
    // The request-bound predicate filters the sorted list before the page is cut.
    Paginated<io.toro.integrate.core.system.Thread> payload = Paginated.create(threads, predicate, pageable, PaginatedThread.builder());
    
    return ResponseEntity.ok(payload);
  }
  
  /**
   * Gets a single thread by its ID.
   * 
   * @see {@link Thread#getAllStackTraces()}
   * @see {@link Thread#getId()}
   * 
   * @param id Thread ID
   * @return Thread result
   */
  @RequestMapping(
      value = "/threads/{id}", 
      method = RequestMethod.GET
  )
  ResponseEntity<io.toro.integrate.core.system.Thread> getThread(
      @PathVariable String id) {
    
    // An unknown or non-numeric id ends here with a 404 from getRequiredThread.
    io.toro.integrate.core.system.Thread thread = threadFunction.apply(getRequiredThread(id));
    
    return ResponseEntity.ok(thread);
  }
  
  /**
   * Prints a single thread's stack trace.
   * 
   * @param id Thread ID
   * @param response The HTTP response
   */
  @RequestMapping(
      value = "/threads/{id}/stacktrace",
      method = RequestMethod.GET
  )
  void printThreadStackTrace(
      @PathVariable String id,
      HttpServletResponse response) {
  
    final Thread thread = getRequiredThread(id);
    
    // Closing the writer at the end of the try block flushes and closes the response stream.
    try (PrintWriter writer = new PrintWriter(new BufferedOutputStream(response.getOutputStream()))) {
      
      // The header line is Thread.toString, then one "\tat " line per frame, in the layout of a
      // JVM stack dump.
      writer.println(thread.toString());
      
      // For a thread that has ended since the lookup, getStackTrace returns an empty array, so
      // only the header line is written.
      for (StackTraceElement element : thread.getStackTrace()) {
        
        writer.println("\tat " + element);
      }
      
      response.setContentType("text/plain");
    
    } catch (IOException e) {
      
      throw new APIException(
          "Unable to write thread '" + id + "' stacktrace (" + e.getMessage() + ")", e);
    }
  }
  
  /**
   * Shutdown Integrate.
   * <p>
   * The returning response thread is added as a shutdown hook so that the HTTP request still gets 
   * its response. This thread is removed if an {@link IOException} occurs.
   * 
   * @param response The HTTP response
   * @param wait "true" to wait for the shutdown
   */
  @RequestMapping(
      value = "/shutdown",
      method = RequestMethod.PUT
  )
  void shutdown(
      HttpServletResponse response,
      @RequestParam(name = "wait", required = false) String wait) {
    
    // The thread is not started here; it runs only when the JVM runs its shutdown hooks, and then
    // writes status 202 and "Bye".
    final Thread shutdownResponseWriter = new Thread(() -> {
      
      try (PrintWriter writer = response.getWriter()) {
        
        response.setStatus(HttpStatus.ACCEPTED.value());
        writer.write("Bye");
        
      } catch (IOException e) {
        
        e.printStackTrace(System.err);
      }
    });
    
    // The name makes the hook recognisable in thread dumps taken during shutdown.
    shutdownResponseWriter.setName("HTTP PUT /shutdown");
    
    try {
      
      // The hook must be registered before Main.shutdown is called, otherwise the JVM could exit
      // without ever answering this request.
      Runtime.getRuntime().addShutdownHook(shutdownResponseWriter);
      
      // Only the exact string "true" requests waiting; an absent or any other value means false.
      Main.shutdown("true".equals(wait));
      
    } catch (IOException e) {
      
      // The hook is removed so that a later JVM exit does not run it and write to a response this
      // request has already finished with the error below.
      Runtime.getRuntime().removeShutdownHook(shutdownResponseWriter);
      
      // The root cause's message is reported, with status 500.
      final Throwable cause = Throwables.getRootCause(e);
      
      throw new APIException(
          "Unable to shutdown Integrate (" + cause.getMessage() + ")", HttpURLConnection.HTTP_INTERNAL_ERROR, e);
    }
  }
  
  /**
   * Restarts Integrate.
   * <p>
   * The returning response thread is added as a shutdown hook so that the HTTP request still gets 
   * its response. This thread is removed if an {@link IOException} occurs.
   * 
   * @param response The HTTP response
   */
  @RequestMapping(
      value = "/restart",
      method = RequestMethod.PUT
  )
  void restart(
      HttpServletResponse response) {
    
    // Same pattern as shutdown, but the hook writes "BRB" when the restart stops the JVM.
    final Thread restartResponseWriter = new Thread(() -> {
      
      try (PrintWriter writer = response.getWriter()) {
        
        response.setStatus(HttpStatus.ACCEPTED.value());
        
        writer.write("BRB");
        
      } catch (IOException e) {
        
        e.printStackTrace(System.err);
      }
    });
    
    restartResponseWriter.setName("HTTP PUT /restart");
    
    try {
      
      // Registered before the restart call for the same reason as in shutdown.
      Runtime.getRuntime().addShutdownHook(restartResponseWriter);
      
      ESBRestartUtil.restartApplication(null);
      
    } catch (IOException e) {
      
      // Removed on failure so the hook does not fire at some later exit.
      Runtime.getRuntime().removeShutdownHook(restartResponseWriter);
      
      final Throwable cause = Throwables.getRootCause(e);
      
      throw new APIException(
          "Unable to restart Integrate (" + cause.getMessage() + ")", HttpURLConnection.HTTP_INTERNAL_ERROR, e);
    }
  }
  
  // Loggers --------------------------------------------------------------------------------------
  
  /**
   * Gets all loggers.
   * 
   * @return Logger result
   */
  @RequestMapping(
      value = "/loggers", 
      method = RequestMethod.GET
  )
  ResponseEntity<Paginated<Logger>> getLoggers(
      Predicate<Logger> predicate,
      Pageable pageable) {
    
    // The predicate and pageable bound from the request are applied to the service's full
    // collection.
    Collection<Logger> loggers = loggingConfigurationService.getLoggers();
    
    Paginated<Logger> payload = Paginated.create(loggers, predicate, pageable, PaginatedLogger.builder());
    
    return ResponseEntity.ok(payload);
  }
  
  /**
   * Saves a logger (creates or updates).
   */
  @RequestMapping(
      value= "/loggers",
      method = RequestMethod.POST
  )
  ResponseEntity<Logger> saveLogger(
      @RequestBody Logger logger) {
    
    // The object the service returns is sent back rather than the request body, so the reply shows
    // what was actually stored.
    final Logger savedLogger = loggingConfigurationService.saveLogger(logger);
    
    return ResponseEntity.ok(savedLogger);
  }
  
  /**
   * Deletes a logger.
   */
  @RequestMapping(
      value= "/loggers/{name:.+}",
      // Lets names with dots, e.g. "com.example.foo", keep their ".foo" part in the variable.
      method = RequestMethod.DELETE
  )
  ResponseEntity<Logger> deleteLogger(
      @PathVariable String name) {
    
    // The reply is 204 once the service returns without throwing.
    loggingConfigurationService.deleteLogger(name);
    
    return ResponseEntity.noContent().build();
  }
  
  /**
   * Gets all available logger levels.
   */
  @RequestMapping(
      value= "/logger-levels",
      method = RequestMethod.GET
  )
  ResponseEntity<Collection<String>> getLoggerLevels() {
    
    // Lists the level names the service reports as available.
    final Collection<String> payload = loggingConfigurationService.getLoggerLevels();
    
    return ResponseEntity.ok(payload);
  }
  
  // Utility Methods ------------------------------------------------------------------------------
  
  private Thread getRequiredThread(String id) {
    
    // Parsing the id here means a non-numeric id gets the same 404 as an unknown one.
    try {
    
      // Long.valueOf returns a Long, so this call resolves to the Long overload below rather than
      // back to this method.
      return getRequiredThread(Long.valueOf(id));
    
    } catch (NumberFormatException e) {
      
      throw new APIException("No thread found with id '" + id + "'", 404);
    }
  }
  
  // Scans a fresh snapshot of live threads; the Long is unboxed for the == comparison, so it
  // compares numeric values, and the first thread with that id is returned.
  private Thread getRequiredThread(Long id) {
    
    return Thread.getAllStackTraces()
        .keySet()
        .stream()
        .filter(t -> t.getId() == id)
        .findFirst()
        .orElseThrow(() -> new APIException("No thread found with id '" + id + "'", 404));
  }

}
