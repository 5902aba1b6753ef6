/*
 * Persists connection configurations as files in a connections folder of the user data directory,
 * using the load, persist and delete methods inherited from FileRepository. The connection
 * password and both SSL store passwords are encrypted just before a write and decrypted after
 * every load or write, so objects handed back to callers hold plaintext. Writes run under the
 * write side of repoReadWriteLock and reads under the read side, and create, edit and delete
 * publish their event on the EventBus only after the lock is released. The static
 * validateConnection methods check a configuration before it is encrypted and stored, and init
 * drops notifications stamped with an earlier application version.
 */
package com.datastax.studio.connections.persistence;

import com.datastax.driver.core.VersionNumber;
import com.datastax.studio.application.EventBus;
import com.datastax.studio.application.events.ConnectionCreated;
import com.datastax.studio.application.events.ConnectionDeleted;
import com.datastax.studio.application.events.ConnectionUpdated;
import com.datastax.studio.common.errors.StudioError;
import com.datastax.studio.common.repository.FileRepository;
import com.datastax.studio.connections.model.ConnectionConfiguration;
import com.datastax.studio.connections.model.SSLConfiguration;
import com.datastax.studio.notifications.model.Notification;
import com.datastax.studio.security.CryptMode;
import com.datastax.studio.security.Crypter;
import com.datastax.studio.util.StudioVersionUtil;
import com.datastax.studio.util.lambdas.WorkWithinLockUtil;
import com.google.common.collect.Sets;
import com.google.common.net.InetAddresses;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

/**
 * DSE connection definitions. Backed by files in which passwords are stored encrypted.
 */
@Repository
public class FileConnectionRepository extends FileRepository<ConnectionConfiguration> implements ConnectionRepository
{
    /**
     * Spring joins the system file separator with the userData.connectionsDirectory property,
     * defaulting to "connections", so on Unix the value is "/connections".
     */
    @Value("#{systemProperties['file.separator']}${userData.connectionsDirectory:connections}")
    private String connectionDataDirectory;

    @Inject
    private Crypter crypter;

    @Inject
    private EventBus eventBus;

    private static final Logger logger = LoggerFactory.getLogger(FileConnectionRepository.class);

    public FileConnectionRepository()
    {
        super(ConnectionConfiguration.class);
    }

    @Override
    public String getRepositoryDataDirectory()
    {
        return connectionDataDirectory;
    }
    
    @Override
    public void init()
    {
        super.init();

        // Loading decrypts every connection; clearNotificationsAssociatedWithPriorRelease may then
        // rewrite and re-publish any connection with outdated notifications, and the copies it
        // returns are not kept.
        List<ConnectionConfiguration> connections = getConnections();

        // Clear notifications associated with prior releases
        connections.forEach(this::clearNotificationsAssociatedWithPriorRelease);
    }

    @Override
    public List<ConnectionConfiguration> getConnections()
    {
        // Loads every file in the data directory under the read lock and decrypts passwords in
        // place on each loaded object before the list is returned.
        return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000L, () ->
                {
                    return loadAllFromDirectory(getUserDataDirectory())
                            .stream()
                            .map(connectionConfiguration ->
                                    {
                                        cryptPasswords(CryptMode.DECRYPT, connectionConfiguration);
                                        return connectionConfiguration;
                                    })
                            .collect(Collectors.toList());
                }
        );
    }

    @Override
    public void createConnection(ConnectionConfiguration connectionConfiguration)
    {
        // Steps run in a fixed order under the write lock: new id, trimmed hosts, validation on
        // plaintext, encryption, write, then decryption so the caller's object holds plaintext
        // again. persistEntity gets false here.
        WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000L, () ->
            {
                // we set the id here as this method is only used to create new connectionConfiguration and shouldn't be
                // modified by a client.
                connectionConfiguration.setId(UUID.randomUUID().toString());
                trimHosts(connectionConfiguration);
                validateConnection(connectionConfiguration);
                cryptPasswords(CryptMode.ENCRYPT, connectionConfiguration);
                persistEntity(connectionConfiguration, false);
                cryptPasswords(CryptMode.DECRYPT, connectionConfiguration);
            });
        // Published after the lock is released, carrying the caller's decrypted object.
        eventBus.publish(new ConnectionCreated(null, connectionConfiguration));
    }

    @Override
    public void editConnection(ConnectionConfiguration connectionConfiguration)
    {
        // The updated event, sent after the write lock is released, carries a fresh decrypted copy
        // read back through get under the read lock rather than the caller's object.
        WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000L, () ->
            {
                // Same validate, encrypt, persist, decrypt sequence as creation. The client's id is kept,
                // and persistEntity gets true where creation passes false.
                trimHosts(connectionConfiguration);
                validateConnection(connectionConfiguration);
                cryptPasswords(CryptMode.ENCRYPT, connectionConfiguration);
                persistEntity(connectionConfiguration, true);
                cryptPasswords(CryptMode.DECRYPT, connectionConfiguration);
            });
        // retrieve an up to date connection for broadcast
        eventBus.publish(new ConnectionUpdated(null, get(connectionConfiguration.getId())));

    }

    @Override
    public ConnectionConfiguration get(String connectionId)
    {
        // loadEntity reads the file for the id, and passwords are decrypted before the object
        // leaves the read lock.
        return WorkWithinLockUtil.get(repoReadWriteLock.readLock(), 10000L, () ->
                {
                    ConnectionConfiguration connectionConfiguration = loadEntity(connectionId);
                    cryptPasswords(CryptMode.DECRYPT, connectionConfiguration);
                    return connectionConfiguration;
                }
        );
    }

    @Override
    public void delete(String connectionId)
    {
        // Only the file is removed under the write lock; the deleted event carries just the id.
        WorkWithinLockUtil.work(repoReadWriteLock.writeLock(), 10000L, () ->
            {
                deleteEntity(connectionId);
            });
        eventBus.publish(new ConnectionDeleted(null, connectionId));
    }

    private void cryptSSLConfPassword(CryptMode cryptMode, Optional<SSLConfiguration> sslConfigurationOptional)
    {
        // Only a present configuration with a non-null store password is changed, and its password
        // is replaced in place with the crypter's output for the given mode.
        if (sslConfigurationOptional.isPresent())
        {
            SSLConfiguration sslConfiguration = sslConfigurationOptional.get();
            if (sslConfiguration.getStorePassword() != null)
            {
                sslConfiguration.setStorePassword(crypter.crypt(cryptMode, sslConfiguration.getStorePassword()));
            }
        }
    }

    private void cryptPasswords(CryptMode cryptMode, ConnectionConfiguration connectionConfiguration)
    {
        // Null passwords are skipped; the client and server store passwords follow through
        // cryptSSLConfPassword. The object is changed in place, so ENCRYPT and DECRYPT calls must
        // stay paired or it is left holding ciphertext.
        if (connectionConfiguration.getPassword() != null)
        {
            connectionConfiguration.setPassword(crypter.crypt(cryptMode, connectionConfiguration.getPassword()));
        }
        cryptSSLConfPassword(cryptMode, connectionConfiguration.getClientSSLConfiguration());
        cryptSSLConfPassword(cryptMode, connectionConfiguration.getServerSSLConfiguration());
    }

    @Override
    public String getExamplesDirectory()
    {
        // Built with the system file separator, e.g. "examples/connections" on Unix.
        return "examples" + System.getProperty("file.separator") + "connections";
    }

    /**
     * Validates the configuration and removes any notifications in the client configuration that are not
     * present in the server configuration.
     */
    public static void validateConnection(ConnectionConfiguration config, ConnectionConfiguration serverConfig)
    {
        Map<String, Notification> notifications = config.getConnectionNotifications();
        Map<String, Notification> serverNotifications = serverConfig.getConnectionNotifications();

        // We should always have valid maps, but just in case
        if (notifications != null && serverNotifications != null)
        {
            // Keys are collected first and removed afterwards, so the map is not modified while
            // its key set is being iterated. Example: client keys {a, b} and server keys {a}
            // remove and log b.
            Set<String> keysToRemove = Sets.newHashSet();
            notifications.keySet().forEach(key ->
                {
                    if (!serverNotifications.containsKey(key))
                    {
                        logger.warn("Removing notification from client config that is not present on the server, id: {}", key);
                        keysToRemove.add(key);
                    }
                });

            keysToRemove.forEach(notifications::remove);
        }
        else
        {
            logger.warn("Notifications entry is NULL for client or server connection config");
        }

        // validate anyway
        validateConnection(config);
    }

    /**
     * Check that the connection host IP address look correct to defend against human data-entry errors and
     * collect together all other configuration errors.
     */
    public static void validateConnection(ConnectionConfiguration config)
    {
        // Checks run in order and stop at the first failure, each thrown as
        // StudioError.invalidRequest: name, port range, host list, each host, username against
        // password, then SSL stores. The repository calls this before encryption, so the password
        // checks see plaintext.
        if (StringUtils.isEmpty(config.getName()))
        {
            throw StudioError.invalidRequest("Connection name is required");
        }
        // Example: 0, which a JSON document without a port produces, and 70000 are rejected; 9042
        // passes.
        if (config.getPort() <= 0 || config.getPort() > 65535)
        {
            throw StudioError.invalidRequest(String.format("Invalid connection port %d, valid ports are between 1 and 65535",
                                                           config.getPort()));
        }

        if(config.getConnectionHosts() == null || config.getConnectionHosts().isEmpty()) {
            throw StudioError.invalidRequest("No hosts addresses given");
        }
        // Hosts are trimmed here as well, since the two-argument form reaches this method without
        // trimming first.
        trimHosts(config);
        for (String address : config.getConnectionHosts())
        {
            if (address == null)
            {
                throw StudioError.invalidRequest("Invalid address, only valid IP addresses are allowed, null given");
            }
            if (StringUtils.isEmpty(address))
            {
                throw StudioError.invalidRequest("Invalid address, address must not be empty");
            }
            try
            {
                InetAddresses.forString(address);
            }
            catch (IllegalArgumentException e)
            {
                // Not a valid IP address, but it could be a hostname. Note this call ends up going to the DNS server.
                try
                {
                    InetAddress.getByName(address);
                }
                catch (UnknownHostException ex)
                {
                    // An unresolvable name is rejected with the address quoted in the message.
                    throw StudioError.invalidRequest(String.format("Invalid address or hostname '%s', only valid IP and " +
                                    "valid hostnames addresses are allowed",
                            address));
                }
            }
        }

        // An empty username with a non-empty password is rejected; both empty, or a username
        // without a password, pass.
        if (StringUtils.isEmpty(config.getUsername()) && !StringUtils.isEmpty(config.getPassword()))
        {
            throw StudioError.invalidRequest("Username cannot be empty if a password is specified");
        }

        // A present Optional always has a non-empty store path or password because of
        // ConnectionConfiguration's keep rule; validateSSLConfig then requires both plus an
        // existing file, labelled "truststore" for the server store and "keystore" for the client
        // store.
        if (config.getServerSSLConfiguration().isPresent())
        {
            SSLConfiguration serverConfig = config.getServerSSLConfiguration().get();
            validateSSLConfig(serverConfig, "truststore");
        }

        if (config.getClientSSLConfiguration().isPresent())
        {
            SSLConfiguration sslConfig = config.getClientSSLConfiguration().get();
            validateSSLConfig(sslConfig, "keystore");
        }
    }

    private static void validateSSLConfig(SSLConfiguration sslConfig, String storeType)
    {
        if (sslConfig.getStorePassword() == null || sslConfig.getStorePassword().isEmpty())
        {
            throw StudioError.invalidRequest(String.format("SSL configuration: %s password cannot be empty", storeType));
        }
        if (StringUtils.isEmpty(sslConfig.getStorePath()))
        {
            throw StudioError.invalidRequest(String.format("SSL configuration: %s path cannot be empty", storeType));
        }

        File f = new File(sslConfig.getStorePath());
        // The path must exist on this machine and must not be a directory.
        if (!f.exists() || f.isDirectory())
        {
            throw StudioError.invalidRequest(String.format("SSL configuration: %s file doesn't exist", storeType));
        }
    }

    private static void trimHosts(ConnectionConfiguration connectionConfiguration)
    {
        // A null list is left alone; otherwise each entry is trimmed, and setConnectionHosts trims
        // it again.
        if (connectionConfiguration.getConnectionHosts() != null)
        {
            connectionConfiguration.setConnectionHosts(connectionConfiguration.getConnectionHosts().stream()
                    .map(String::trim)
                    .collect(Collectors.toList()));
        }
    }

    public ConnectionConfiguration clearNotificationsAssociatedWithPriorRelease(ConnectionConfiguration config)
    {

        String currentStudioVersion = StudioVersionUtil.getStudioVersion();
        // Without a current version nothing is removed and the argument comes back unchanged.
        if (StringUtils.isNotEmpty(currentStudioVersion))
        {
            VersionNumber currentVersion = VersionNumber.parse(currentStudioVersion);

            Set<String> notificationsToRemove = Sets.newHashSet();

            // Example: with current version 2.0.0, a notification stamped 1.5.0 compares lower and
            // is removed, while one stamped 2.0.0 or with no version is kept.
            for(Notification existingNotification: config.getConnectionNotifications().values())
            {
                if(StringUtils.isNotEmpty(existingNotification.studioVersion))
                {
                    VersionNumber versionWhenNotificationGenerated = VersionNumber.parse(existingNotification.studioVersion);
                    if(versionWhenNotificationGenerated.compareTo(currentVersion) < 0)
                    {
                        logger.debug("Clearing notification with message {} associated with prior release", existingNotification.message);
                        // The id field is collected and later used as the map key, so removal only
                        // takes effect where the key equals the notification's id; collecting
                        // first also keeps the map unchanged while its values are iterated.
                        notificationsToRemove.add(existingNotification.id);
                    }
                }
                else
                {
                    logger.warn("Could not find version of Studio associated with notification to detect if notification that should be cleared");
                }
            }

            // Nothing is written when no notification is outdated; otherwise the object returned
            // is the copy read back from file, not the argument.
            if(notificationsToRemove.size() > 0)
            {
                // A separate effectively final variable is needed because config is reassigned
                // below and the lambda cannot capture it.
                ConnectionConfiguration finalConfig = config;
                notificationsToRemove.forEach(id ->
                    {
                        Notification notification = finalConfig.getConnectionNotifications().remove(id);
                    });

                // editing the connection publishes the updated copy with the notifications removed via the event bus
                editConnection(config);

                // refetch to know it was actually updated
                config = get(config.getId());
            }

        } else
        {
            logger.warn("Could not find latest version of Studio to detect notifications that should be cleared");
        }

        return config;
    }
}
