/*
 * Mutable holder for every runtime option, shared by all services through App.APP_OPTIONS.
 * AppConfig fills the base URL, pharmacy id, password, local folder and auto-delete flag once at
 * startup. The FTP values and the two service intervals keep their defaults until
 * setOptionsFromSettings copies them from the server's settings, after which SettingsService sets
 * ok. Any reader of the FTP or interval fields therefore depends on that call having run first.
 */
package nielsen.client.model;

import java.util.concurrent.TimeUnit;

public class AppOptions {

    /**
     * SettingsService sets this to true only after the server settings have been applied, and it
     * skips its work while the flag is true.
     */
    private boolean ok;
    private String baseUrl;
    /**
     * Raw id: PeriodService zero-pads it to six digits in sale records but uses it unpadded in
     * file names.
     */
    private int pharmacyId;
    /**
     * Holds the value returned by decrypt in AppConfig; each service passes it, together with the
     * pharmacy id, to SecurityUtils to build the security request parameter.
     */
    private String password;
    private String localFolder;
    private boolean autoDeleteLocalFiles;

    private String ftpHost;
    /**
     * Chooses the uploader in PeriodService: 21 gives FTP and any other value gives SFTP.
     */
    private int ftpPort;
    private String ftpUser;
    private String ftpPassword;
    private String ftpRemoteDir;

    /**
     * These unit and count pairs feed the PeriodicTrigger of UpdateService and of PeriodService
     * respectively.
     */
    private TimeUnit updateServiceIntervalUnits;
    private long updateServiceInterval;
    private TimeUnit periodServiceIntervalUnits;
    private long periodServiceInterval;

    public AppOptions() {
    }

    public String getFtpHost() {
        return ftpHost;
    }

    public void setFtpHost(String ftpHost) {
        this.ftpHost = ftpHost;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    public String getFtpPassword() {
        return ftpPassword;
    }

    public void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    public String getFtpRemoteDir() {
        return ftpRemoteDir;
    }

    public void setFtpRemoteDir(String ftpRemoteDir) {
        this.ftpRemoteDir = ftpRemoteDir;
    }

    public long getUpdateServiceInterval() {
        return updateServiceInterval;
    }

    public void setUpdateServiceInterval(long updateServiceInterval) {
        this.updateServiceInterval = updateServiceInterval;
    }

    public long getPeriodServiceInterval() {
        return periodServiceInterval;
    }

    public void setPeriodServiceInterval(long periodServiceInterval) {
        this.periodServiceInterval = periodServiceInterval;
    }

    public int getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(int pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocalFolder() {
        return localFolder;
    }

    public void setLocalFolder(String localFolder) {
        this.localFolder = localFolder;
    }

    public TimeUnit getUpdateServiceIntervalUnits() {
        return updateServiceIntervalUnits;
    }

    public void setUpdateServiceIntervalUnits(TimeUnit updateServiceIntervalUnits) {
        this.updateServiceIntervalUnits = updateServiceIntervalUnits;
    }

    public TimeUnit getPeriodServiceIntervalUnits() {
        return periodServiceIntervalUnits;
    }

    public void setPeriodServiceIntervalUnits(TimeUnit periodServiceIntervalUnits) {
        this.periodServiceIntervalUnits = periodServiceIntervalUnits;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Getter for autoDeleteLocalFiles; PeriodService checks it to remove every .txt file in
     * localFolder at the end of each run.
     */
    public boolean autoDeleteLocalFiles() {
        return autoDeleteLocalFiles;
    }

    public void setAutoDeleteLocalFiles(boolean autoDeleteLocalFiles) {
        this.autoDeleteLocalFiles = autoDeleteLocalFiles;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * Copies the server values by fixed keys. FTP_PORT, UPDATE_SERVICE_INTERVAL and
     * PERIOD_SERVICE_INTERVAL must hold parseable numbers, otherwise a NumberFormatException stops
     * the copy and the fields after it stay unchanged.
     */
    public void setOptionsFromSettings(Settings settings) {

        this.ftpHost = settings.getSettings().get("FTP_HOST");
        this.ftpPort = Integer.valueOf(settings.getSettings().get("FTP_PORT"));
        this.ftpUser = settings.getSettings().get("FTP_USER");
        this.ftpPassword = settings.getSettings().get("FTP_PASSWORD");
        this.ftpRemoteDir = settings.getSettings().get("FTP_REMOTE_DIR");
        this.updateServiceInterval = Long.valueOf(settings.getSettings().get("UPDATE_SERVICE_INTERVAL"));
        this.periodServiceInterval = Long.valueOf(settings.getSettings().get("PERIOD_SERVICE_INTERVAL"));
        // Unit codes match case-sensitively. For example, interval "30" with "MIN" yields 30
        // minutes, while "min", "D" or any other text falls to HOURS and yields 30 hours. An
        // absent unit key makes the switch throw NullPointerException.
        switch (settings.getSettings().get("UPDATE_SERVICE_INTERVAL_UNITS")) {
            case "M":
            case "MIN":
            case "MINUTE":
            case "MINUTES":
                this.updateServiceIntervalUnits = TimeUnit.MINUTES;
                break;
            case "H":
            case "HOUR":
            case "HOURS":
                this.updateServiceIntervalUnits = TimeUnit.HOURS;
                break;
            default:
                this.updateServiceIntervalUnits = TimeUnit.HOURS;
                break;
        }
        // Uses the same mapping as the update units, applied to the period service.
        switch (settings.getSettings().get("PERIOD_SERVICE_INTERVAL_UNITS")) {
            case "M":
            case "MIN":
            case "MINUTE":
            case "MINUTES":
                this.periodServiceIntervalUnits = TimeUnit.MINUTES;
                break;
            case "H":
            case "HOUR":
            case "HOURS":
                this.periodServiceIntervalUnits = TimeUnit.HOURS;
                break;
            default:
                this.periodServiceIntervalUnits = TimeUnit.HOURS;
                break;
        }
    }

    /**
     * Lists every field; before setOptionsFromSettings runs, the server-supplied ones read as null
     * or zero.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AppOptions{");
        sb.append("ok=").append(ok);
        sb.append(", baseUrl=").append(baseUrl);
        sb.append(", pharmacyId=").append(pharmacyId);
        sb.append(", password=").append(password);
        sb.append(", localFolder=").append(localFolder);
        sb.append(", autoDeleteLocalFiles=").append(autoDeleteLocalFiles);
        sb.append(", ftpHost=").append(ftpHost);
        sb.append(", ftpPort=").append(ftpPort);
        sb.append(", ftpUser=").append(ftpUser);
        sb.append(", ftpPassword=").append(ftpPassword);
        sb.append(", ftpRemoteDir=").append(ftpRemoteDir);
        sb.append(", updateServiceIntervalUnits=").append(updateServiceIntervalUnits);
        sb.append(", updateServiceInterval=").append(updateServiceInterval);
        sb.append(", periodServiceIntervalUnits=").append(periodServiceIntervalUnits);
        sb.append(", periodServiceInterval=").append(periodServiceInterval);
        sb.append('}');
        return sb.toString();
    }
}
