/*
 * Reads PBX call records from cdr_pbx: two recursive native queries gather a call and its linked
 * records around a time, and two JPQL queries page forward from an id or a time.
 */
package com.obroro.apphostcdr.repository;

import com.obroro.apphostcdr.entity.JCdrPbx;

import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ICDRPbxRepository extends JpaRepository<JCdrPbx, Object> {

  /**
   * Seeds with type 0 rows whose destination ends with the number, within 10 seconds either side
   * of the time, then adds any row sharing a found row's linked id, or whose source is its
   * transfer extension with equal duration, because AND binds before OR.
   */
  @Query(value = "WITH RECURSIVE pbx AS (" + 
      "        SELECT * FROM cdr_pbx " + 
      " WHERE cdr_dst like %?1 AND cdr_date BETWEEN date_sub(?2, interval 10 SECOND) AND date_add(?2, interval 10 SECOND) AND cdr_type = 0" + 
      "          UNION" + 
      "         SELECT pbx.* FROM cdr_pbx AS pbx, pbx AS p WHERE pbx.cdr_src = p.cdr_transfer_extension AND pbx.cdr_duration = p.cdr_duration OR pbx.cdr_linkedid = p.cdr_linkedid" + 
      "         ) SELECT * FROM pbx order by cdr_date", nativeQuery = true)
  public List<JCdrPbx> getCdrPbxByOriginated(String destination, DateTime time);
  
  /**
   * Mirrors the query above for type 1 rows matched on source, with a window from 10 seconds
   * before to 25 seconds after, following transfers through the destination.
   */
  @Query( value= "WITH RECURSIVE pbx AS (" + 
      "        SELECT * FROM cdr_pbx WHERE  cdr_src like %?1 AND cdr_date BETWEEN date_sub(?2, interval 10 SECOND) AND date_add(?2, interval 25 SECOND) AND cdr_type = 1 "+ 
      "        UNION" + 
      "         SELECT pbx.* FROM cdr_pbx AS pbx, pbx AS p WHERE pbx.cdr_dst = p.cdr_transfer_extension AND pbx.cdr_duration = p.cdr_duration OR pbx.cdr_linkedid = p.cdr_linkedid" + 
      "         ) SELECT * FROM pbx order by cdr_date",nativeQuery = true)
  public List<JCdrPbx> getCdrPbxByReceived(String source, DateTime time );
  
  /**
   * The comparison is strict, so passing the last id read resumes after it.
   */
  @Query(value = "SELECT p FROM JCdrPbx p WHERE p.id > ?1")
  List<JCdrPbx> findCdrPbxByid(Long id, PageRequest pageable);

  /**
   * Rows stamped exactly at cdrStart are excluded.
   */
  @Query(value = "SELECT p FROM JCdrPbx p WHERE p.dateTime > ?1")
  List<JCdrPbx> findCdrPbxBycdrStart(DateTime cdrStart, PageRequest pageable);


}
