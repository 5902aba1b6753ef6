// Stand-in for io.toro.gloop.api.rest.RestApi of the maker's gloop library (not served): a gloop
// REST API (a saved ".api" file, JSON): its name, base path and paths.
package io.toro.gloop.api.rest;

import java.util.ArrayList;
import java.util.List;

public class RestApi {
    private String name;
    private String description;
    private String basePath;
    private List<Path> paths = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public List<Path> getPaths() {
        return paths;
    }

    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }
}
