/*
 * Creates or updates the sample lines of a dataset. New lines take their sequence, name and
 * creation time from the dataset. The coverage area is recomputed from the coordinates and width
 * before the line is saved.
 */
package cn.obmetia.cas.idsse.dsds.service.sample;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.helper.lang.HmeGsonHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.SqlCondition;
import cn.ixvatia.industry.gnss.GnssCoordinateHelper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleLineMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleLine;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SampleLineService {

    @Autowired
    private ISampleDatasetMapper mDataset;

    @Autowired
    private ISampleLineMapper mLine;

    public SampleLine editLine(int dataset_id, SampleLine line, HmeFrameOptr optr){
        SampleDataset dataset=mDataset.find(dataset_id);
        // A null id marks a new line. Its seq is the current line count plus one, padded to two
        // digits, so a dataset with 4 lines gives the name DatasetName_05 and an empty one gives
        // _01.
        if(line.getTsy_id()==null){
            Integer total= mLine.count(SqlCondition.of("dataset_id",dataset_id));
            String seq="01";
            if(total!=null && total>0) {
                seq=HmeStringHelper.leftPad(""+(total+1),2,'0');
            }
            line.setDataset_id(dataset_id);
            line.setDataset_name(dataset.getDataset_name());
            line.setSample_seq(seq);
            line.setSample_name(dataset.getDataset_name()+"_"+seq);
            line.setCreate_time(LocalDateTime.now());
        }
        System.out.println(HmeGsonHelper.fromObject(line));
        // With no width the area is zero. With a width but any coordinate missing, the area the
        // caller sent is kept unchanged.
        if(line.getConver_width()==null){
            line.setConver_area(0);
        }else {
            if(HmeStringHelper.hasValue(line.getStart_lat())&&HmeStringHelper.hasValue(line.getEnd_lat())
                    &&HmeStringHelper.hasValue(line.getStart_lon())&&HmeStringHelper.hasValue(line.getEnd_lon())){
                try{
                    // The area is the haversine distance between the two points times the width,
                    // truncated to an int. A coordinate that fails to parse sets the area to zero
                    // instead of failing the save.
                    Double value= GnssCoordinateHelper.distanceHaversine(
                            Double.parseDouble(line.getStart_lat()),
                            Double.parseDouble(line.getStart_lon()),
                            Double.parseDouble(line.getEnd_lat()),
                            Double.parseDouble(line.getEnd_lon()))*line.getConver_width();
                    line.setConver_area(value.intValue());
                }catch (Exception e){
                    e.printStackTrace();
                    line.setConver_area(0);
                }
            }
        }
        // The id check is made again here, so new lines are inserted and existing ones updated.
        if(line.getTsy_id()==null){
            mLine.insert(line);
        }else {
            mLine.update(line);
        }
        return line;
    }

    public void deleteLine(int line_id) {
        mLine.delete(line_id);
    }
}
