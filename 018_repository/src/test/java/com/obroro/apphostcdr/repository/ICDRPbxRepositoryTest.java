/*
 * Tests the repository's call-chain finders and its paged finders against the configured database.
 * Each test saves rows at set offsets from a fixed time and checks which ids come back and in what
 * order.
 */
package com.obroro.apphostcdr.repository;

import static org.assertj.core.api.Assertions.assertThat;

import com.obroro.apphostcdr.entity.JCdrPbx;

import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

/**
 * Replace.NONE keeps the application's own datasource instead of swapping in an embedded one.
 */
@DataJpaTest(showSql = false)
@AutoConfigureTestDatabase(replace = AutoConfigureTestDatabase.Replace.NONE)
class ICDRPbxRepositoryTest {

  /**
   * No zone is given, so the default zone applies, the same one JodaDateTimeType uses for the
   * timestamp column.
   */
  private static final DateTime T = new DateTime(2024, 3, 5, 14, 0, 0);

  @Autowired
  private ICDRPbxRepository repository;

  /**
   * Flushing each row gives it an id in insertion order and makes it visible to the repository's
   * native queries.
   */
  private JCdrPbx cdr(int secondsAfterT, String src, String dst, int type, int duration, String linkedId,
      String transferExtension) {
    JCdrPbx cdr = new JCdrPbx();
    cdr.setDateTime(T.plusSeconds(secondsAfterT));
    cdr.setSource(src);
    cdr.setDestination(dst);
    cdr.setType(type);
    cdr.setDuration(duration);
    cdr.setLinkedId(linkedId);
    cdr.setTransferExtension(transferExtension);
    return repository.saveAndFlush(cdr);
  }

  private static List<Long> ids(List<JCdrPbx> rows) {
    return rows.stream().map(JCdrPbx::getId).collect(Collectors.toList());
  }

  @Test
  void originatedCallFollowsTransferAndLinkedId() {
    // Seed: an originated call (type 0) whose destination ends in the queried "1001", 3 s after T.
    JCdrPbx seed = cdr(3, "100", "0215551001", 0, 60, "L1", "200");
    JCdrPbx transferred = cdr(5, "200", "300", 2, 60, "L2", null);
    JCdrPbx linked = cdr(8, "300", "400", 2, 15, "L2", null);
    cdr(4, "200", "500", 2, 99, "L8", null);           // transfer source, other duration: not followed
    cdr(11, "100", "0215551001", 0, 60, "L3", null);   // 11 s after: outside the window
    cdr(-2, "100", "0215551001", 1, 60, "L4", null);   // a received call: not a seed
    cdr(1, "100", "0215551002", 0, 60, "L5", null);    // other destination

    // The chain comes back as the seed, the transfer row whose source is "200" with the same 60 s
    // duration, and then the row that shares that transfer row's linked id "L2".
    List<JCdrPbx> chain = repository.getCdrPbxByOriginated("1001", T);

    assertThat(ids(chain)).containsExactly(seed.getId(), transferred.getId(), linked.getId());
    // Checks that the DateTime survives the round trip through the timestamp column.
    assertThat(chain.get(0).getDateTime()).isEqualTo(T.plusSeconds(3));
  }

  @Test
  void receivedCallWindowIsTenSecondsBeforeToTwentyFiveAfter() {
    // Received seed (type 1), 20 s after T, with transfer extension "210".
    JCdrPbx seed = cdr(20, "0215552002", "100", 1, 30, "R1", "210");
    JCdrPbx transferred = cdr(22, "100", "210", 2, 30, "R2", null);
    JCdrPbx early = cdr(-9, "0215552002", "100", 1, 40, "R3", null);
    cdr(-11, "0215552002", "100", 1, 50, "R4", null);  // too early
    cdr(26, "0215552002", "100", 1, 50, "R5", null);   // too late
    cdr(0, "0215552002", "100", 0, 50, "R6", null);    // an originated call

    // The rows at -9 and +20 fall inside the window and come back first in time order, then the
    // transfer row whose destination is "210". The rows at -11 and +26 are left out.
    assertThat(ids(repository.getCdrPbxByReceived("2002", T)))
        .containsExactly(early.getId(), seed.getId(), transferred.getId());
  }

  @Test
  void pagedFindersStartAfterTheGivenIdOrTime() {
    JCdrPbx first = cdr(0, "1", "2", 0, 1, null, null);
    JCdrPbx second = cdr(10, "1", "2", 0, 1, null, null);
    JCdrPbx third = cdr(20, "1", "2", 0, 1, null, null);
    JCdrPbx fourth = cdr(30, "1", "2", 0, 1, null, null);

    // Rows come back only for ids greater than the given one: after the first id, a page of two
    // gives the second and third.
    assertThat(ids(repository.findCdrPbxByid(first.getId(), PageRequest.of(0, 2, Sort.by("id")))))
        .containsExactly(second.getId(), third.getId());
    // The start time is exclusive: the row at exactly T+10 is left out, so only the rows at +20
    // and +30 remain.
    assertThat(ids(repository.findCdrPbxBycdrStart(T.plusSeconds(10), PageRequest.of(0, 10, Sort.by("dateTime")))))
        .containsExactly(third.getId(), fourth.getId());
  }
}
