/*
 * REST endpoints under rescue/reg/file that keep rescue attachments in the directory
 * RescueParamHelper.RescueFileRoot, with one metadata row per file. Upload writes the file under a
 * generated name and then inserts the row. View, download and delete find the row by file id and
 * rebuild the path from the current root plus the stored real name, so changing the root changes
 * where all three look. Delete removes the disk file when it exists and then the row.
 */
package cn.obmetia.cas.idsse.rescue.control;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.frame.helper.HmeWebHelper;
import cn.ixvatia.framework.helper.io.HmeMultipartFileHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.obmetia.cas.idsse.rescue.helper.RescueParamHelper;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegFileMapper;
import cn.obmetia.data.cas.idsse.rescue.mapper.IRescueRegMapper;
import cn.obmetia.data.cas.idsse.rescue.model.RescueReg;
import cn.obmetia.data.cas.idsse.rescue.model.RescueRegFile;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 上传的应急文件相关功能
 *
 */
@RestController
@RequestMapping("rescue/reg/file")
@CrossOrigin
public class RescueRegFileControl extends HmeAjaxControl {
    /** 应急搜救登记 */
    @Autowired private IRescueRegMapper iRescue;
    /** 应急搜救登记-附加文件 */
    @Autowired private IRescueRegFileMapper iRescueFile;

    /** 上传应急文件 */
    @RequestMapping("upload.htm")
    public HmeAjax upload(int rescue_id, MultipartFile file) {
        // Creates the root and any missing parents before a file is written; if the directory
        // already exists, mkdirs returns false and that result is ignored.
        new File(RescueParamHelper.RescueFileRoot).mkdirs();
        // The registration's code prefixes the stored name; if find returns null for this id,
        // reading the code throws before anything is written.
        RescueReg reg = iRescue.find(rescue_id);
        // Name is code + timestamp without separators + _ + 32 hex chars of a random UUID + . +
        // upload suffix; for example, code A_B_0001 gives A_B_0001<timestamp>_<32 hex>.jpg.
        String file_name = reg.getRescue_code() + HmeLocalDateHelper.formatNoSplit(LocalDateTime.now())
                + "_" + UUID.randomUUID().toString().replace("-", "")
                + "." + HmeMultipartFileHelper.getFileSuffix(file);
        // A separator is added only when the root does not already end with one, so the path never
        // has a doubled separator.
        File f = new File(RescueParamHelper.RescueFileRoot
                + (RescueParamHelper.RescueFileRoot.endsWith(File.separator) ? "" : File.separator)
                + file_name);
        // Rejects the upload if the normalized parent of the target is not exactly the root, for
        // example when the code or suffix contains separators or .. segments.
        if (!isDirectlyInRoot(f)) {
            throw new IllegalArgumentException("文件名称无效");
        }

        // The file is written to disk before the row is built, so f.length() below reads the size
        // on disk.
        HmeMultipartFileHelper.fromUpload(file, f);

        RescueRegFile rFile = new RescueRegFile();
        rFile.setRescue_id(rescue_id);
        // Length is stored as text, so 2048 bytes becomes "2048".
        rFile.setFile_length(f.length() + "");
        rFile.setFile_org_name(file.getOriginalFilename());
        rFile.setFile_path(f.getPath());
        rFile.setFile_real_name(f.getName());
        iRescueFile.insert(rFile);

        return new HmeAjax(rFile);
    }

    /** 获取指定的应急文件 */
    @RequestMapping("view.htm")
    public void view(int file_id) {
        RescueRegFile f = iRescueFile.find(file_id);
        File file = new File(RescueParamHelper.RescueFileRoot
                + (RescueParamHelper.RescueFileRoot.endsWith(File.separator) ? "" : File.separator)
                + f.getFile_real_name());
        // When the file is missing on disk, nothing is written to the response and the handler
        // simply returns.
        if (file.exists()) {
            HmeWebHelper.viewImage(file, file.getName(), false);
        }
    }

    /** 删除指定的应急文件 */
    @RequestMapping("delete.htm")
    public HmeAjax deleteFile(int file_id) {
        RescueRegFile f = iRescueFile.find(file_id);
        File file = new File(RescueParamHelper.RescueFileRoot
                + (RescueParamHelper.RescueFileRoot.endsWith(File.separator) ? "" : File.separator)
                + f.getFile_real_name());
        if (file.exists()) {
            // The result of delete is ignored, so the row below is removed even if the disk file
            // remains.
            file.delete();
        }
        iRescueFile.delete(file_id);

        return new HmeAjax();
    }

    /** 获取指定应急登记的的全部附加文件 */
    @RequestMapping("list.htm")
    public HmeAjax list(int rescue_id) {
        // Filters on rescue_id and orders by tsy_id.
        return new HmeAjax(iRescueFile.listByColumn("rescue_id", rescue_id, "tsy_id"));
    }
    
    /** 下载指定的应急附件 */
    @RequestMapping("download.htm")
    public void download(int file_id) {
        RescueRegFile f = iRescueFile.find(file_id);
        File file = new File(RescueParamHelper.RescueFileRoot
                + (RescueParamHelper.RescueFileRoot.endsWith(File.separator) ? "" : File.separator)
                + f.getFile_real_name());
        if (file.exists()) {
            HmeWebHelper.downloadFile(file, file.getName());
        }
    }

    /** 判断文件是否直接位于应急文件根目录下 */
    private static boolean isDirectlyInRoot(File f) {
        // Both paths are made absolute and normalized so that relative roots and . or .. segments
        // compare in resolved form; for example, root /opt/rescue and file /opt/rescue/a.jpg give
        // parent /opt/rescue, which equals the root.
        Path root = Paths.get(RescueParamHelper.RescueFileRoot).toAbsolutePath().normalize();
        Path parent = f.toPath().toAbsolutePath().normalize().getParent();
        // A path with no parent, such as a filesystem root, fails the check.
        return parent != null && parent.equals(root);
    }
}
