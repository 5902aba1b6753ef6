/*
 * Scheduled export job: it asks the server which periods to report, then for each period queries
 * the local database for sales, writes them to a text file and uploads it. When the upload reports
 * success, it tells the server that the period is sent. One uploader, picked by the configured FTP
 * port, is connected before the loop and disconnected in a finally block. A REST or database
 * failure ends the whole run, while a file-writing failure skips only its own period. Afterwards,
 * if the option is enabled, every .txt file in the local folder is deleted.
 */
package nielsen.client.service;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nielsen.client.app.App;
import nielsen.client.model.Period;
import nielsen.client.model.Periods;
import nielsen.client.model.Sale;
import nielsen.client.model.SaleMapper;
import nielsen.client.model.Uploader;
import nielsen.client.utils.FTPUploader;
import nielsen.client.utils.SFTPUploader;
import nielsen.client.utils.SecurityUtils;
import nielsen.client.utils.UriUtils;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class PeriodService implements Runnable {

    private static final Logger LOGGER = LogManager.getLogger(PeriodService.class);
    /**
     * Formats period bounds for file names as a two-digit day, two-digit month and four-digit year
     * with no separators.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

    /**
     * Reassigned on each run that has periods, so run only ever uses the instance it has just
     * created.
     */
    Uploader uploader;

    @Override
    public void run() {

        try {
            LOGGER.info("Period Service running...");

            RestTemplate restTemplate = new RestTemplate();
            UriUtils uriUtils = new UriUtils();

            // Builds the auth string from the pharmacy id and password; encodeAuthString is called
            // again for the markPeriod request.
            SecurityUtils securityUtils = new SecurityUtils(String.valueOf(App.APP_OPTIONS.getPharmacyId()), App.APP_OPTIONS.getPassword());

            Map<String, Object> params = new HashMap<>();
            params.put("pharmacyId", App.APP_OPTIONS.getPharmacyId());
            params.put("security", securityUtils.encodeAuthString());
            params.put("version", App.VERSION);
            String url = uriUtils.buildUri(App.APP_OPTIONS.getBaseUrl(), "period", params);

            // The body is null, so the parameters reach the server only through url.
            Periods periods = restTemplate.postForObject(url, null, Periods.class);

            if (periods.hasPeriods()) {

                // Port 21 selects FTPUploader; 22 and every other value select SFTPUploader, so a
                // port such as 2222 still uses SFTP.
                switch (App.APP_OPTIONS.getFtpPort()) {

                    case 21:
                        uploader = new FTPUploader();
                        break;

                    case 22:
                        uploader = new SFTPUploader();
                        break;

                    default:
                        uploader = new SFTPUploader();


                }

                // Connected once for all periods; the finally below disconnects even if a query or
                // REST call throws mid-loop.
                uploader.connect();
                try {

                for (Period period : periods.getPeriods()) {

                    LOGGER.info(period.getId());

                    // The two placeholders take the period's start and end dates. Rows are grouped
                    // by every non-aggregated column and ordered by sale date and id, which fixes
                    // the line order in the file. Multiplying by 1.00 keeps the quantity decimal,
                    // so 5 given at a measure factor of 10 becomes 0.50. The discounted sum
                    // divides by (1 + discount/100) for method 0 and multiplies by (1 -
                    // discount/100) for method 1: a summed 100.00 at 10 gives 90.91 or 90.00, and
                    // any other method yields NULL.
                    List<Sale> sales = App.JDBC_TEMPLATE.query(
                            "SELECT\n" +
                                    "\tSP.SALE_DATE,\n" +
                                    "  \tSP.SALE_ID,\n" +
                                    "  \tCOALESCE(A.BARCODE1, '') AS BARCODE1,\n" +
                                    "  \tCOALESCE(A.BARCODE2, '') AS BARCODE2,\n" +
                                    "  \tSP.ARTICLE_ID,\n" +
                                    "  \tSP.ARTICLE_CYR_NAME,\n" +
                                    "  \tCOALESCE(SP.ARTICLE_GROUP_ID, 0) AS ARTICLE_GROUP_ID,\n" +
                                    "  \tCOALESCE(SP.ARTICLE_GROUP_NAME, '') AS ARTICLE_GROUP_NAME,\n" +
                                    "  \tCASE\n" +
                                    "  \t\tWHEN SP.CUSTOMER_DISCOUNT > 0 THEN 1\n" +
                                    "  \t\tELSE 0\n" +
                                    "  \tEND AS HAS_DISCOUNT,\n" +
                                    "\t(SP.GIVEN_QUANTITY * 1.00 / SP.MEASURE_FACTOR) AS GIVEN_QUANTITY,\n" +
                                    "  \tCASE\n" +
                                    "   \t\tWHEN SP.SALE_DISCOUNT_METHOD = 0 THEN CAST(SUM(SALE_ARTICLE_TOTAL_PRICE_CLIENT) / (1+SALE_DISCOUNT/100.000) AS NUMERIC (15, 2))\n" +
                                    "    \tWHEN SP.SALE_DISCOUNT_METHOD = 1 THEN CAST(SUM(SALE_ARTICLE_TOTAL_PRICE_CLIENT) * (1-SALE_DISCOUNT/100.000) AS NUMERIC (15, 2))\n" +
                                    "  \tEND  AS PATIENT_TOTAL_DISCOUNTED\n" +
                                    "FROM SP_SPR_STAT_NA_PRODAVBITE(?, ? ,'F', NULL)  SP\n" +
                                    "INNER JOIN ARTICLE A ON A.ID = SP.ARTICLE_ID\n" +
                                    "GROUP BY\n" +
                                    "\tSP.SALE_DATE,\n" +
                                    "\tSP.SALE_ID, \n" +
                                    "\tA.BARCODE1,\n" +
                                    "\tA.BARCODE2,\n" +
                                    "\tSP.ARTICLE_ID,\n" +
                                    "\tSP.ARTICLE_CYR_NAME,\n" +
                                    "\tSP.ARTICLE_GROUP_ID,\n" +
                                    "  \tSP.ARTICLE_GROUP_NAME,\n" +
                                    "\tSP.CUSTOMER_DISCOUNT,\n" +
                                    "\tSP.GIVEN_QUANTITY,\n" +
                                    "\tSP.MEASURE_FACTOR,\n" +
                                    "\tSP.SALE_DISCOUNT_METHOD,\n" +
                                    "\tSP.SALE_DISCOUNT\n" +
                                    "ORDER BY\t\n" +
                                    "\tSP.SALE_DATE,\n" +
                                    " SP.SALE_ID",
                            new Object[]{period.getStartDate(), period.getEndDate()},
                            new SaleMapper());

                    // Pads the id to six digits, so 42 becomes 000042 in every sale record.
                    sales.forEach(s -> s.setPharmacyId(String.format("%06d", App.APP_OPTIONS.getPharmacyId())));

                    /*
                     *  Write collected data to txt file on local disk
                     *  Writing takes place line by line.
                     * */

                    try {

                        // The path is localFolder/<id>-<start>-<end>.txt with the unpadded id, so
                        // a later run with the same period bounds writes to the same path.
                        File theFile = new File(
                                App.APP_OPTIONS.getLocalFolder() + File.separator +
                                App.APP_OPTIONS.getPharmacyId() + "-" +
                                dateFormat.format(period.getStartDate()) + "-" +
                                dateFormat.format(period.getEndDate()) + ".txt");
                        // Writes one line per Sale from its toString, in cp1251, replacing any
                        // existing content.
                        FileUtils.writeLines(theFile, "cp1251", sales);

                        /*
                         * If the file was sent successfully, the period is marked as sent on the server
                         */

                        if (uploader.send(theFile.getAbsolutePath())) {

                            // mark period is sent
                            params.clear();
                            // params is rebuilt here without version and with periodId; a false
                            // result from send leaves the period unmarked.
                            params.put("pharmacyId", App.APP_OPTIONS.getPharmacyId());
                            params.put("security", securityUtils.encodeAuthString());
                            params.put("periodId", period.getId());
                            url = uriUtils.buildUri(App.APP_OPTIONS.getBaseUrl(), "markPeriod", params);
                            // The response body is ignored; a RestClientException here ends the
                            // run after the finally has disconnected.
                            restTemplate.getForObject(url, String.class);
                        }
                    } catch (IOException ex) {
                        // Only this period is skipped, and the loop moves on to the next one.
                        LOGGER.error(ex);
                    }
                }
                } finally {
                    uploader.disconnect();
                }
            } else
                LOGGER.info("No periods to send");

            // delete local text file
            if (App.APP_OPTIONS.autoDeleteLocalFiles()) {
                // Runs even when no periods came back and regardless of send results. Only .txt
                // files directly in the folder are listed, not those in subfolders, and
                // deleteQuietly ignores failures.
                Collection<File> files = FileUtils.listFiles(new File(App.APP_OPTIONS.getLocalFolder()), new String[]{"txt"}, false);
                for (File file : files) {
                    LOGGER.info("Delete file " + file.getName());
                    FileUtils.deleteQuietly(file);
                }
            }

        } catch (DataAccessException | RestClientException e) {
            // Logged only: the run ends here, and the trigger fires again at the next interval.
            LOGGER.error(e);
        }
    }
}
