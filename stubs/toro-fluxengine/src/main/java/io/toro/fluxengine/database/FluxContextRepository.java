// Stand-in for io.toro.fluxengine.database.FluxContextRepository of the maker's flux engine (not
// served): the stored runs, held in memory here, and the paged queries over them (page from 0).
package io.toro.fluxengine.database;

import io.toro.fluxengine.model.FluxContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Collectors;

public class FluxContextRepository {
    private final Map<Long, FluxContext> contexts = new ConcurrentSkipListMap<>();

    public void save(FluxContext context) {
        contexts.put(context.getId(), context);
    }

    public FluxContext find(long id) {
        return contexts.get(id);
    }

    public FluxContext delete(long id) {
        return contexts.remove(id);
    }

    public Collection<FluxContext> findAll() {
        return new ArrayList<>(contexts.values());
    }

    public long getFluxNamesCount() {
        return names().size();
    }

    public List<String> getAllFluxNames(Integer page, Integer limit) {
        return page(new ArrayList<>(names()), page, limit);
    }

    public long getFluxContextCount(String fluxName) {
        return contexts.values().stream().filter(c -> fluxName.equals(c.getFluxName())).count();
    }

    public List<FluxContext> getAllFluxContextsWithNameOf(String fluxName, Integer page, Integer limit) {
        return page(contexts.values().stream().filter(c -> fluxName.equals(c.getFluxName())).collect(Collectors.toList()), page, limit);
    }

    private TreeSet<String> names() {
        return contexts.values().stream().map(FluxContext::getFluxName).collect(Collectors.toCollection(TreeSet::new));
    }

    private static <T> List<T> page(List<T> all, Integer page, Integer limit) {
        if (page == null || limit == null || limit <= 0) {
            return all;
        }
        int from = (int) Math.min((long) Math.max(0, page) * limit, all.size());
        return all.subList(from, Math.min(from + limit, all.size()));
    }
}
