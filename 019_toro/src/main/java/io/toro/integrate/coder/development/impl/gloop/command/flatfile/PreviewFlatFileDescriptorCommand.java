/*
 * Previews how a serialized flat file descriptor parses sample text, for the gloop "previewFfd"
 * command only. Both the "data" and "ffd" request parameters are required. The descriptor is
 * unmarshalled from the "ffd" text and the data is read through an input cursor. At most ten
 * records are gathered into an array model, which is returned as JSON.
 */
package io.toro.integrate.coder.development.impl.gloop.command.flatfile;

import io.toro.gloop.FlatFileMethods;
import io.toro.gloop.exception.GloopException;
import io.toro.gloop.flatfile.FlatFileDescriptor;
import io.toro.gloop.object.cursor.GloopCursor;
import io.toro.gloop.object.property.GloopModel;
import io.toro.integrate.StringMethods;
import io.toro.integrate.coder.development.command.CoderDevelopmentCommand;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;

import java.io.ByteArrayInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class PreviewFlatFileDescriptorCommand implements CoderDevelopmentCommand{


    @Override
    public boolean supports(ESBPackage esbPackage, String command, String type, String filePath) {
        if("gloop".equals(type) && "previewFfd".equals(command)){
            return true;
        }
        return false;
    }

    @Override
    public ResponseEntity command(ESBPackage esbPackage, String command, String filePath, HttpServletRequest request, HttpServletResponse response) throws ToroException {

        try {

            final String data = request.getParameter("data");
            final String ffdData = request.getParameter("ffd");

            if(StringMethods.isBlank(data)){
                throw new APIException("Data is required");
            }

            if(StringMethods.isBlank(ffdData)){
                throw new APIException("Flat File descriptor is required");
            }

            // Unlike the generation command, "ffd" here carries the descriptor's serialized
            // content, not a namespace.
            final FlatFileDescriptor ffd = FlatFileDescriptor.unmarshall(ffdData);

            // The text is turned into bytes with the platform default charset. No execution
            // context is passed.
            final GloopCursor inputCursor = FlatFileMethods.getFlatFileInputCursor(new ByteArrayInputStream(data.getBytes()), ffd, null);

            final GloopModel outputModel = new GloopModel("output", true);

            // Marked as an array so it can hold one entry per previewed record.
            outputModel.setArray(true);

            int counter = 0;

            // preview at most the first 10 records
            while (inputCursor.hasNext() && counter < 10){

                // Advances to the next record, so that getValue returns that record's parsed
                // value.
                inputCursor.nextRecord();

                outputModel.leftShift(inputCursor.getValue());

                counter++;

            }

            return ResponseEntity.ok(outputModel.asJson(true, false));

        } catch (GloopException ex) {
            // Failures from unmarshalling or reading records reach the caller as ToroException.
            throw new ToroException(ex);
        }

    }
}
