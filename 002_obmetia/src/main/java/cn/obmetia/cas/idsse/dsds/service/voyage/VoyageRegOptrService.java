/*
 * Keeps the set of voyages linked to an operator: save replaces all of that operator's links with
 * one row per given voyage id, and clear removes them all.
 */
package cn.obmetia.cas.idsse.dsds.service.voyage;

import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegOptrMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageRegOptr;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VoyageRegOptrService 
{
	@Autowired
	private IVoyageRegOptrMapper iOptr;
	public void save(int optr_id,Integer[] voyage_ids)
	{
		iOptr.deleteByColumn("optr_id", optr_id);
		// Ids are not deduplicated, so a repeated id gives repeated rows.
		for(int voyage_id:voyage_ids)
		{
			VoyageRegOptr m = new VoyageRegOptr();
			m.setVoyage_id(voyage_id);
			m.setOptr_id(optr_id);
			iOptr.insert(m);
		}
	}
	
	public void clear(int optr_id) 
	{
		iOptr.deleteByColumn("optr_id", optr_id);
	}
}
