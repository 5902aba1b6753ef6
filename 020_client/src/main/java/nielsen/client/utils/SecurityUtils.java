package nielsen.client.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * The pharmacy's credentials: the password as kept in config.properties, and the
 * {@code security} value sent with every request to the REST server.
 */
public class SecurityUtils {

    private String pharmacyId;
    private String password;

    public SecurityUtils() {
    }

    public SecurityUtils(String pharmacyId, String password) {
        this.pharmacyId = pharmacyId;
        this.password = password;
    }

    /**
     * config.properties keeps the password Base64-encoded, so that it does not show at a glance;
     * this is no protection against anyone who can read the file.
     */
    public String decrypt(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    /**
     * The hex SHA-256 of "pharmacyId:password", which the server computes again to check the request.
     */
    public String encodeAuthString() {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((pharmacyId + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
