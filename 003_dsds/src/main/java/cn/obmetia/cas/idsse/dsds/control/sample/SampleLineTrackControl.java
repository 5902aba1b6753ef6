/*
 * Receives a line-track upload, writes it to a temporary file, deletes that file again and answers
 * with the original file name.
 */
package cn.obmetia.cas.idsse.dsds.control.sample;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.io.HmeMultipartFileHelper;

import java.io.File;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("sample/line/track")
@CrossOrigin
public class SampleLineTrackControl extends HmeAjaxControl {

    @CrossOrigin
    @RequestMapping("upload.htm")
    public HmeAjax upload(int dataset_id, MultipartFile file){
        //Step1、保存文件
        File path = HmeMultipartFileHelper.fromUpload(file);

        // The saved file is removed straight away without being read, so nothing from the upload
        // is kept or imported.
        path.delete();
        return new HmeAjax(file.getOriginalFilename());
    }

    //TODO 文件导入时，文件重复检测

}
