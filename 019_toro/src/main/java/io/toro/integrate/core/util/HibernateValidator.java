package io.toro.integrate.core.util;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Bean Validation of the server's model objects.
 */
public final class HibernateValidator {

    private static volatile Validator validator;

    private HibernateValidator() {
    }

    private static Validator validator() {
        if (validator == null) {
            synchronized (HibernateValidator.class) {
                if (validator == null) {
                    validator = Validation.buildDefaultValidatorFactory().getValidator();
                }
            }
        }
        return validator;
    }

    /** The violations by property, or null when the object is valid. */
    public static Map<String, String> validate(Object object) {
        Set<ConstraintViolation<Object>> violations = validator().validate(object);
        if (violations.isEmpty()) {
            return null;
        }
        Map<String, String> errors = new TreeMap<>();
        for (ConstraintViolation<Object> violation : violations) {
            errors.merge(violation.getPropertyPath().toString(), violation.getMessage(), (a, b) -> a + "; " + b);
        }
        return errors;
    }

    /** The messages of the violations the value would cause as that property of that type. */
    public static <T> Set<String> validateValue(Class<T> type, String property, Object value) {
        return validator().validateValue(type, property, value).stream()
                .map(ConstraintViolation::getMessage)
                .collect(Collectors.toCollection(java.util.TreeSet::new));
    }
}
