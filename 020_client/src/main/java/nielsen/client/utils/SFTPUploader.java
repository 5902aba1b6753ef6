/*
 * Meets the same Uploader contract over SFTP with JSch. connect opens a password session from
 * App.APP_OPTIONS, opens an sftp channel, and changes into the remote folder when one is set. Any
 * failure while connecting is logged and calls disconnect, so a non-null channel means the
 * connection got through, which is what send checks. disconnect closes the channel before the
 * session and nulls both, so calling it again does nothing.
 */
package nielsen.client.utils;

import java.io.File;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import nielsen.client.app.App;
import nielsen.client.model.Uploader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Uploads by SFTP (password login) to the host, port, user and folder of the settings.
 */
public class SFTPUploader implements Uploader {

    private static final Logger LOGGER = LogManager.getLogger(SFTPUploader.class);

    private Session session;
    private ChannelSftp channel;

    @Override
    public void connect() {
        try {
            // The port comes from the same setting that FTPUploader uses, passed in the getSession
            // order of user, host, port.
            session = new JSch().getSession(App.APP_OPTIONS.getFtpUser(), App.APP_OPTIONS.getFtpHost(), App.APP_OPTIONS.getFtpPort());
            session.setPassword(App.APP_OPTIONS.getFtpPassword());
            // the settings name no host key to check the server against
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect();
            channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect();
            String remoteDir = App.APP_OPTIONS.getFtpRemoteDir();
            if (remoteDir != null && !remoteDir.isEmpty()) {
                channel.cd(remoteDir);
            }
        } catch (JSchException | SftpException e) {
            LOGGER.error("SFTP connect failed: " + e);
            // Closes whatever was half opened and nulls both fields, so send later sees no channel
            // and returns false.
            disconnect();
        }
    }

    @Override
    public void disconnect() {
        if (channel != null) {
            // The channel runs over the session, so it is closed first.
            channel.disconnect();
            channel = null;
        }
        if (session != null) {
            session.disconnect();
            session = null;
        }
    }

    @Override
    public boolean send(String filePath) {
        if (channel == null) {
            return false;
        }
        try {
            // put copies the local path into the current remote folder under the file's bare name.
            // A failure returns false and leaves the connection open for the next file.
            channel.put(filePath, new File(filePath).getName());
            LOGGER.info("Sent " + new File(filePath).getName());
            return true;
        } catch (SftpException e) {
            LOGGER.error("SFTP upload of " + filePath + " failed: " + e);
            return false;
        }
    }
}
