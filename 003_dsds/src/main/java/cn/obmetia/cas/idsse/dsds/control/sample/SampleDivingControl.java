/*
 * Imports dive track files and lists the dive numbers that have tracks. An upload is read into
 * text lines and its temporary file is deleted. The lines then go to the track service for the
 * dataset whose diving_sn matches the file name.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.io.HmeFileHelper;
import cn.ixvatia.framework.helper.io.HmeMultipartFileHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.sample.SampleDatasetTrackService;
import cn.obmetia.data.cas.idsse.dsds.mapper.sample.ISampleDatasetMapper;
import cn.obmetia.data.cas.idsse.dsds.model.sample.SampleDataset;

import java.io.File;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("sample/diving")
@CrossOrigin
public class SampleDivingControl  extends HmeAjaxControl {

    @Autowired
    private ISampleDatasetMapper mDataset;

    @Autowired
    private SampleDatasetTrackService sTrack;

    @CrossOrigin
    @RequestMapping("upload.htm")
    public HmeAjax upload(MultipartFile file){
        DSDSWebHelper.getFrameOptr(true);
        //Step1、保存文件
        File path = HmeMultipartFileHelper.fromUpload(file);
        List<String> array= HmeFileHelper.readAsArray(path.getPath());
        path.delete();
        //Step2、导入任务
        List<SampleDataset> arrayDataset=mDataset.listByColumn("diving_sn",file.getOriginalFilename().replace(".txt",""));
        // With no matching dataset the lines are dropped and an empty result is returned. With
        // several matches, only the first receives the track.
        if(arrayDataset.size()==0){
            return new HmeAjax();
        }else {
            sTrack.uploadTrack(arrayDataset.get(0).getTsy_id(),array,file.getOriginalFilename(),DSDSWebHelper.getFrameOptr(true));
            return new HmeAjax(file.getOriginalFilename());
        }
    }

    @CrossOrigin
    @RequestMapping("list.htm")
    public HmeAjax list(){
        // The inner join with per-dataset track counts keeps only datasets that have at least one
        // track row. Grouping then yields the highest dataset id for each dive number.
        final String sql="select max(tsy_id) tsy_id,diving_sn " +
                "from (select r.*,d.dataset_id,d.track_total from sample_dataset r," +
                "(select dataset_id,count(1) track_total from sample_dataset_track group by dataset_id) d " +
                "where r.tsy_id=d.dataset_id ) t " +
                "group by diving_sn " +
                "order by diving_sn";
        return new HmeAjax(mDataset.listBySql(sql,new Object[]{}));
    }

}
