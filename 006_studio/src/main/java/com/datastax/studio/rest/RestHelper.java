/*
 * Wraps the Studio REST endpoints for connections, notebooks and notebook cells in static calls
 * that take an Apache HttpClient and a root URL. Every request passes through a verb helper into
 * executeRequest. That method turns any status other than 200 or 204 into a RuntimeException whose
 * message carries the status code, and parses the body into a Jackson tree. The create, look-up
 * and delete methods recognise failures by comparing those exception messages, and retry around
 * 404 and 409 responses with a fixed pause, so changing any message text changes their control
 * flow.
 */
package com.datastax.studio.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A helper class for interacting with Studio's REST API
 */
public class RestHelper {

  /**
   * Shared by every parse in this class and exposed publicly; its modules and date setting are
   * applied once in the static block below, so every caller sees the same configuration.
   */
  public static final ObjectMapper mapper = new ObjectMapper();

  // The sleep time between retries for the functions below
  private static final int sleepMS = 500;
  // The number of times to retry an attempt to get a connection or notebook prior to failing
  private static final int numAttempts = 7;

  static {
    // The JDK 8 and java.time modules let the mapper handle Optional and date/time types; with
    // WRITE_DATES_AS_TIMESTAMPS disabled, dates are written as ISO-8601 text rather than numbers.
    mapper.registerModule(new Jdk8Module());
    mapper.registerModule(new JavaTimeModule());
    mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
  }

  /**
   * All members are static, so the class is never instantiated.
   */
  private RestHelper() {}

  /**
   * Returns the response body as a tree. Any status other than 200 or 204, including 201, becomes
   * a RuntimeException with the message "HTTP Request Failed With Status: <code>", the exact text
   * that the retry and existence checks below compare against.
   */
  private static JsonNode executeRequest(
      final HttpClient httpClient, final HttpUriRequest request) {

    try {
      HttpResponse response = httpClient.execute(request);
      try {
        int statusCode = response.getStatusLine().getStatusCode();
        if ((HttpStatus.SC_OK != statusCode) && (HttpStatus.SC_NO_CONTENT != statusCode)) {
          throw new RuntimeException("HTTP Request Failed With Status: " + statusCode);
        }
        String respJson = "{}";
        // Only a 200 has its body read, as UTF-8; for a 204 the default "{}" is parsed, so callers
        // get an empty object node rather than null.
        if (HttpStatus.SC_OK == statusCode) {
          respJson = IOUtils.toString(response.getEntity().getContent(), Charset.forName("UTF-8"));
        }
        return mapper.readTree(respJson);
      } finally {
        // Consuming the entity in finally releases the connection back to the client even when the
        // status check throws, so repeated calls on one HttpClient keep its connections available.
        EntityUtils.consume(response.getEntity());
      }
    } catch (IOException e) {
      // The IOException is kept as the cause, so the message is the cause's text and never matches
      // the status-based checks elsewhere.
      throw new RuntimeException(e);
    }
  }

  /**
   * Parses with the shared mapper; unlike executeRequest it lets IOException reach the caller.
   */
  public static JsonNode getParsedResponse(String json) throws IOException {
    return mapper.readTree(json);
  }

  /**
   * Returns the same request object it was given, so the POST and PUT helpers can pass the result
   * straight to executeRequest.
   */
  private static HttpEntityEnclosingRequestBase prepareRequestBody(
      final HttpEntityEnclosingRequestBase request, final String json) {
    try {
      StringEntity entity = new StringEntity(json, "application/json", "UTF-8");
      request.setEntity(entity);
      return request;
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * GET and DELETE carry the content-type header even though they send no body.
   */
  private static JsonNode getRequest(final HttpClient httpClient, final String uri) {
    final HttpGet get = new HttpGet(uri);
    get.addHeader("content-type", "application/json");
    return executeRequest(httpClient, get);
  }

  private static JsonNode postRequest(
      final HttpClient httpClient, final String uri, final String json) {
    final HttpPost post = new HttpPost(uri);
    post.addHeader("content-type", "application/json");
    return executeRequest(httpClient, prepareRequestBody(post, json));
  }

  private static JsonNode putRequest(
      final HttpClient httpClient, final String uri, final String json) {
    final HttpPut put = new HttpPut(uri);
    put.addHeader("content-type", "application/json");
    return executeRequest(httpClient, prepareRequestBody(put, json));
  }

  private static JsonNode deleteRequest(final HttpClient httpClient, final String uri) {
    final HttpDelete delete = new HttpDelete(uri);
    delete.addHeader("content-type", "application/json");
    return executeRequest(httpClient, delete);
  }

  /**
   * Returns the trimmed "id" text of a create response; entityType only feeds the error messages.
   * A null node and a node without "id" both raise RuntimeException instead of returning null.
   */
  private static String getEntityID(final JsonNode jsonNode, final String entityType) {
    if (jsonNode != null) {
      final JsonNode id = jsonNode.get("id");
      if (id != null) {
        return id.asText().trim();
      } else {
        throw new RuntimeException(String.format("No id field found in json node for %s", entityType));
      }
    } else {
      throw new RuntimeException(
          String.format("Null jsonNode after attempting to create %s", entityType));
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  ////////////////////////////// Connections ////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////
  private static JsonNode listConnections(final HttpClient httpClient, final String rootURL) {
    final String uri = String.format("%s/connections", rootURL);
    return getRequest(httpClient, uri);
  }

  /** Prints all of the current connection ID's and their names */
  public static void printCurrentConnections(final HttpClient httpClient, final String rootURL) {

    // One list request, then one getConnection per ID, each of which may itself poll on 404, so a
    // listed but unreadable entry adds several seconds.
    final ArrayList<String> connections = getExistingConnectionIDs(httpClient, rootURL);
    System.out.println("Connections present:");
    for (String id : connections) {
      System.out.println(id + " - " + getConnection(httpClient, rootURL, id).get("name").asText());
    }
  }

  /**
   * Collects the trimmed "id" of each element of the list response, in server order. An empty
   * array, or the empty object from a 204, gives an empty list; an element without "id" fails with
   * NullPointerException.
   */
  public static ArrayList<String> getExistingConnectionIDs(final HttpClient httpClient, final String baseURL) {
    final ArrayList<String> existingConnections = new ArrayList<>();
    final JsonNode node = listConnections(httpClient, baseURL);
    node.forEach(
        connection -> {
          existingConnections.add(connection.get("id").asText().trim());
        });
    return existingConnections;
  }

  /**
   * Fetches each listed connection in turn and returns the first whose "name" equals
   * connectionName exactly, so duplicate names resolve to the earliest listed ID. The "Connection
   * not found: <name>" message thrown when none match is the signal that connectionExistsByName
   * and createConnection test for.
   */
  public static String getExistingConnectionIDByName(final HttpClient httpClient, final String rootURL, final String connectionName) {
    final ArrayList<String> connections = getExistingConnectionIDs(httpClient, rootURL);
    for (String connectionID : connections) {
      try {
        final JsonNode connection = getConnection(httpClient, rootURL, connectionID);
        if (connection.get("name").asText().equals(connectionName)) {
          return connectionID;
        }
      } catch (RuntimeException e) {
        // A listed ID can still return 404 after getConnection's retries. It is logged and skipped
        // so the search continues with the remaining connections.
        if (e.getMessage().equals("HTTP Request Failed With Status: 404")) {
          System.out.println("Unable to find connection " + connectionID + " even though it was in list of connections");
        } else {
          throw e;
        }
      }
    }
    throw new RuntimeException("Connection not found: " + connectionName);
  }

  /**
   * Checks only the list response, with no per-connection GET, so it is cheaper than the by-name
   * check; IDs are compared exactly against their trimmed form.
   */
  public static boolean connectionExistsByID(final HttpClient httpClient, final String rootURL, final String connectionID) {
    final ArrayList<String> existingConnections = getExistingConnectionIDs(httpClient, rootURL);
    return existingConnections.contains(connectionID);
  }

  /**
   * Returns false only for the not-found exception from the name search; transport errors and
   * other HTTP failures propagate.
   */
  public static boolean connectionExistsByName(final HttpClient httpClient, final String rootURL, final String connectionName) {
    try {
      getExistingConnectionIDByName(httpClient, rootURL, connectionName);
      return true;
    } catch (RuntimeException e) {
      if (e.getMessage().contains("Connection not found")) {
        return false;
      } else {
        throw e;
      }
    }
  }

  /**
   * Polls up to numAttempts (7) times, sleeping sleepMS (500 ms) after each 404, so a connection
   * that appears late is still found; any other failure is rethrown at once. After 7 misses, about
   * 3.5 s of sleep, an eighth GET is made outside the try, and its 404 exception reaches the
   * caller.
   */
  public static JsonNode getConnection(final HttpClient httpClient, final String rootURL,
      final String connectionID) {
    final String uri = String.format("%s/connections/%s", rootURL, connectionID);
    for (int i = 0; i < numAttempts; i++) {
      try {
        final JsonNode result = getRequest(httpClient, uri);
        if (i > 0) {
          // The printed count is i + 1: success on the third try (i = 2) prints "after 3
          // attempts".
          System.out.println("Connection " + connectionID + " found after " + (i + 1) + " attempts");
        }
        return result;
      } catch (RuntimeException e) {
        if (e.getMessage().equals("HTTP Request Failed With Status: 404")) {
          try {
            // An interrupt only cuts the current pause short; the loop goes on to the next
            // attempt.
            Thread.sleep(sleepMS);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        } else {
          throw e;
        }
      }
    }
    // Frame 0 is getStackTrace and frame 1 is this method, so frame 2 is the caller. The not-found
    // line is suppressed when deleteConnection calls in, where a missing connection is the
    // expected result; renaming that method would bring the message back.
    if (!Thread.currentThread().getStackTrace()[2].getMethodName().equals("deleteConnection")) {
      System.out.println("getConnection - Connection " + connectionID + " not found");
    }
    return getRequest(httpClient, uri);
  }

  // A convenience method for clients to call when they don't need to validate the results but wish
  // to obtain the connection ID
  public static String createConnectionReturningID(final HttpClient httpClient, final String rootURL, final String json) {
    final JsonNode jsonNode = createConnection(httpClient, rootURL, json);
    // Any failure inside createConnection propagates before the ID is read.
    return getEntityID(jsonNode, "connection");
  }

  public static JsonNode createConnection(
      final HttpClient httpClient,
      final String rootURL,
      final String jsonInput) {

    // The input must be a JSON object with a "name" field; other shapes fail with
    // ClassCastException or NullPointerException before any request is sent.
    final JSONObject json = (JSONObject) JSONValue.parse(jsonInput);
    final String connectionName = json.get("name").toString();

    // Check for an existing connection
    try {
      // Any existing connection with the same name is deleted first, so the POST below creates a
      // fresh one. The not-found exception means there is nothing to delete and is swallowed.
      String existingID = getExistingConnectionIDByName(httpClient, rootURL, connectionName);
      System.out.println(
          "Connection " + connectionName + " already exists, attempting REST delete");
      deleteConnection(httpClient, rootURL, existingID);
    } catch (RuntimeException e) {
      // If there is no connection don't do anything
      if (!e.getMessage().equals("Connection not found: " + connectionName)) {
        throw e;
      }
    }

    final String uri = String.format("%s/connections", rootURL);
    // Each round posts the connection and then confirms it by name lookup; when the lookup misses,
    // the next round posts again. With 7 rounds and one final POST after the loop, the method
    // returns the first response that passed the lookup, or else that last unconfirmed response.
    for (int i = 0; i < numAttempts; i++) {
      try {
        // Create the connection
        final JsonNode result = postRequest(httpClient, uri, jsonInput);
        // Sometimes take awhile for connections to get list of connections
        // so this tries again
        getExistingConnectionIDByName(httpClient, rootURL, connectionName);
        return result;
      } catch (RuntimeException e) {
        // A 409 means the connection already exists on the server
        if (e.getMessage().equals("HTTP Request Failed With Status: 409")) {
          System.out.println(
              "409 received creating " + connectionName + ". Retrying delete and create.");
          deleteConnectionByName(httpClient, rootURL, connectionName);
          return postRequest(httpClient, uri, jsonInput);
        } else if (e.getMessage().equals("Connection not found: " + connectionName)) {
          System.out.println("createConnection: " + connectionName + " failed.  Retry attempt #" + (i + 1));
          // The listing is printed so a failed round shows which connections the server currently
          // reports.
          printCurrentConnections(httpClient, rootURL);
        } else {
          throw e;
        }
      }
    }
    // Reached only after all 7 lookups missed; the result is returned without confirmation.
    return postRequest(httpClient, uri, jsonInput);
  }

  public static void deleteConnectionByName(final HttpClient httpClient, final String rootURL, final String connectionName) {
    // Makes two list-and-scan passes, one for the existence check and one for the ID lookup. If
    // the connection disappears between them, the lookup's not-found exception propagates.
    if (connectionExistsByName(httpClient, rootURL, connectionName)) {
      final String connectionID = getExistingConnectionIDByName(httpClient, rootURL, connectionName);
      deleteConnection(httpClient, rootURL, connectionID);
    }
  }

  // Deletes the connection only if it is in the list of existing connections
  public static void deleteConnectionByID(final HttpClient httpClient, final String rootURL, final String connectionID) {
    // An ID missing from the list is ignored without any DELETE being sent.
    if (connectionExistsByID(httpClient, rootURL, connectionID)) {
      deleteConnection(httpClient, rootURL, connectionID);
    }
  }

  /**
   * Each round sends DELETE and then reads the connection back through getConnection. A 404 from
   * either call counts as success and returns. A successful delete therefore costs about 3.5 s,
   * since getConnection sleeps through its 7 polls before its last GET reports the 404. If the
   * read-back succeeds, the method pauses 500 ms and deletes again, and after 7 such rounds it
   * returns without raising.
   */
  public static void deleteConnection(
      final HttpClient httpClient, final String rootURL, final String connectionID) {
    final String uri = String.format("%s/connections/%s", rootURL, connectionID);
    for (int i = 0; i < numAttempts; i++) {
      try {
        deleteRequest(httpClient, uri);
        // Validate the delete on the server with a get request
        getConnection(httpClient, rootURL, connectionID);
      } catch (RuntimeException e) {
        // In this case a 404 means the connection was removed successfully.
        if (e.getMessage().equals("HTTP Request Failed With Status: 404")) {
          return;
        }
        throw e;
      }
      try {
        Thread.sleep(sleepMS);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // The attempt number printed is i, starting at 0, unlike the 1-based counts in the get
      // methods.
      System.out.println("Retry deleteConnection attempt #" + i);
    }
  }

  /**
   * The target ID is taken from the body's own "id" field and trimmed, and the whole body is sent
   * unchanged with PUT. A body without "id" fails with NullPointerException, and malformed JSON
   * with IOException, before any request is sent.
   */
  public static JsonNode editConnection(
      final HttpClient httpClient, final String rootURL, final String json) throws IOException {
    final JsonNode jsonNode = mapper.readTree(json);
    final String connectionID = jsonNode.get("id").asText().trim();
    final String uri = String.format("%s/connections/%s", rootURL, connectionID);
    return putRequest(httpClient, uri, json);
  }

  ///////////////////////////////////////////////////////////////////////////
  /////////////////////////////// Notebooks /////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////
  private static JsonNode listNotebooks(final HttpClient httpClient, final String rootURL) {
    final String uri = String.format("%s/notebooks", rootURL);
    return getRequest(httpClient, uri);
  }

  /** Prints all of the current notebook ID's and their names */
  public static void printCurrentNotebooks(final HttpClient httpClient, final String rootURL) {

    // One list request plus one getNotebook per ID, each of which may poll on 404 before failing.
    final ArrayList<String> notebooks = getExistingNotebookIDs(httpClient, rootURL);
    System.out.println("Notebooks present:");
    for (String id : notebooks) {
      System.out.println(id + " - " + getNotebook(httpClient, rootURL, id).get("name").asText());
    }
  }

  /**
   * Same extraction as for connections: trimmed IDs in server order, an empty list for an empty
   * response, and NullPointerException for an element without "id".
   */
  public static ArrayList<String> getExistingNotebookIDs(final HttpClient httpClient, final String rootURL) {

    final ArrayList<String> existingNotebooks = new ArrayList<>();
    final JsonNode node = listNotebooks(httpClient, rootURL);
    node.forEach(
        notebook -> {
          existingNotebooks.add(notebook.get("id").asText().trim());
        });
    return existingNotebooks;
  }

  /**
   * Scans by exact "name" and returns the first match; a 404 on a listed ID is logged and skipped.
   * The "Notebook not found: <name>" message is what notebookExistsByName and createNotebook
   * compare against.
   */
  public static String getExistingNotebookIDByName(final HttpClient httpClient, final String rootURL, final String notebookName) {
    final ArrayList<String> notebooks = getExistingNotebookIDs(httpClient, rootURL);

    // Iterate through the notebooks looking for the name
    for (String id : notebooks) {
      try {
        JsonNode notebook = getNotebook(httpClient, rootURL, id);
        if (notebook.get("name").asText().equals(notebookName)) {
          return id;
        }
      } catch (RuntimeException e) {
        if (e.getMessage().equals("HTTP Request Failed With Status: 404")) {
          System.out.println("Unable to find notebook " + id + " even though it was in list of notebooks");
        } else {
          throw e;
        }
      }
    }
    // If the notebook is not found throw an exception
    throw new RuntimeException("Notebook not found: " + notebookName);
  }

  /**
   * List-only membership test on trimmed IDs, with no per-notebook GET.
   */
  public static boolean notebookExistsByID(final HttpClient httpClient, final String rootURL, final String notebookID) {
    final ArrayList<String> existingNotebooks = getExistingNotebookIDs(httpClient, rootURL);
    return existingNotebooks.contains(notebookID);
  }

  /**
   * Only the not-found exception maps to false; every other failure propagates.
   */
  public static boolean notebookExistsByName(final HttpClient httpClient, final String rootURL, final String notebookName) {
    try {
      getExistingNotebookIDByName(httpClient, rootURL, notebookName);
      return true;
    } catch (RuntimeException e) {
      if (e.getMessage().contains("Notebook not found")) {
        return false;
      } else {
        throw e;
      }
    }
  }

  /**
   * Same polling as getConnection: 7 GETs with 500 ms pauses after each 404, then a final GET
   * whose 404 exception reaches the caller. Any non-404 failure is rethrown at once.
   */
  public static JsonNode getNotebook(
      final HttpClient httpClient, final String rootURL, final String notebookID) {
    final String uri = String.format("%s/notebooks/%s", rootURL, notebookID);
    for (int i = 0; i < numAttempts; i++) {
      try {
        final JsonNode result = getRequest(httpClient, uri);
        if (i > 0) {
          System.out.println("Notebook " + notebookID + " found after " + (i + 1) + " attempts");
        }
        return result;
      } catch (RuntimeException e) {
        if (e.getMessage().equals("HTTP Request Failed With Status: 404")) {
          try {
            Thread.sleep(sleepMS);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
        } else {
          throw e;
        }
      }
    }
    // Frame 2 is the caller, so the message is skipped when deleteNotebook is checking for
    // removal.
    if (!Thread.currentThread().getStackTrace()[2].getMethodName().equals("deleteNotebook")) {
      System.out.println("getNotebook - Notebook " + notebookID + " not found");
    }
    return getRequest(httpClient, uri);
  }

  // A convenience method for clients to call when they don't need to validate the results but wish
  // to obtain the notebook ID
  public static String createNotebookReturningNotebookID(final HttpClient httpClient, final String rootURL, final String json) {
    final JsonNode jsonNode = createNotebook(httpClient, rootURL, json);
    // The ID is read from the create response, which for a 409 retry may come from the round after
    // the delete.
    return getEntityID(jsonNode, "notebook");
  }

  public static JsonNode createNotebook(final HttpClient httpClient, final String rootURL, final String jsonInput) {

    // Requires a JSON object with "name"; other input fails before any request is sent.
    final JSONObject json = (JSONObject) JSONValue.parse(jsonInput);
    final String notebookName = json.get("name").toString();

    // Check for an existing notebook
    try {
      // A notebook with the same name is deleted first so the POST creates a fresh one; only the
      // matching not-found message is swallowed.
      String existingID = getExistingNotebookIDByName(httpClient, rootURL, notebookName);
      System.out.println("Notebook " + notebookName + " already exists, attempting REST delete");
      deleteNotebook(httpClient, rootURL, existingID);
    } catch (RuntimeException e) {
      // If there is no notebook don't do anything
      if (!e.getMessage().equals("Notebook not found: " + notebookName)) {
        throw e;
      }
    }

    final String uri = String.format("%s/notebooks", rootURL);
    // Up to 7 rounds of POST followed by a name lookup; the first response that passes the lookup
    // is returned.
    for (int i = 0; i < numAttempts; i++) {
      // Create the Notebook (Case where it does not exist)
      try {
        JsonNode result = postRequest(httpClient, uri, jsonInput);
        // This line validates the notebook appears in the list of notebooks
        getExistingNotebookIDByName(httpClient, rootURL, notebookName);
        return result;
      } catch (RuntimeException e) {
        // A 409 means the notebook already exists, so delete it before retrying
        if (e.getMessage().equals("HTTP Request Failed With Status: 409")) {
          System.out.println(
              "409 received creating " + notebookName + ". Retrying delete and create.");
          // Unlike createConnection, a 409 here deletes the named notebook and then falls through
          // to the retry message, so the next round's POST must still pass the lookup.
          deleteNotebookByName(httpClient, rootURL, notebookName);
        } else if (!e.getMessage().equals("Notebook not found: " + notebookName)) {
          throw e;
        }
        System.out.println("createNotebook: " + notebookName + " failed.  Retry attempt #" + (i + 1));
        // The current listing is printed after both the 409 case and a missed lookup.
        printCurrentNotebooks(httpClient, rootURL);
      }
    }
    // Reached only when no round passed; this last response is returned without a lookup.
    return postRequest(httpClient, uri, jsonInput);
  }

  // utilizes the existsByName convenience method which will check for an existing notebook
  public static void deleteNotebookByName(final HttpClient httpClient, final String rootURL, final String notebookName) {
    // Two full scans: the existence check and the ID lookup each fetch every notebook.
    if (notebookExistsByName(httpClient, rootURL, notebookName)) {
      final String notebookID = getExistingNotebookIDByName(httpClient, rootURL, notebookName);
      deleteNotebook(httpClient, rootURL, notebookID);
    }
  }

  // Deletes the notebook only if it is in the list of existing notebooks
  public static void deleteNotebookByID(final HttpClient httpClient, final String rootURL, final String notebookID) {
    // Does nothing when the ID is not listed.
    if (notebookExistsByID(httpClient, rootURL, notebookID)) {
      deleteNotebook(httpClient, rootURL, notebookID);
    }
  }

  /**
   * DELETE, then read back through getNotebook; a 404 from either call means the notebook is gone
   * and returns. A read-back that still finds the notebook leads to a 500 ms pause and another
   * DELETE, for up to 7 rounds, after which the method returns quietly.
   */
  public static void deleteNotebook(
      final HttpClient httpClient, final String rootURL, final String notebookID) {
    final String uri = String.format("%s/notebooks/%s", rootURL, notebookID);
    for (int i = 0; i < numAttempts; i++) {
      try {
        deleteRequest(httpClient, uri);
        // Validate the delete on the server with a get request
        getNotebook(httpClient, rootURL, notebookID);
      } catch (RuntimeException e) {
        // In this case a 404 means the notebook was removed successfully.
        if (e.getMessage().equals("HTTP Request Failed With Status: 404")) {
          return;
        }
        throw e;
      }
      try {
        Thread.sleep(sleepMS);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      // The printed attempt number is 0-based.
      System.out.println("Retry deleteNotebook attempt #" + i);
    }
  }

  /**
   * The notebook ID is read from the body's "id" and trimmed; the full body is sent with PUT to
   * that notebook's URI.
   */
  public static JsonNode editNotebook(
      final HttpClient httpClient, final String rootURL, final String json) throws IOException {
    final JsonNode jsonNode = mapper.readTree(json);
    final String notebookID = jsonNode.get("id").asText().trim();
    final String uri = String.format("%s/notebooks/%s", rootURL, notebookID);
    return putRequest(httpClient, uri, json);
  }

  ///////////////////////////////////////////////////////////////////////////
  ///////////////////////////////// Cells ///////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////

  // Adds a cell at the given position, or at the end of the notebook when position is null
  public static JsonNode addCell(final HttpClient httpClient, final String rootURL, final String notebookID, final String json, final Integer position)
      throws IOException {
    // A null position delegates to the overload that works out the end position. A non-null
    // position is sent as the query parameter as given, so 0 yields "cells?position=0".
    if (position == null) {
      return addCell(httpClient, rootURL, notebookID, json);
    }
    final String uri = String.format("%s/notebooks/%s/cells?position=%s", rootURL, notebookID, position);
    return postRequest(httpClient, uri, json);
  }

  // A convenience method to add cells to the end of a notebook
  public static JsonNode addCell(final HttpClient httpClient, final String rootURL, final String notebookID, final String json)
      throws IOException {
    // Fetches the whole notebook, with getNotebook's 404 polling, just to count its cells. A
    // notebook with 3 cells gives position 3, one past the last index. A response without "cells"
    // fails with NullPointerException at size().
    final JsonNode jsonNode = getNotebook(httpClient, rootURL, notebookID);
    final ArrayNode cells = (ArrayNode) jsonNode.get("cells");
    final Integer position = cells.size();
    return addCell(httpClient, rootURL, notebookID, json, position);
  }

  public static JsonNode editCell(final HttpClient httpClient, final String rootURL, final String notebookID, final String json)
      throws IOException {
    // The cell ID comes from the body's "id" field, while the notebook ID comes from the argument.
    final JsonNode jsonNode = mapper.readTree(json);
    final String cellID = jsonNode.get("id").asText().trim();
    final String uri = String.format("%s/notebooks/%s/cells/%s", rootURL, notebookID, cellID);
    return putRequest(httpClient, uri, json);
  }

  public static JsonNode deleteCell(
      final HttpClient httpClient, final String rootURL, final String notebookID, final String cellID) {
    final String uri = String.format("%s/notebooks/%s/cells/%s", rootURL, notebookID, cellID);
    // No read-back or retry: any status other than 200 or 204 throws at once, and a 204 returns an
    // empty object node.
    return deleteRequest(httpClient, uri);
  }

  public static JsonNode executeCell(
      final HttpClient httpClient, final String rootURL, final String notebookID, final String cellID) {
    final String uri =
        String.format("%s/notebooks/%s/cells/%s?action=execute", rootURL, notebookID, cellID);
    // Execution is requested as a PUT with an empty JSON object body; the returned tree is
    // whatever the server sends back for that call.
    return putRequest(httpClient, uri, "{}");
  }

  public static JsonNode getCell(
      final HttpClient httpClient, final String rootURL, final String notebookID, final String cellID) {
    final String uri = String.format("%s/notebooks/%s/cells/%s", rootURL, notebookID, cellID);
    // A single GET with no polling, so a cell that is not yet visible throws the 404 exception
    // immediately.
    return getRequest(httpClient, uri);
  }

  // Not implemented: does nothing
  public static void moveCellUp(
      final HttpClient httpClient, final String rootURL, final String notebookID, final String cellID)
      throws IOException {
    return;
  }

  // Not implemented: does nothing
  public static void moveCellDown(
      final HttpClient httpClient, final String rootURL, final String notebookID, final String cellID)
      throws IOException {
    return;
  }
}
