/*
 * getFirstErrorMessage returns the first entry of errors, then message, then a fixed fallback. An
 * empty errors list counts as absent.
 */
package sn.quincaillerie.quincaillerie_desktop.model;

import java.util.List;

/**
 * The back end's error body: {"errors": ["..."]}, or {"message": "..."}.
 */
public class ErrorResponse {
    private String message;
    private List<String> errors;

    public String getFirstErrorMessage() {
        if (errors != null && !errors.isEmpty()) {
            return errors.get(0);
        }
        return message != null ? message : "Erreur inconnue";
    }
}
