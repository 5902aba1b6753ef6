/*
 * Converts in both directions between Spring upload files and GloopModels. An upload becomes a
 * model through the builder of the HTTP multipart type, including an input stream opened at
 * conversion time. A model becomes a MultipartFile through an inner adapter that reads the model's
 * fields on every call. The adapter exposes content only as a stream.
 */
package io.toro.integrate.gloop.converter.impl;

import io.toro.gloop.object.converter.GloopObjectConverter;
import io.toro.gloop.object.property.GloopModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class MultipartGloopConverter implements GloopObjectConverter {


    /**
     * Holds for two pairs: an upload source with a target that can hold a GloopModel, or a
     * GloopModel source with a target that can hold a MultipartFile.
     */
    public boolean supports(Class from, Class to) {
        if ((to.isAssignableFrom(GloopModel.class) && MultipartFile.class.isAssignableFrom(from)) || (to.isAssignableFrom(MultipartFile.class) && GloopModel.class.isAssignableFrom(from))) {
            return true;
        }

        return false;
    }

    /**
     * Any input that is not a MultipartFile is cast to GloopModel, so an input of any other type
     * fails with a ClassCastException.
     */
    public Object convertTo(Object from, Class to) {
        if (from instanceof MultipartFile) {
            MultipartFile multipartFile = (MultipartFile) from;
            InputStream inputStream;
            try {
                // The stream is opened here and handed to the model without being closed. An
                // IOException is wrapped unchecked, because convertTo declares no checked
                // exceptions.
                inputStream = multipartFile.getInputStream();
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            return io.toro.integrate.gloop.http.MultipartFile
                    .builder()
                    .name(multipartFile.getName())
                    .originalFilename(multipartFile.getOriginalFilename())
                    .contentType(multipartFile.getContentType())
                    .empty(multipartFile.isEmpty())
                    .size(multipartFile.getSize())
                    .inputStream(inputStream)
                    .buildModel();

        }

        return new GloopMultipartFile((GloopModel) from);
    }

    /**
     * A read-through view: each getter reads the wrapped model at call time, so changes to the
     * model after conversion show up in the adapter.
     */
    class GloopMultipartFile implements MultipartFile {
        GloopModel model;

        public GloopMultipartFile(GloopModel model) {
            this.model = model;
        }

        @Override
        public String getName() {
            return (String) model.get("name");
        }

        @Override
        public String getOriginalFilename() {
            // Reads the key exactly as spelled, "originalFileName".
            return (String) model.get("originalFileName");
        }

        @Override
        public String getContentType() {
            return (String) model.get("contentType");
        }

        @Override
        public boolean isEmpty() {
            // An explicit "empty" flag wins; otherwise emptiness is derived from the size. For
            // example, a model with neither an empty flag nor a size reports size 0 and is
            // therefore empty.
            Boolean empty = (Boolean) model.get("empty");
            if (empty != null) {
                return empty;
            }
            return getSize() == 0;
        }

        @Override
        public long getSize() {
            // A missing size counts as 0. The stored value must be a Long, since an Integer would
            // fail the cast.
            Long size = (Long) model.get("size");
            if (size != null) {
                return size;
            }
            return 0;
        }

        @Override
        public byte[] getBytes() throws IOException {
            // Byte access and transferTo both throw IllegalArgumentException, so getInputStream is
            // the only way to reach the content.
            throw new IllegalArgumentException("Not supported");
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // Returns the value stored under "inputStream" cast to InputStream; no stream is
            // opened here.
            return (InputStream) model.get("inputStream");
        }

        @Override
        public void transferTo(File dest) throws IOException, IllegalStateException {
            throw new IllegalArgumentException("Not supported");
        }
    }
}
