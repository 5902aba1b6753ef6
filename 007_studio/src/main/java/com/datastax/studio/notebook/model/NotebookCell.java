/*
 * Holds one notebook cell and builds it. Cells are made only through the builder, whose setters
 * fill a private cell that build then copies out, or they are read from JSON through the annotated
 * fields. builder(cell) starts from a field-by-field copy of an existing cell, so a stored cell
 * can be turned into a new one without touching the original. Equality and hashing use only the
 * id.
 */
package com.datastax.studio.notebook.model;

import com.datastax.studio.common.errors.StudioError;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * A cell of a notebook: code in a language, its last execution (status, message, error, result)
 * and how the client shows it. Cells are the same cell when their ids are equal (a notebook finds
 * the stored version of an edited cell by equals). The execution fields are written to clients but
 * not taken from them: only the server sets them, through the builder.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotebookCell {

  /**
   * The serializer stores these by name and reads them back with valueOf, so a renamed constant
   * makes stored cells with the old name fail to read.
   */
  public enum Status {
    UNKNOWN, RUNNING, SUCCESS, ERROR, CANCELLED
  }

  public enum GremlinExecutionEngine {
    REALTIME, ANALYTIC
  }

  @JsonProperty("id")
  private String id;
  @JsonProperty("language")
  private String language;
  @JsonProperty("code")
  private String code;
  @JsonProperty(value = "status", access = JsonProperty.Access.READ_ONLY)
  private Status status;
  @JsonProperty(value = "message", access = JsonProperty.Access.READ_ONLY)
  private String message;
  @JsonProperty(value = "associatedError", access = JsonProperty.Access.READ_ONLY)
  private StudioError associatedError;
  @JsonProperty(value = "result", access = JsonProperty.Access.READ_ONLY)
  private Result result;
  @JsonProperty("gremlinExecutionEngine")
  private GremlinExecutionEngine gremlinExecutionEngine;
  @JsonProperty("viewSettings")
  private Map<String, Object> viewSettings;
  @JsonProperty("dataViewType")
  private String dataViewType;
  @JsonProperty("selectedSchema")
  private String selectedSchema;
  /**
   * Public and without a getter: the builder sets it, and the serializer reads the field directly.
   */
  @JsonProperty("selectedCqlExecutionConfiguration")
  public String selectedCqlExecutionConfiguration;

  /**
   * No public constructor: cells come from the builders or from JSON.
   */
  private NotebookCell() {
  }

  public String getId() {
    return id;
  }

  public String getLanguage() {
    return language;
  }

  public String getCode() {
    return code;
  }

  public Status getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Wraps the nullable field, so a cell with no error gives an empty Optional; the builder takes
   * the same Optional form back.
   */
  public Optional<StudioError> getAssociatedError() {
    return Optional.ofNullable(associatedError);
  }

  public Result getResult() {
    return result;
  }

  public GremlinExecutionEngine getGremlinExecutionEngine() {
    return gremlinExecutionEngine;
  }

  public Map<String, Object> getViewSettings() {
    return viewSettings;
  }

  public String getDataViewType() {
    return dataViewType;
  }

  public String getSelectedSchema() {
    return selectedSchema;
  }

  @Override
  public boolean equals(Object o) {
    // Only the id counts, so two cells that differ in code or result are equal; two cells that
    // both have a null id are equal too, since Objects.equals(null, null) is true.
    return this == o || (o instanceof NotebookCell && Objects.equals(id, ((NotebookCell) o).id));
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing the id alone, which gives 0 for a null id.
    return Objects.hashCode(id);
  }

  @Override
  public String toString() {
    // Leaves out the code, result and settings.
    return String.format("NotebookCell(id=%s, language=%s, status=%s)", id, language, status);
  }

  public static Builder builder() {
    return new Builder(new NotebookCell());
  }

  public static Builder builder(NotebookCell cell) {
    // Copies references only: the copy shares the original's result, error and viewSettings map,
    // so changing that map in place shows in both cells.
    NotebookCell copy = new NotebookCell();
    copy.id = cell.id;
    copy.language = cell.language;
    copy.code = cell.code;
    copy.status = cell.status;
    copy.message = cell.message;
    copy.associatedError = cell.associatedError;
    copy.result = cell.result;
    copy.gremlinExecutionEngine = cell.gremlinExecutionEngine;
    copy.viewSettings = cell.viewSettings;
    copy.dataViewType = cell.dataViewType;
    copy.selectedSchema = cell.selectedSchema;
    copy.selectedCqlExecutionConfiguration = cell.selectedCqlExecutionConfiguration;
    return new Builder(copy);
  }

  public static final class Builder {
    private final NotebookCell cell;

    private Builder(NotebookCell cell) {
      this.cell = cell;
    }

    public Builder id(String id) {
      cell.id = id;
      return this;
    }

    public Builder language(String language) {
      cell.language = language;
      return this;
    }

    public Builder code(String code) {
      cell.code = code;
      return this;
    }

    public Builder status(Status status) {
      cell.status = status;
      return this;
    }

    public Builder message(String message) {
      cell.message = message;
      return this;
    }

    /** A null or empty Optional clears the error. */
    public Builder associatedError(Optional<StudioError> error) {
      cell.associatedError = error == null ? null : error.orElse(null);
      return this;
    }

    public Builder result(Result result) {
      cell.result = result;
      return this;
    }

    public Builder gremlinExecutionEngine(GremlinExecutionEngine engine) {
      cell.gremlinExecutionEngine = engine;
      return this;
    }

    public Builder viewSettings(Map<String, Object> viewSettings) {
      cell.viewSettings = viewSettings;
      return this;
    }

    public Builder dataViewType(String dataViewType) {
      cell.dataViewType = dataViewType;
      return this;
    }

    public Builder selectedSchema(String selectedSchema) {
      cell.selectedSchema = selectedSchema;
      return this;
    }

    public Builder selectedCqlExecutionConfiguration(String configurationId) {
      cell.selectedCqlExecutionConfiguration = configurationId;
      return this;
    }

    /** Each build gives a cell of its own. */
    public NotebookCell build() {
      // Copies the builder's cell through builder(cell), so setters called after build change only
      // later cells; for example, build, then code("x"), then build again gives two cells with
      // different code.
      return builder(cell).cell;
    }
  }
}
