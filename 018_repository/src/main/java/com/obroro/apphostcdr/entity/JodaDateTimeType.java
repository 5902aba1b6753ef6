package com.obroro.apphostcdr.entity;

import java.sql.Timestamp;
import java.util.Date;

import org.hibernate.boot.model.TypeContributions;
import org.hibernate.boot.model.TypeContributor;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.AbstractSingleColumnStandardBasicType;
import org.hibernate.type.descriptor.WrapperOptions;
import org.hibernate.type.descriptor.java.AbstractTypeDescriptor;
import org.hibernate.type.descriptor.sql.TimestampTypeDescriptor;
import org.joda.time.DateTime;

/**
 * Converts a Joda DateTime to and from a SQL timestamp (in the JVM's time zone). Hibernate finds it
 * through META-INF/services and registers it under the Joda class name, so it serves both the entity
 * attribute and the DateTime parameters of the native queries, which a JPA AttributeConverter would
 * leave to be bound as serialized bytes.
 */
public class JodaDateTimeType extends AbstractSingleColumnStandardBasicType<DateTime> implements TypeContributor {

  public JodaDateTimeType() {
    super(TimestampTypeDescriptor.INSTANCE, new AbstractTypeDescriptor<DateTime>(DateTime.class) {

      @Override
      public String toString(DateTime value) {
        return value.toString();
      }

      @Override
      public DateTime fromString(String string) {
        return DateTime.parse(string);
      }

      @Override
      @SuppressWarnings("unchecked")
      public <X> X unwrap(DateTime value, Class<X> type, WrapperOptions options) {
        if (value == null) {
          return null;
        }
        if (Timestamp.class.isAssignableFrom(type) || Date.class.equals(type)) {
          return (X) new Timestamp(value.getMillis());
        }
        throw unknownUnwrap(type);
      }

      @Override
      public <X> DateTime wrap(X value, WrapperOptions options) {
        if (value == null) {
          return null;
        }
        if (value instanceof Date) {
          return new DateTime(((Date) value).getTime());
        }
        throw unknownWrap(value.getClass());
      }
    });
  }

  @Override
  public String getName() {
    return "joda_datetime";
  }

  @Override
  protected boolean registerUnderJavaType() {
    return true;
  }

  @Override
  public void contribute(TypeContributions typeContributions, ServiceRegistry serviceRegistry) {
    typeContributions.contributeType(this);
  }
}
