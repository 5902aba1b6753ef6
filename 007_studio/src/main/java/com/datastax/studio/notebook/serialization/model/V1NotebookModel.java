/*
 * Defines the fields stored for a notebook. Each field is public and tagged with a protostuff
 * field number. The serializer fills and reads these plain holders and does all conversion itself.
 */
package com.datastax.studio.notebook.serialization.model;

import com.datastax.studio.common.serialization.SerializedEntity;
import com.datastax.studio.common.serialization.model.V1DefaultSettings;

import io.protostuff.Tag;

import java.util.LinkedList;
import java.util.List;

/**
 * The stored (version 1) form of notebooks, their cells and results, and of graphs. Free-form
 * values (result values, view settings, traces) are kept as JSON text; graphs as GraphSON 3.0.
 */
public class V1NotebookModel {

  public static class Notebook extends SerializedEntity {
    /**
     * Tag numbers identify fields in the stored form, so a field must keep its number, and a
     * removed number must not be given to another field.
     */
    @Tag(10)
    public String name;

    @Tag(11)
    public String connectionId;

    @Tag(12)
    public String graphName;

    @Tag(13)
    public boolean favorite;

    /**
     * Starts as an empty list, so a new model never begins with a null cell list.
     */
    @Tag(14)
    public List<NotebookCell> cells = new LinkedList<>();

    /** ISO-8601 instants */
    @Tag(15)
    public String created;

    @Tag(16)
    public String lastUsed;

    @Tag(17)
    public V1DefaultSettings defaultSettings;

    public static class NotebookCell {
      @Tag(1)
      public String id;

      @Tag(2)
      public String language;

      @Tag(3)
      public String code;

      /**
       * Enum values are kept as their constant names.
       */
      @Tag(4)
      public String status;

      @Tag(5)
      public String message;

      /**
       * Integer rather than int, so a missing status or code can be told apart from 0; these three
       * fields together hold a cell's error.
       */
      @Tag(6)
      public Integer errorStatus;

      @Tag(7)
      public Integer errorCode;

      @Tag(8)
      public String errorMessage;

      @Tag(9)
      public Result result;

      @Tag(10)
      public String gremlinExecutionEngine;

      @Tag(11)
      public String viewSettings;

      @Tag(12)
      public String dataViewType;

      @Tag(13)
      public String selectedSchema;

      @Tag(14)
      public String selectedCqlExecutionConfiguration;

      public static class Result {
        @Tag(1)
        public String type;

        @Tag(2)
        public String value;

        @Tag(3)
        public boolean truncated;

        @Tag(4)
        public long duration;

        @Tag(5)
        public Graph graph;

        @Tag(6)
        public String cqlTraceData;
      }
    }
  }

  public static class Graph {
    /** The graph in GraphSON 3.0 (one vertex with its edges a line) */
    @Tag(1)
    public String graphson;
  }

  public static class NotebookList {
    /**
     * Starts empty and holds whole notebooks in order.
     */
    @Tag(1)
    public List<Notebook> notebooks = new LinkedList<>();
  }
}
