/*
 * Maps HistoryMetadata to and from V1HistoryMetadata under the id "v1_history_metadata". Content
 * never crosses; optional name and description become nullable strings on the way out and are
 * wrapped back into Optionals on the way in.
 */
package com.datastax.studio.history.serialization;

import com.datastax.studio.common.serialization.ProtocolBuffersJsonSerializer;
import com.datastax.studio.history.HistoryMetadata;
import com.datastax.studio.history.HistoryRevisionTriggerType;
import com.google.common.collect.Sets;

import java.util.Optional;

public class V1HistoryMetadataSerializer extends ProtocolBuffersJsonSerializer<HistoryMetadata, V1HistoryMetadata> {

    public V1HistoryMetadataSerializer() {
        super(V1HistoryMetadata.class);
    }

    @Override
    protected HistoryMetadata toCurrent(V1HistoryMetadata serializedMetadata) {
      // Null name or description fields read back as Optional.empty, so an absent value stays
      // absent over a round trip.
      return new HistoryMetadata(
          serializedMetadata.revisionNumber, serializedMetadata.createdTime,
          // Null content since we don't serialize the content
          null,
          Optional.ofNullable(serializedMetadata.revisionName),
          Optional.ofNullable(serializedMetadata.revisionDescription),
          serializedMetadata.revisionTriggerCodes
      );
    }

    @Override
    protected V1HistoryMetadata toSerialized(HistoryMetadata metadata) {
        // Null trigger codes are replaced by a set holding only UNKNOWN's code, 0, so the stored
        // set is never null; reading such a record back gives {0}, not null.
        return new V1HistoryMetadata(
            metadata.revisionNumber, metadata.createdTime,
            metadata.revisionName.isPresent() ? metadata.revisionName.get() : null,
            metadata.revisionDescription.isPresent() ? metadata.revisionDescription.get() : null,
            metadata.revisionTriggerCodes != null ? metadata.revisionTriggerCodes
              : Sets.newHashSet(HistoryRevisionTriggerType.UNKNOWN.code)
        );
    }

    @Override
    public String id() {
        return "v1_history_metadata";
    }

    @Override
    public Class<HistoryMetadata> serializesType() {
        return HistoryMetadata.class;
    }
}
