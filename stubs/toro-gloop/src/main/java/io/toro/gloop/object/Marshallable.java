// Stand-in for io.toro.gloop.object.Marshallable of the maker's gloop library (not served): an
// artifact (model, service) that is saved as a file: its file name and its text.
package io.toro.gloop.object;

public interface Marshallable {

    /** The file name relative to a package's code directory, e.g. "a/b/Name.model". */
    String getFilename();

    /** The file's text. */
    String marshall();
}
