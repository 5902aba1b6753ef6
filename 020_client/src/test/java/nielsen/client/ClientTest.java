/*
 * Runs the client's services against local servers. An Apache FTP server on port 21 is shared by
 * all tests, and a NielsenServer stub answering the REST calls starts per test on a free port. One
 * test also starts an embedded SSH server for SFTP. Before each test the static App.APP_OPTIONS is
 * pointed at a fresh temporary local folder and at the stub's URL, so every service reads shared
 * static state that the test sets first. The stub records which period ids were marked, and the
 * upload tests compare that set. The App.main test is ordered last.
 */
package nielsen.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nielsen.client.app.App;
import nielsen.client.model.AppOptions;
import nielsen.client.model.Settings;
import nielsen.client.service.PeriodService;
import nielsen.client.service.SettingsService;
import nielsen.client.service.UpdateService;

import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import stubs.nielsen.FtpHost;
import stubs.nielsen.NielsenServer;

/**
 * The jobs of the client against Firebird (020_client/firebird/setup.sh), the REST stand-in and an FTP
 * server on 127.0.0.1:21. The client reads config/ from target/client-run, its working directory here.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientTest {

    /**
     * The export files are written in cp1251, so they are read back with it to compare the
     * Cyrillic article names.
     */
    private static final Charset CP1251 = Charset.forName("cp1251");
    /**
     * Periods are written as id:start:end. WEEK1 is period 1, running from 2024-01-01 to
     * 2024-01-07, and its export file is 123-01012024-07012024.txt.
     */
    private static final String WEEK1 = "1:2024-01-01:2024-01-07";
    private static final String FEBRUARY = "3:2024-02-01:2024-02-07";

    /**
     * The static temp folder exists once for the class, so files uploaded by one test stay visible
     * to later ones.
     */
    @TempDir
    static Path ftpHome;
    private static FtpServer ftp;

    @TempDir
    Path localFolder;
    private NielsenServer stub;

    @BeforeAll
    static void startFtp() throws Exception {
        Files.createDirectories(ftpHome.resolve("upload"));
        // The port is fixed at 21, which must match the FTP_PORT "21" passed to settings by the
        // FTP tests.
        ftp = FtpHost.start(21, "nielsen", "nielsen", ftpHome);
    }

    @AfterAll
    static void stopFtp() {
        ftp.stop();
    }

    @BeforeEach
    void localFolder() {
        App.APP_OPTIONS.setLocalFolder(localFolder.toString());
        // Auto delete is off by default so that tests can read the export file; the test that
        // checks deletion turns it on.
        App.APP_OPTIONS.setAutoDeleteLocalFiles(false);
    }

    @AfterEach
    void stopStub() {
        // stub is null when a test never called startStub.
        if (stub != null) {
            stub.stop();
        }
    }

    /** Starts the stand-in on a free port and points the client at it. */
    private void startStub(String latestVersion, String ftpPort, String periods) throws Exception {
        Properties config = new Properties();
        // Port 0 lets the stub pick a free port. start returns that port, which then becomes the
        // base URL.
        config.setProperty("http.port", "0");
        config.setProperty("pharmacy.id", "123");
        config.setProperty("pharmacy.password", "secret");
        config.setProperty("latest.version", latestVersion);
        config.setProperty("periods", periods);
        // Each setting is stored with a "settings." prefix, which is how the stub's config carries
        // the settings map it serves.
        settings(ftpPort).forEach((k, v) -> config.setProperty("settings." + k, v));
        stub = new NielsenServer(config);
        App.APP_OPTIONS.setBaseUrl("http://127.0.0.1:" + stub.start() + "/");
    }

    private static Map<String, String> settings(String ftpPort) {
        // The map is copied into a HashMap because Map.of is immutable and the tests put and
        // remove keys.
        Map<String, String> settings = new HashMap<>(Map.of(
                "FTP_HOST", "127.0.0.1", "FTP_PORT", ftpPort, "FTP_USER", "nielsen", "FTP_PASSWORD", "nielsen",
                "FTP_REMOTE_DIR", "/upload",
                "UPDATE_SERVICE_INTERVAL", "2", "UPDATE_SERVICE_INTERVAL_UNITS", "HOURS",
                "PERIOD_SERVICE_INTERVAL", "30", "PERIOD_SERVICE_INTERVAL_UNITS", "MIN"));
        return settings;
    }

    private static Settings asSettings(Map<String, String> map) {
        Settings settings = new Settings();
        settings.setSettings(map);
        return settings;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times at 100 ms, about 30 seconds, and the final assert fails if the
        // condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void settingsUnitsAndNumbersAreParsedAsTheCodeDoes() {
        AppOptions options = new AppOptions();
        Map<String, String> map = settings("21");
        options.setOptionsFromSettings(asSettings(map));
        // "21" parses to 21, and "MIN" for the period service comes out as MINUTES.
        assertEquals(21, options.getFtpPort());
        assertEquals(2, options.getUpdateServiceInterval());
        assertEquals(TimeUnit.HOURS, options.getUpdateServiceIntervalUnits());
        assertEquals(TimeUnit.MINUTES, options.getPeriodServiceIntervalUnits());

        map.put("PERIOD_SERVICE_INTERVAL_UNITS", "SECONDS");
        options.setOptionsFromSettings(asSettings(map));
        // "SECONDS" is not one of the unit spellings the code maps, and it ends up as HOURS.
        assertEquals(TimeUnit.HOURS, options.getPeriodServiceIntervalUnits());

        map.remove("PERIOD_SERVICE_INTERVAL_UNITS");
        // A missing units key throws NullPointerException, and a non-numeric port throws
        // NumberFormatException.
        assertThrows(NullPointerException.class, () -> options.setOptionsFromSettings(asSettings(map)));
        map.put("FTP_PORT", "ftp");
        assertThrows(NumberFormatException.class, () -> options.setOptionsFromSettings(asSettings(map)));
    }

    @Test
    void settingsRequestCarriesTheSecurityValueAndNotThePassword() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // This server answers 403 with no body to every request and records only the raw query
        // string.
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        try {
            App.APP_OPTIONS.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            App.APP_OPTIONS.setOk(false);
            new SettingsService().run();
        } finally {
            server.stop(0);
        }
        // Exactly one request must be made, carrying a security parameter and no password
        // parameter.
        assertEquals(1, queries.size());
        assertTrue(queries.get(0).contains("security="), queries.get(0));
        assertFalse(queries.get(0).contains("password"), queries.get(0));
    }

    @Test
    void updateCheckRestartsOnlyAnOlderClient() throws Exception {
        Path restarter = Path.of(System.getProperty("user.dir"), "nielsen-client.exe");
        Path restarted = Path.of(System.getProperty("user.dir"), "restarted.txt");
        Files.deleteIfExists(restarted);
        // A shell script takes the place of nielsen-client.exe in the working directory and writes
        // its arguments to restarted.txt. The POSIX permissions are needed so that it can run.
        Files.writeString(restarter, "#!/bin/sh\necho \"$@\" > \"$(dirname \"$0\")/restarted.txt\"\n");
        Files.setPosixFilePermissions(restarter, PosixFilePermissions.fromString("rwxr-xr-x"));

        startStub(App.VERSION, "21", "");
        new UpdateService().run();
        // With the latest version equal to App.VERSION, nothing must be launched, and the 500 ms
        // pause gives a wrongly started process time to write its file.
        Thread.sleep(500);
        assertFalse(Files.exists(restarted));
        stub.stop();

        startStub("1.0.0.10", "21", "");
        new UpdateService().run();
        await(() -> Files.exists(restarted) && Files.isReadable(restarted) && restarted.toFile().length() > 0);
        assertEquals("restart!", Files.readString(restarted).trim());
    }

    @Test
    void periodIsExportedUploadedByFtpAndMarked() throws Exception {
        startStub(App.VERSION, "21", WEEK1);
        // The FTP settings are applied to the shared options before the run, pointing uploads at
        // the local server on port 21.
        App.APP_OPTIONS.setOptionsFromSettings(asSettings(settings("21")));
        new PeriodService().run();

        // The file name joins the pharmacy id with the start and end dates as ddMMyyyy.
        Path file = localFolder.resolve("123-01012024-07012024.txt");
        // The expected rows show the pharmacy id written as 000123, empty fields where a barcode
        // or group name is missing, the discount as 0 or 1, and two-decimal amounts.
        assertEquals(List.of(
                "000123;02.01.2024;1001;3800000000011;;1;Аспирин 500 мг;10;Обезболивающие;0;2.00;8.40",
                "000123;02.01.2024;1001;3800000000028;4600000000022;2;Парацетамол 500 мг;10;Обезболивающие;1;0.50;5.40",
                "000123;05.01.2024;1002;;;3;Витамин C;0;;0;1.00;10.00"),
                Files.readAllLines(file, CP1251));
        // The uploaded copy must match the local file byte for byte.
        assertArrayEquals(Files.readAllBytes(file), Files.readAllBytes(ftpHome.resolve("upload").resolve(file.getFileName())));
        assertEquals(Set.of(1L), stub.marked());
    }

    @Test
    void periodWithNoSalesIsSentEmptyAndLocalFilesAreDeleted() throws Exception {
        startStub(App.VERSION, "21", FEBRUARY);
        App.APP_OPTIONS.setOptionsFromSettings(asSettings(settings("21")));
        App.APP_OPTIONS.setAutoDeleteLocalFiles(true);
        new PeriodService().run();

        // February has no sales here, so an empty file is still uploaded. With auto delete on, the
        // local copy is removed, and period 3 is marked all the same.
        assertEquals(0, Files.size(ftpHome.resolve("upload/123-01022024-07022024.txt")));
        assertFalse(Files.exists(localFolder.resolve("123-01022024-07022024.txt")));
        assertEquals(Set.of(3L), stub.marked());
    }

    @Test
    void noPeriodWithAutoDeleteOnListsTheConfiguredFolder() throws Exception {
        startStub(App.VERSION, "21", "");
        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of("config/config.properties"))) {
            config.load(reader);
        }
        // no period has written to it yet
        App.APP_OPTIONS.setLocalFolder(config.getProperty("local.folder"));
        App.APP_OPTIONS.setAutoDeleteLocalFiles(true);
        assertDoesNotThrow(() -> new PeriodService().run());
    }

    @Test
    void failedUploadLeavesThePeriodUnmarked() throws Exception {
        startStub(App.VERSION, "21", WEEK1);
        Map<String, String> settings = settings("21");
        // With a wrong password the FTP login fails: the export stays in the local folder and no
        // period is marked.
        settings.put("FTP_PASSWORD", "wrong");
        App.APP_OPTIONS.setOptionsFromSettings(asSettings(settings));
        new PeriodService().run();

        assertTrue(Files.exists(localFolder.resolve("123-01012024-07012024.txt")));
        assertEquals(Set.of(), stub.marked());
    }

    @Test
    void anotherPortUploadsBySftp(@TempDir Path sftpRoot) throws Exception {
        Files.createDirectories(sftpRoot.resolve("upload"));
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 picks a free port, read back with getPort and passed to the client as its
        // FTP_PORT.
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Accepts only the nielsen/nielsen pair that settings() supplies.
        sshd.setPasswordAuthenticator((user, password, session) -> "nielsen".equals(user) && "nielsen".equals(password));
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        // The virtual file system roots the SFTP view at sftpRoot, so the remote folder /upload is
        // sftpRoot/upload.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot));
        sshd.start();
        try {
            String port = String.valueOf(sshd.getPort());
            startStub(App.VERSION, port, FEBRUARY);
            App.APP_OPTIONS.setOptionsFromSettings(asSettings(settings(port)));
            new PeriodService().run();

            assertTrue(Files.exists(sftpRoot.resolve("upload/123-01022024-07022024.txt")));
            assertEquals(Set.of(3L), stub.marked());
        } finally {
            // stop(true) closes the server at once instead of waiting for sessions to end.
            sshd.stop(true);
        }
    }

    /** Last: App.main leaves its scheduled services running until the JVM ends. */
    @Test
    @Order(Integer.MAX_VALUE)
    void mainFetchesSettingsThenUploadsEveryPeriod() throws Exception {
        // The three periods are joined by commas, and the middle one is period 2, running from
        // 2024-01-08 to 2024-01-14.
        startStub(App.VERSION, "21", WEEK1 + ",2:2024-01-08:2024-01-14," + FEBRUARY);
        App.APP_OPTIONS.setOk(false);
        App.main(new String[0]);

        // main fetches its settings from the stub itself, so the interval checks below show that
        // the served 30 MIN was applied.
        await(() -> stub.marked().equals(Set.of(1L, 2L, 3L)));
        assertEquals(TimeUnit.MINUTES, App.APP_OPTIONS.getPeriodServiceIntervalUnits());
        assertEquals(30, App.APP_OPTIONS.getPeriodServiceInterval());
        // The file of period 2, which only this test exports, must be on the FTP server.
        assertTrue(Files.exists(ftpHome.resolve("upload/123-08012024-14012024.txt")));
    }
}
