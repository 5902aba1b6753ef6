/*
 * Serves a JSON listing that joins voyages, their sample datasets and sample lines under one fixed
 * tag, then groups the rows by voyage name. The result holds one list per voyage name, plus a
 * VoyageArray entry that lists the first row seen for each voyage.
 */
package cn.obmetia.cas.idsse.dsds.control.api;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("api/voyage")
public class DSDSApiVoyageControl {

    @Autowired
    private IVoyageRegMapper iVoayge;

    @RequestMapping("list.htm")
    public HmeAjax list(){
        // Joins voyage_reg to sample_dataset by voyage id and sample_dataset to sample_line by
        // dataset id. Because rows are ordered by dataset_name, that ordering decides which row
        // stands for each voyage in VoyageArray.
        final String sql = "select sd.voyage_id,r.voyage_name,r.ship_name," +
                "line.dataset_id,line.dataset_name,line.conver_area,line.tsy_id sample_id,line.sample_name," +
                "r.voyage_mileage,diving_sn,voyage_days " +
                "from voyage_reg r,sample_dataset sd,sample_line line " +
                "where r.tsy_id=sd.voyage_id and sd.tsy_id=line.dataset_id " +
                "and sample_tag_name='应急搜救' " +
                "order by line.dataset_name";
        List<Map<String,Object>> array=iVoayge.mapBySql(sql,new Object[]{});
        Map<String,List<Map<String,Object>>> mapReturn=new HashMap<>();
        List<Map<String,Object>> arrayReturn= new ArrayList<>();
        // Rows A1, A2, B1 give VoyageArray [A1, B1], with A holding [A1, A2] and B holding [B1].
        for (Map<String,Object> map:array){
            String voyage_name=map.get("voyage_name").toString();
            if(!mapReturn.containsKey(voyage_name)){
                arrayReturn.add(map);
                mapReturn.put(voyage_name,new ArrayList<>());
            }
            mapReturn.get(voyage_name).add(map);
        }
        mapReturn.put("VoyageArray",arrayReturn);
        return new HmeAjax(mapReturn);
    }

}
