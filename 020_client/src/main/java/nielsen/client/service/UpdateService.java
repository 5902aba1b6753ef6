/*
 * Periodic version check: it sends the pharmacy id, auth string and current VERSION to the
 * server's update endpoint. When the answer is true, it launches the client executable from the
 * working directory with a restart argument. Only REST and data-access errors are caught; they are
 * logged, and the next scheduled run tries again.
 */
package nielsen.client.service;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nielsen.client.app.App;
import nielsen.client.utils.ExecuteProcess;
import nielsen.client.utils.SecurityUtils;
import nielsen.client.utils.UriUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class UpdateService implements Runnable {

    private static final Logger LOGGER = LogManager.getLogger(PeriodService.class);

    @Override
    public void run() {

        LOGGER.info("Update Service running...");

        try {

            RestTemplate restTemplate = new RestTemplate();
            UriUtils uriUtils = new UriUtils();
            SecurityUtils securityUtils = new SecurityUtils(String.valueOf(App.APP_OPTIONS.getPharmacyId()), App.APP_OPTIONS.getPassword());

            Map<String, Object> params = new HashMap<>();
            params.put("pharmacyId", App.APP_OPTIONS.getPharmacyId());
            params.put("security", securityUtils.encodeAuthString());
            params.put("version", App.VERSION);
            String url = uriUtils.buildUri(App.APP_OPTIONS.getBaseUrl(), "update", params);

            // The server's answer is read as a Boolean, and only true leads to the restart branch.
            Boolean needUpdate = restTemplate.getForObject(url, Boolean.class);

            if (needUpdate) {

                LOGGER.info("New version exists... Current version: " + App.VERSION);
                LOGGER.info("Restarting the app...");
                ExecuteProcess ep = new ExecuteProcess();
                // The executable path is the working directory plus a fixed file name, so the
                // process must be started from the folder that holds the executable.
                ep.executeProcess(false, System.getProperty("user.dir") + File.separator + "nielsen-client.exe", "restart!");

            } else
                LOGGER.info("The version is OK");

        } catch (RestClientException | DataAccessException e) {

            LOGGER.error(e);
        }
    }
}
