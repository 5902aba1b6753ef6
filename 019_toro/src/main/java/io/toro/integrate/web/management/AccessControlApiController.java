/*
 * Exposes REST operations under the access-control path for managing users, groups, group
 * membership, passwords and OAuth2 tokens, delegating to PermissionManager. Permission-model
 * objects are converted to API views with UserToUser and UserGroupToGroup before being returned.
 * The private getRequiredUser and getRequiredGroup helpers turn a missing record into a 404 and a
 * lookup failure into a 500. Many endpoints call them before writing, so unknown names fail before
 * any change is made. Other errors are rethrown as APIException carrying an HTTP status.
 */
package io.toro.integrate.web.management;

import io.swagger.annotations.Api;
import io.toro.common.data.Pageable;
import io.toro.integrate.StringMethods;
import io.toro.integrate.core.access.AccessToken;
import io.toro.integrate.core.access.Group;
import io.toro.integrate.core.access.PaginatedGroup;
import io.toro.integrate.core.access.PaginatedUser;
import io.toro.integrate.core.access.PasswordChangePayload;
import io.toro.integrate.core.access.User;
import io.toro.integrate.core.api.APIException;
import io.toro.integrate.core.exception.ToroException;
import io.toro.integrate.core.permissions.model.UserGroup;
import io.toro.integrate.core.permissions.service.PermissionManager;
import io.toro.integrate.core.response.Paginated;
import io.toro.integrate.core.security.ESBAuthorityType;
import io.toro.integrate.core.util.HibernateValidator;
import io.toro.integrate.core.util.Throwables;
import io.toro.integrate.web.function.UserGroupToGroup;
import io.toro.integrate.web.function.UserToUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.common.OAuth2AccessToken;
import org.springframework.validation.BindingResult;
import org.springframework.validation.MapBindingResult;
import org.springframework.validation.Validator;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = ApiUrl.ACCESS,
        produces = {
                MediaType.APPLICATION_JSON_VALUE,
                MediaType.APPLICATION_XML_VALUE})
@Api(value = "access-control", description = "Access control API")
@SuppressWarnings("Duplicates")
public class AccessControlApiController {
    private final PermissionManager permissionManager;
    // Built once in the constructor and shared by the list and single-user endpoints. Some methods
    // build fresh converters instead.
    private final UserToUser userFunction;
    private final UserGroupToGroup groupFunction;
    private final Validator validator;

    @Autowired
    AccessControlApiController(final PermissionManager permissionManager,
                               @Qualifier("mvcValidator") final Validator validator) {
        this.permissionManager = permissionManager;
        this.validator = validator;
        this.userFunction = new UserToUser();
        this.groupFunction = new UserGroupToGroup();
    }

    // Loads every user, converts them, and only then lets Paginated.create apply the predicate and
    // page, so filtering and paging happen in memory.
    @RequestMapping(value = "/users", method = RequestMethod.GET)
    ResponseEntity<Paginated<User>> getUsers(final Predicate<User> predicate,
                                             final Pageable pageable) {
        try {
            final List<User> users = permissionManager
                    .findUsers()
                    .stream()
                    .map(userFunction)
                    .collect(Collectors.toList());
            Paginated<User> payload = Paginated.create(users, predicate, pageable, PaginatedUser.builder());
            return ResponseEntity.ok(payload);
        } catch (ToroException e) {
            throw new APIException("Unable to fetch users (" + e.getMessage() + ")",
                    HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }
    }

    // Group names are resolved first, so an unknown group fails with 404 before the user is built,
    // validated or saved.
    @RequestMapping(value = "/users", method = RequestMethod.POST)
    ResponseEntity<User> saveUser(@RequestBody final User.Payload payload) {
        final Set<UserGroup> groups = payload
                .groups()
                .stream()
                .map(this::getRequiredGroup)
                .collect(Collectors.toSet());

        // Every field comes from the payload, including id and password, and the user is saved
        // only if validation finds no errors.
        final io.toro.integrate.core.permissions.model.User user = new io.toro.integrate.core.permissions.model.User();
        user.setDisplayName(payload.displayName());
        user.setEmailAddress(payload.emailAddress());
        user.setPassword(payload.password());
        user.setId(payload.id());
        user.setEnabled(payload.enabled());
        user.setUserGroups(groups);
        user.setUsername(payload.username());

        // Collects constraint violations under the object name "user". Any violation becomes a 400
        // that carries the field errors.
        final BindingResult result = new MapBindingResult(new LinkedHashMap<>(), "user");
        validator.validate(user, result);
        if (result.hasErrors()) {
            throw new APIException("Unable to save user", HttpStatus.BAD_REQUEST.value())
                    .setFieldErrors(result);
        }

        final User saved;
        try {
            permissionManager.save(user);
            // Re-reads the user by username after saving, so the response shows the stored state,
            // not the payload.
            saved = new UserToUser().apply(permissionManager.findUser(user.getUsername()));
        } catch (ToroException e) {
            throw new APIException("Unable to save user (" + e.getMessage() + ")", e);
        }

        return ResponseEntity.ok(saved);
    }

    // The path username is authoritative. A payload username may be omitted, but if given it must
    // match or the request fails with 400. The username itself is never changed.
    @RequestMapping(value = "/users/{username:.+}", method = RequestMethod.PUT)
    ResponseEntity<User> updateUser(@PathVariable String username, @RequestBody final User.Payload payload) {
        if (payload.username() != null && !payload.username().equals(username)) {
            throw new APIException("Usernames [" + username + "] and [" + payload.username() + "] do not match",
                    HttpStatus.BAD_REQUEST.value());
        }

        final io.toro.integrate.core.permissions.model.User user = getRequiredUser(username);
        // The id check runs only when the payload sends an id.
        if (payload.id() != null && !user.getId().equals(payload.id())) {
            throw new APIException("User id in request [" + payload.id() + "] does not match " +
                    "stored id [" + user.getId() + "]");
        }

        final Set<UserGroup> groups = payload
                .groups()
                .stream()
                .map(this::getRequiredGroup)
                .collect(Collectors.toSet());

        user.setDisplayName(payload.displayName());
        user.setEmailAddress(payload.emailAddress());
        user.setEnabled(payload.enabled());
        user.setUserGroups(groups);
        // A null password keeps the stored one, so clients can update other fields without
        // resending it.
        if (payload.password() != null) {
            user.setPassword(payload.password());
        }

        final BindingResult result = new MapBindingResult(new LinkedHashMap<>(), "user");
        validator.validate(user, result);
        if (result.hasErrors()) {
            throw new APIException("Unable to save user", HttpStatus.BAD_REQUEST.value())
                    .setFieldErrors(result);
        }

        final User saved;
        try {
            permissionManager.save(user);
            saved = new UserToUser().apply(permissionManager.findUser(user.getUsername()));
        } catch (ToroException e) {
            throw new APIException("Unable to save user (" + e.getMessage() + ")", e);
        }

        return ResponseEntity.ok(saved);
    }

    // The user is looked up before the authority check, so an unknown username gives 404 even to a
    // caller without the ECC authority. Callers who have it get 403 only when the user exists.
    @RequestMapping(value = "/users/{username:.+}", method = RequestMethod.GET)
    ResponseEntity<User> getUser(@PathVariable String username, Authentication authentication) {
        try {
            final io.toro.integrate.core.permissions.model.User found = getRequiredUser(username);
            boolean isEccUser = authentication.getAuthorities()
                    .stream()
                    .anyMatch(authority -> Objects.equals(authority, ESBAuthorityType.ECC));
            if (!isEccUser) {
                throw new APIException("Request is not authenticated as a marketplace user", HttpStatus.FORBIDDEN.value());
            }
            final User user = userFunction.apply(found);
            return ResponseEntity.ok(user);
        } catch (APIException ex) {
            throw ex;
        } catch (Exception e) {
            throw new APIException("Unable to fetch user '" + username + "'. (" + e.getMessage() + ")",
                    HttpStatus.BAD_REQUEST.value(), e);
        }
    }

    // Returns 204 on success. A ToroException from the delete becomes a 400.
    @RequestMapping(value = "/users/{username:.+}", method = RequestMethod.DELETE)
    ResponseEntity deleteUser(@PathVariable String username) {
        try {
            permissionManager.deleteUser(username);
        } catch (ToroException e) {
            throw new APIException("Unable to delete user " + username + " (" + e.getMessage() + ")",
                    HttpStatus.BAD_REQUEST.value(), e);
        }

        return ResponseEntity.noContent().build();
    }

    // Loads the user, sets it enabled and saves it, answering 202 Accepted. An unknown user gives
    // 404 before anything is saved.
    @RequestMapping(value = "/users/{username:.+}/enable", method = RequestMethod.PUT)
    ResponseEntity enableUser(@PathVariable String username) {
        final io.toro.integrate.core.permissions.model.User user = getRequiredUser(username);
        user.setEnabled(true);

        try {
            permissionManager.save(user);
        } catch (ToroException e) {
            throw new APIException("Unable to enable user " + username + " (" + e.getMessage() + ")",
                    HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }

        return ResponseEntity.accepted().build();
    }

    @RequestMapping(value = "/users/{username:.+}/disable", method = RequestMethod.PUT)
    ResponseEntity disableUser(@PathVariable String username) {
        final io.toro.integrate.core.permissions.model.User user = getRequiredUser(username);
        user.setEnabled(false);

        try {
            permissionManager.save(user);
        } catch (ToroException e) {
            throw new APIException("Unable to disable user " + username + " (" + e.getMessage() + ")",
                    HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }

        return ResponseEntity.accepted().build();
    }

    // Verifies the old password, validates the new one, and only then saves. Either check failing
    // gives a 400, and no change is stored.
    @RequestMapping(value = "/users/{username:.+}/change-password", method = RequestMethod.POST)
    ResponseEntity changeUserPassword(@PathVariable String username,
                                      @RequestBody PasswordChangePayload payload) {
        final io.toro.integrate.core.permissions.model.User user = getRequiredUser(username);

        try {
            // The stored password is compared with StringMethods.encrypt applied to the supplied
            // old password.
            boolean isCorrectPassword = user.getPassword().equals(StringMethods.encrypt(payload.oldPassword()));
            if (!isCorrectPassword) {
                throw new APIException("Unable to change password of user [" + username + "]; current password does not match",
                        HttpStatus.BAD_REQUEST.value());
            }

            // Checks the new password against the constraints declared on the User class's
            // password property. Each returned string is one violation message.
            Set<String> ops = HibernateValidator.validateValue(
                    io.toro.integrate.core.permissions.model.User.class,
                    "password",
                    payload.newPassword());
            if (!ops.isEmpty()) {
                // Violations are returned under the single field "password".
                Map<String, List<String>> fieldErrors = new TreeMap<>();
                fieldErrors.put("password", new ArrayList<>(ops));
                APIException exception = new APIException("Unable to change password of user [" + username + "]; new password contains violations",
                        HttpStatus.BAD_REQUEST.value());
                exception.setFieldErrors(fieldErrors);
                throw exception;
            }

            user.setPassword(payload.newPassword());
            permissionManager.save(user);
        } catch (ToroException e) {
            throw new APIException("Unable to change password of user [" + username + "] (" + e.getMessage() + ")",
                    HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }

        return ResponseEntity.noContent().build();
    }

    // Always issues a new token through the permission manager, even if the user already has one.
    @RequestMapping(value = "/users/{username:.+}/token", method = RequestMethod.POST)
    ResponseEntity<AccessToken> generateUserToken(@PathVariable String username) {
        final io.toro.integrate.core.permissions.model.User user = getRequiredUser(username);

        try {
            final OAuth2AccessToken token = permissionManager.generateToken(user);
            final AccessToken accessToken = AccessToken.create(
                    token.getValue(),
                    token.getRefreshToken().getValue(),
                    token.getExpiration());

            return ResponseEntity.ok(accessToken);
        } catch (ToroException e) {
            throw new APIException("Unable to generate token for user [" + username + "]",
                    HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }
    }

    // Returns the user's existing token and generates one only when none is found. Both paths
    // return the access value, refresh value and expiration.
    @RequestMapping(value = "/users/{username:.+}/token", method = RequestMethod.GET)
    ResponseEntity<AccessToken> getUserToken(@PathVariable String username) {
        final io.toro.integrate.core.permissions.model.User user = getRequiredUser(username);

        try {
            OAuth2AccessToken token = permissionManager.findOAuth2AccessTokenByUser(user);
            if (token == null) {
                token = permissionManager.generateToken(user);
            }
            final AccessToken accessToken = AccessToken.create(
                    token.getValue(),
                    token.getRefreshToken().getValue(),
                    token.getExpiration());

            return ResponseEntity.ok(accessToken);
        } catch (ToroException e) {
            throw new APIException("Unable to fetch user [" + username + "]'s token",
                    HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }
    }

    // A null lookup result gives 404. A ToroException from the lookup gives 400.
    @RequestMapping(value = "/groups/{groupName:.+}", method = RequestMethod.GET)
    ResponseEntity<Group> getGroup(@PathVariable String groupName) {
        try {
            final UserGroup found = permissionManager.findGroup(groupName);
            if (found == null) {
                throw new APIException("No group found with name " + groupName, HttpStatus.NOT_FOUND.value());
            }
            final Group group = new UserGroupToGroup().apply(found);
            return ResponseEntity.ok(group);
        } catch (ToroException e) {
            throw new APIException("Unable to fetch group '" + groupName + "'. (" + e.getMessage() + ")",
                    HttpStatus.BAD_REQUEST.value(), e);
        }
    }

    @RequestMapping(value = "/groups", method = RequestMethod.GET)
    ResponseEntity<Paginated<Group>> getGroups(Predicate<Group> predicate ,
                                               Pageable pageable) {
        try {
            final List<Group> groups = permissionManager
                    .findGroups()
                    .stream()
                    .map(groupFunction)
                    .collect(Collectors.toList());
            final Paginated<Group> page = Paginated.create(groups, predicate, pageable, PaginatedGroup.builder());
            return ResponseEntity.ok(page);
        } catch (ToroException e) {
            throw new APIException("Unable to fetch groups (" + e.getMessage() + ")",
                    HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }
    }

    // The group name comes from a request parameter, not the body. The group is saved and then
    // re-read so the response reflects the stored record.
    @RequestMapping(value = "/groups", method = RequestMethod.POST)
    ResponseEntity<Group> saveGroup(@RequestParam String groupName) {
        final Group group;

        try {
            permissionManager.save(new UserGroup(groupName));
            final UserGroup saved = permissionManager.findGroup(groupName);
            group = new UserGroupToGroup().apply(saved);
        } catch (ToroException e) {
            throw new APIException(("Unable to save group " + groupName + " (" + e.getMessage() + ")"),
                    HttpStatus.BAD_REQUEST.value(), e);
        }

        return ResponseEntity.ok(group);
    }

    @RequestMapping(value = "/groups/{groupName:.+}", method = RequestMethod.DELETE)
    ResponseEntity deleteGroup(@PathVariable String groupName) {
        try {
            permissionManager.deleteGroup(groupName);
        } catch (ToroException e) {
            throw new APIException(("Unable to delete group " + groupName + " (" + e.getMessage() + ")"),
                    HttpStatus.BAD_REQUEST.value(), e);
        }

        return ResponseEntity.noContent().build();
    }

    // Both the group and the user are confirmed to exist before the membership change, so either
    // missing gives 404 and nothing is modified.
    @RequestMapping(value = "/groups/{groupName:.+}/users/{username:.+}", method = RequestMethod.PUT)
    ResponseEntity addUserToGroup(@PathVariable String groupName,
                                  @PathVariable String username) {
        try {
            getRequiredGroup(groupName);
            getRequiredUser(username);

            permissionManager.addUserToGroup(username, groupName);

            return ResponseEntity.noContent().build();
        } catch (ToroException e) {
            // The error message comes from the root cause of the ToroException, not from its
            // top-level message.
            final Throwable cause = Throwables.getRootCause(e);
            throw new APIException("Unable to add user " + username + " to group " + groupName,
                    cause.getMessage(), cause);
        }
    }

    // Mirrors addUserToGroup: both names are checked before removal, and errors report the root
    // cause.
    @RequestMapping(value = "/groups/{groupName:.+}/users/{username:.+}", method = RequestMethod.DELETE)
    ResponseEntity removeUserFromGroup(@PathVariable String groupName,
                                       @PathVariable String username) {
        try {
            getRequiredGroup(groupName);
            getRequiredUser(username);

            permissionManager.removeUserFromGroup(username, groupName);

            return ResponseEntity.noContent().build();
        } catch (ToroException e) {
            final Throwable cause = Throwables.getRootCause(e);
            throw new APIException("Unable to add remove user " + username + " from group " + groupName,
                    cause.getMessage(), cause);
        }
    }

    // Shared lookup for the user endpoints. A null result gives 404, and a ToroException gives
    // 500.
    private io.toro.integrate.core.permissions.model.User getRequiredUser(String username) {
        try {
            final io.toro.integrate.core.permissions.model.User found = permissionManager.findUser(username);
            if (found == null) {
                throw new APIException("No user found with name " + username, HttpStatus.NOT_FOUND.value());
            }
            return found;
        } catch (ToroException e) {
            throw new APIException("Failed to retrieve user " + username, HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }
    }

    // Used as a stream mapper when saving or updating users, so the first unknown group name stops
    // the whole request with 404.
    private UserGroup getRequiredGroup(String name) {
        try {
            final UserGroup found = permissionManager.findGroup(name);
            if (found == null) {
                throw new APIException("No group found with name " + name, HttpStatus.NOT_FOUND.value());
            }
            return found;
        } catch (ToroException e) {
            throw new APIException("Failed to retrieve group " + name, HttpStatus.INTERNAL_SERVER_ERROR.value(), e);
        }
    }
}
