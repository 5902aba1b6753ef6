/*
 * File-transfer channel used by PeriodService: connect once, send each file, then disconnect.
 */
package nielsen.client.model;

public interface Uploader {

    void connect();
    void disconnect();
    boolean send(String filePath);
}
