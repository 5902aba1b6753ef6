/*
 * Implements the Uploader calls in the order connect, then send for each file, then disconnect,
 * reading every connection setting from the static App.APP_OPTIONS. The ready flag is set only
 * when all connect steps succeed: a positive greeting, login, passive and binary mode, and the
 * optional change of folder. send refuses while ready is false, and disconnect clears the flag in
 * every case. One FTPClient is kept for the life of the object.
 */
package nielsen.client.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import nielsen.client.app.App;
import nielsen.client.model.Uploader;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Uploads by FTP (passive, binary) to the host, user and folder of the settings.
 */
public class FTPUploader implements Uploader {

    private static final Logger LOGGER = LogManager.getLogger(FTPUploader.class);

    private final FTPClient ftp = new FTPClient();
    /**
     * Stays false unless connect got through every step. Because send checks it, a failed connect
     * makes each send return false without touching the network.
     */
    private boolean ready;

    @Override
    public void connect() {
        try {
            ftp.connect(App.APP_OPTIONS.getFtpHost(), App.APP_OPTIONS.getFtpPort());
            // Because of ||, login is never tried after a negative greeting, and a failed login
            // also stops connect here.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
                    || !ftp.login(App.APP_OPTIONS.getFtpUser(), App.APP_OPTIONS.getFtpPassword())) {
                LOGGER.error("FTP login failed: " + ftp.getReplyString());
                return;
            }
            // In passive mode the client opens the data connection. Binary type stores the bytes
            // unchanged, with no line-ending conversion of the exported text.
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            String remoteDir = App.APP_OPTIONS.getFtpRemoteDir();
            // A null or empty folder keeps the login folder. A failed change of folder returns
            // before ready is set.
            if (remoteDir != null && !remoteDir.isEmpty() && !ftp.changeWorkingDirectory(remoteDir)) {
                LOGGER.error("FTP folder " + remoteDir + ": " + ftp.getReplyString());
                return;
            }
            ready = true;
        } catch (IOException e) {
            LOGGER.error(e);
        }
    }

    @Override
    public void disconnect() {
        try {
            if (ftp.isConnected()) {
                try {
                    // logout runs in the try and disconnect in the finally, so the socket is
                    // closed even when logout throws.
                    ftp.logout();
                } finally {
                    ftp.disconnect();
                }
            }
        } catch (IOException e) {
            LOGGER.error(e);
        }
        // Cleared even when closing failed, so a later send will not use the closed client.
        ready = false;
    }

    @Override
    public boolean send(String filePath) {
        if (!ready) {
            return false;
        }
        File file = new File(filePath);
        try (InputStream in = new FileInputStream(file)) {
            // The file is stored under its bare name in the current remote folder. For example,
            // /data/123-01012024-07012024.txt is stored as 123-01012024-07012024.txt.
            if (ftp.storeFile(file.getName(), in)) {
                LOGGER.info("Sent " + file.getName());
                return true;
            }
            // When storeFile returns false, the server's reply is logged and send returns false.
            LOGGER.error("FTP upload of " + file.getName() + " failed: " + ftp.getReplyString());
        } catch (IOException e) {
            LOGGER.error(e);
        }
        return false;
    }
}
