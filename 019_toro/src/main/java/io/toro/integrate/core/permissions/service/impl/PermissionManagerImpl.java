/*
 * Manages users and groups stored through userGroupDao, and exposes them to Spring Security
 * through loadUserByUsername. It also issues and looks up OAuth2 tokens through tokenManager. At
 * startup afterPropertiesSet creates the ESBAPIAdminGroup group if it is missing. save validates
 * users and groups before persisting them, and encrypts a user's password unless it already
 * matches the stored one. Deleting a user or group removes the row first, then strips the name
 * from every package's .security files; deleting a user then also revokes its token.
 */
package io.toro.integrate.core.permissions.service.impl;

import com.google.common.collect.ImmutableMap;

import io.toro.integrate.StringMethods;
import io.toro.integrate.core.esbpackage.manager.PackageManager;
import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.exception.ToroRuntimeException;
import io.toro.integrate.core.exception.esbpackage.IntegratePackageException;
import io.toro.integrate.core.permissions.dao.UserGroupDao;
import io.toro.integrate.core.permissions.model.User;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.permissions.model.UserModel;
import io.toro.integrate.core.permissions.service.PermissionManager;
import io.toro.integrate.core.security.ESBAuthorityType;
import io.toro.integrate.core.security.ESBGrantedAuthority;
import io.toro.integrate.core.util.ESBLogger;
import io.toro.integrate.core.util.HibernateValidator;
import io.toro.integrate.core.util.ServiceGroupUtils;
import io.toro.integrate.security.oauth.OAuth2TokenManager;
import io.toro.integrate.security.oauth.dao.model.ESBOAuth2AccessToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.Assert;

/**
 * Implementation of the user permission manager which implements the UserDetailsService interface
 * so that it's visible to Spring Security.
 */
@Service
@Transactional
public class PermissionManagerImpl implements PermissionManager, UserDetailsService, InitializingBean {

    protected final ESBLogger logger = new ESBLogger(getClass());

    @Autowired
    private UserGroupDao userGroupDao;

    @Autowired
    private OAuth2TokenManager tokenManager;

    /**
     * Used only to list packages when security files are cleaned up after a delete.
     */
    @Autowired
    PackageManager packageManager;

    @Autowired
    private PlatformTransactionManager transactionManager;

    @Override
    public void afterPropertiesSet() throws Exception {
        Assert.notNull(userGroupDao, "userGroupDao must be set");
        Assert.notNull(tokenManager, "tokenManager must be set");
        TransactionTemplate tmpl = new TransactionTemplate(transactionManager);
        tmpl.execute(new TransactionCallbackWithoutResult() {

            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                try {
                    // Ensure the admin user group exists.
                    if (findGroup("ESBAPIAdminGroup") == null) {
                        userGroupDao.save(new UserGroup("ESBAPIAdminGroup"));
                    }
                } catch (ToroException e) {
                    // Marks the transaction for rollback and rethrows unchecked, because the
                    // callback cannot throw ToroException; the failure then aborts bean
                    // initialization.
                    status.setRollbackOnly();
                    throw new ToroRuntimeException(e);
                }
            }
        });
    }

    public void init() throws ToroException {
    }


    /**
     * Checks a User or a UserGroup by its own rules, rejects any other UserModel subtype, and
     * persists only after every check passes.
     */
    @Override
    public void save(UserModel entity) throws ToroException {
        if (entity instanceof User) {
            User user = (User) entity;
            // The 60-character limit applies to the password as supplied, before any encryption
            // below; a null password skips this check.
            if (user.getPassword() != null && user.getPassword().length() > 60) {
                throw new ToroException("Password Exceeded 60 characters.");
            }

            // The reserved-name check is an exact, case-sensitive match, so "role_ecc" is
            // accepted.
            if (user.getUsername().equals("ROLE_ECC")) {
                throw new ToroException("ROLE_ECC is a reserved word. Considering other name for the user");
            }
            // validate returns null when there are no violations; otherwise the map's toString
            // becomes the exception message.
            Map<String, String> errors = HibernateValidator.validate(user);
            if (errors != null) {
                throw new ToroException(errors.toString());
            }

            // Ensure password is encrypted
            User existing = findUser(user.getUsername());
            // A password equal to the stored one is taken as already encrypted and kept; otherwise
            // it is encrypted. Re-saving a loaded user keeps its stored hash, while a new user
            // with "secret" has "secret" encrypted.
            if (existing == null || !existing.getPassword().equals(user.getPassword())) {
                user.setPassword(StringMethods.encrypt(user.getPassword()));
            }

        } else if (entity instanceof UserGroup) {
            UserGroup group = (UserGroup) entity;

            if (group.getName().equals("ROLE_ECC")) {
                throw new ToroException("ROLE_ECC is a reserved word. Considering other name for the usergroup");
            }
            Map<String, String> errors = HibernateValidator.validate(group);
            if (errors != null) {
                throw new ToroException(errors.toString());
            }
        } else {
            throw new ToroException("No available selections for UserModel entity");
        }
        userGroupDao.save(entity);
    }

    @Override
    public void addUserToGroup(String username, String groupName) throws ToroException {
        try {
            User user = userGroupDao.getUser(username);
            UserGroup group = userGroupDao.getUserGroup(groupName);
            // The groups are copied into a new HashSet, which then replaces the user's collection
            // instead of the original being changed in place.
            Set<UserGroup> userGroups = new HashSet<UserGroup>(user.getUserGroups());
            userGroups.add(group);
            user.setUserGroups(userGroups);
            userGroupDao.save(user);
        } catch (ToroException ex) {
            throw ex;
        }
    }

    @Override
    public void removeUserFromGroup(String username, String groupname) throws ToroException {
        try {
            User user = userGroupDao.getUser(username);
            // Removes by exact name, changing the user's own group set before saving; an unknown
            // group name leaves the set unchanged.
            user.getUserGroups().removeIf(group -> group.getName().equals(groupname));
            userGroupDao.save(user);
        } catch (ToroException ex) {
            throw ex;
        }
    }

    /**
     * Order matters: the DAO delete runs first, then the security-file cleanup, then token
     * revocation. IOExceptions from the file step are only logged, but other exceptions from it
     * propagate after the row is already deleted, and the token is then not revoked.
     */
    @Override
    public void deleteUser(String id) throws ToroException {
        userGroupDao.deleteUser(id);
        try {
            deletePropertyOnSecurityFile("users", id);
        } catch (IOException e) {
            logger.error("error removing user {} on the security files", id);
        }
        tokenManager.revokeToken(id);
    }

    @Override
    public void deleteGroup(String id) throws ToroException {
        // The comparison ignores case, so "esbapiadmingroup" is refused too. Groups have no token
        // to revoke.
        if (id.equalsIgnoreCase("ESBAPIAdminGroup")) {
            throw new ToroException("Deleting %s is not allowed.", new Object[]{"ESBAPIAdminGroup"});
        }
        userGroupDao.deleteUserGroup(id);
        try {
            deletePropertyOnSecurityFile("groups", id);
        } catch (IOException e) {
            logger.error("error removing usergroup {} on the security files", id);
        }
    }

    @Override
    public List<User> findUsers() throws ToroException {
        return userGroupDao.getAllUsers();
    }

    public List<User> findUsers(String keyword, String group) {
        return userGroupDao.getAllUsers(keyword, group);
    }

    @Deprecated
    public List<User> findUsers(Predicate<User> predicate) throws ToroException {
        // Loads every user and filters in memory.
        return findUsers().stream().filter(predicate).collect(Collectors.toList());
    }

    @Override
    public List<UserGroup> findGroups() throws ToroException {
        return userGroupDao.getAllUserGroups();
    }

    @Override
    public List<UserGroup> findGroupsByNames(List<String> names) {
        // A null or empty name list returns an empty list without a DAO call.
        if (names == null || names.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            return userGroupDao.findGroupsByNames(names);
        } catch (Exception e) {
            // Any DAO failure also gives an empty list, so callers cannot tell an error apart from
            // having no matches.
            return Collections.emptyList();
        }
    }

    @Override
    public User findUser(String username) throws ToroException {
        return userGroupDao.getUser(username);
    }

    /**
     * Returns null for an unknown user, a wrong password or any exception. Otherwise it encrypts
     * the given password and compares it with the stored encrypted value.
     */
    @Override
    public User findUser(String username, String password) {
        try {
            User user = userGroupDao.getUser(username);
            if (user == null) {
                return null;
            }
            // Since password is encrypted in the database,encrypt it for comparison
            String pwd = StringMethods.encrypt(password);
            if (!user.getPassword().equals(pwd)) {
                return null;
            }
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    public User findUserByEmail(String email) {
        try {
            return userGroupDao.getUserByEmail(email);
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public UserGroup findGroup(String name) throws ToroException {
        return userGroupDao.getUserGroup(name);
    }

    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        User user = null;
        try {
            user = userGroupDao.getUser(username);
        } catch (ToroException ex) {
            // A DAO failure and a missing user both surface as UsernameNotFoundException, which
            // Spring Security treats as a failed login.
            throw new UsernameNotFoundException(String.format("User '%s' not found.", username), ex);
        }
        if (user == null) {
            throw new UsernameNotFoundException(String.format("User '%s' not found.", username));
        }
        if (!user.isEnabled()) {
            throw new DisabledException(String.format("User '%s' is disabled.", username));
        }

        // Create list of granted authorities
        List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
        // A user "ana" in groups A and B gets four authorities: ESB, an ESB_USER authority for
        // "ana", and one ESB_GROUP authority each for A and B.
        authorities.add(ESBAuthorityType.ESB);
        authorities.add(new ESBGrantedAuthority(username, ESBGrantedAuthority.RoleType.ESB_USER));
        // Add each group the user belongs to
        for (UserGroup group : user.getUserGroups()) {
            authorities.add(new ESBGrantedAuthority(group.getName(), ESBGrantedAuthority.RoleType.ESB_GROUP));
        }

        // Account-non-expired, credentials-non-expired and account-non-locked are always true
        // here; only the enabled flag comes from the user. The password passed on is the stored
        // encrypted value.
        return new org.springframework.security.core.userdetails.User(user.getUsername(),
                user.getPassword(),
                user.isEnabled(),
                true,
                true,
                true,
                authorities);
    }

    @Override
    public OAuth2AccessToken generateToken(User user) throws ToroException {
        return tokenManager.generateToken(user);
    }

    @Override
    public OAuth2AccessToken findOAuth2AccessTokenByUser(User user) throws ToroException {
        ESBOAuth2AccessToken esboAuth2AccessToken = tokenManager.findESBOAuth2AccessTokenByESBUser(user);
        // Returns null when the user has no token record.
        if (esboAuth2AccessToken == null) {
            return null;
        }
        return esboAuth2AccessToken.getToken();
    }

    /**
     * For each .security file of each package, the file removes name from the list under key and
     * reads the list under the other key. If both lists are then empty the file is deleted;
     * otherwise it is rewritten with only the users and groups keys. For example, a file with
     * users [bob] and no groups is deleted once bob is removed.
     */
    private void deletePropertyOnSecurityFile(String key, String name) throws IntegratePackageException, IOException {
        for (ESBPackage esbPackage : packageManager.getPackages()) {
            for (Path securityFilePath : getPackageSecurityFiles(esbPackage)) {
                List<String> keyValues = ServiceGroupUtils.get(securityFilePath).get(key) == null ?
                        Collections.emptyList() : (List<String>) ServiceGroupUtils.get(securityFilePath).get(key);

                keyValues.remove(name);

                // "groups" maps to "users", and any other key maps to "groups".
                String other = key.equals("groups") ? "users" : "groups";

                List<String> otherKeyValue = getOtherSecurityFileValue(securityFilePath, other);

                if (keyValues.isEmpty() && otherKeyValue.isEmpty()) {
                    ServiceGroupUtils.delete(securityFilePath);
                } else {
                    ServiceGroupUtils.save(securityFilePath, ImmutableMap.of(key, keyValues, other, otherKeyValue));
                }

            }
        }
    }

    private List<Path> getPackageSecurityFiles(ESBPackage esbPackage) throws IntegratePackageException, IOException {
        // Walks the whole code-home tree recursively and keeps paths ending in ".security";
        // try-with-resources closes the directory stream.
        try (Stream<Path> paths = Files.walk(esbPackage.getCodeHome())) {
            return paths
                    .filter(p -> p.toString()
                            .endsWith(".security"))
                    .collect(Collectors.toList());
        }
    }

    private List<String> getOtherSecurityFileValue(Path path, String otherKey) {
        // A missing key yields an empty list.
        return ServiceGroupUtils.get(path).get(otherKey) == null ?
                Collections.emptyList() : (List<String>) ServiceGroupUtils.get(path).get(otherKey);
    }

}
