/*
 * Exposes report storage over REST under /esbapi/reports, with each endpoint calling a single
 * injected ReportService. Listing, lookup, save and delete return report objects, while content
 * moves as raw streams. Both import routes, the raw request body at /content and the multipart
 * "file" part at /import, feed the same importReport call. Export writes the service's output
 * straight into the servlet response.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Page;
import io.toro.common.data.Pageable;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.report.PaginatedReport;
import io.toro.integrate.report.Report;
import io.toro.integrate.report.ReportService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Optional;
import java.util.function.Predicate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/esbapi/reports", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.APPLICATION_XML_VALUE})
@Api(value = "reports", description = "Reports API")
public class ReportApiController {

    private final ReportService reportService;

    @Autowired
    ReportApiController(ReportService reportService) {
        this.reportService = reportService;
    }

    @RequestMapping(method = RequestMethod.GET)
    ResponseEntity<Paginated<Report>> getReports(Predicate<Report> predicate, Pageable pageable) {
        // The service applies the predicate and pageable itself and returns a Page, which is
        // wrapped as it is, so no filtering happens in this controller.
        Page<Report> reports = this.reportService.findReports(predicate, pageable);
        Paginated<Report> payload = Paginated.create(reports, PaginatedReport.builder());
        return ResponseEntity.ok(payload);
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    ResponseEntity<Report> getReport(@PathVariable String id) {
        Optional<Report> report = this.reportService.findReportById(id);
        // An empty result becomes a 404 naming the id, which makes the get() below safe to call.
        if (!report.isPresent()) {
            throw new APIException(new StringBuilder().append("No report found with id '").append(id).append("'").toString(), 404);
        }

        return report.map(ResponseEntity::ok).get();
    }

    @RequestMapping(method = RequestMethod.POST)
    ResponseEntity<Report> saveReport(@RequestBody Report report) {
        // The service's returned report is sent back rather than the request body, so any values
        // the service sets on save appear in the response.
        report = this.reportService.saveReport(report);
        return ResponseEntity.ok(report);
    }

    // The whole request body is treated as report content. A read failure maps to 400, and the
    // stream is closed when the try block ends.
    @RequestMapping(value = "/content", method = RequestMethod.POST)
    ResponseEntity<Report> saveReportContent(HttpServletRequest request) {
        try (InputStream is = new BufferedInputStream(request.getInputStream())) {
            Report report = this.reportService.importReport(is);
            return ResponseEntity.ok(report);
        } catch (IOException e) {
            throw new APIException("Failed to read content", HttpStatus.BAD_REQUEST, e);
        }
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    ResponseEntity deleteReport(@PathVariable String id) {
        // Returns 204 whatever the service does; how an unknown id is handled is left to
        // deleteReportById.
        this.reportService.deleteReportById(id);
        return ResponseEntity.noContent().build();
    }

    @RequestMapping(value = "/{id}/export", method = RequestMethod.GET)
    void exportReport(@PathVariable String id, HttpServletResponse response) {

        // The report is looked up first so that a missing id gives a 404 before any header or byte
        // is written.
        Optional<Report> report = this.reportService.findReportById(id);
        if (!report.isPresent()) {
            throw new APIException(new StringBuilder().append("No such report exist for id ").append(id).toString(), 404);
        }

        // The download name is the report's name with ".report" added, e.g. a report named "sales"
        // downloads as "sales.report".
        String disposition = new StringBuilder().append("attachment; filename=").append(report.get().name()).append(".report").toString();
        String mimeType = "application/octet-stream";

        // The headers are set before any content is written, as the response may be committed then.
        response.setHeader("Content-Disposition", disposition);
        response.setContentType(mimeType);
        try (OutputStream os = new BufferedOutputStream(response.getOutputStream())) {
            this.reportService.exportReport(id, os);
        } catch (IOException e) {
            throw new APIException(new StringBuilder().append("Unable to export logs (").append(e.getMessage()).append(")").toString(), e);
        }
    }

    @RequestMapping(value = "/import", method = RequestMethod.POST)
    ResponseEntity<Report> importReport(@RequestParam("file") MultipartFile file) {
        try (InputStream is = new BufferedInputStream(file.getInputStream())) {
            Report report = this.reportService.importReport(is);
            return ResponseEntity.ok(report);
        } catch (IOException e) {
            throw new APIException(new StringBuilder().append("Unable to import logs (").append(e.getMessage()).append(")").toString(), e);
        }
    }
}
