/*
 * Fetches the server-side settings and starts the other two jobs. main runs it hourly, and each
 * run retries until a fetch succeeds. After success, the ok flag makes every later run return at
 * once, so UpdateService and PeriodService are scheduled only once.
 */
package nielsen.client.service;

import java.util.HashMap;
import java.util.Map;

import nielsen.client.app.App;
import nielsen.client.model.Settings;
import nielsen.client.utils.SecurityUtils;
import nielsen.client.utils.UriUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.DefaultManagedTaskScheduler;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class SettingsService implements Runnable {

    private static final Logger LOGGER = LogManager.getLogger(App.class);

    @Override
    public void run() {

        if (App.APP_OPTIONS.isOk())
            return;

        LOGGER.info("Try to get the settings from: " + App.APP_OPTIONS.getBaseUrl());

        try {

            RestTemplate restTemplate = new RestTemplate();
            UriUtils uriUtils = new UriUtils();
            // Built from the pharmacy id and the password AppConfig stored; its auth string goes
            // in the security parameter.
            SecurityUtils securityUtils = new SecurityUtils(String.valueOf(App.APP_OPTIONS.getPharmacyId()), App.APP_OPTIONS.getPassword());

            Map<String, Object> params = new HashMap<>();
            params.put("pharmacyId", App.APP_OPTIONS.getPharmacyId());
            params.put("security", securityUtils.encodeAuthString());
            String url = uriUtils.buildUri(App.APP_OPTIONS.getBaseUrl(), "settings", params);

            Settings settings = restTemplate.getForObject(url, Settings.class);
            // The options are applied before ok is set and before the triggers read the interval
            // fields, so the triggers see the server values.
            App.APP_OPTIONS.setOptionsFromSettings(settings);
            App.APP_OPTIONS.setOk(true);
            LOGGER.info("Success getting settings from: " +  App.APP_OPTIONS.getBaseUrl());

            TaskScheduler updateTask = new DefaultManagedTaskScheduler();
            // A server interval of 30 with unit MIN runs UpdateService every 30 minutes.
            updateTask.schedule(new UpdateService(), new PeriodicTrigger(App.APP_OPTIONS.getUpdateServiceInterval(), App.APP_OPTIONS.getUpdateServiceIntervalUnits()));

            TaskScheduler periodsTask = new DefaultManagedTaskScheduler();
            periodsTask.schedule(new PeriodService(), new PeriodicTrigger(App.APP_OPTIONS.getPeriodServiceInterval(), App.APP_OPTIONS.getPeriodServiceIntervalUnits()));

        } catch (RestClientException e) {
            // A failed request leaves ok false, so the next hourly run tries again.
            LOGGER.error(e.toString());
        }


    }
}
