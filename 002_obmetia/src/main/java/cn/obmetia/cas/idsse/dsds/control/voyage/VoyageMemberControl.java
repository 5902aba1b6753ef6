/*
 * Serves HTTP endpoints under voyage/member for the crew list of one voyage. The paged and full
 * listings read straight from the member mapper, while edit, delete and Excel upload go through
 * VoyageMemberService, and download builds an Excel sheet from the same rows. Each write endpoint
 * calls DSDSWebHelper.getFrameOptr(true) before touching data, and upload also hands the operator
 * it returns to the service. Members belong to a voyage through voyage_id, and both list and
 * download sort them by tsy_id, so the two return rows in the same order.
 */
package cn.obmetia.cas.idsse.dsds.control.voyage;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.excel.HmeExcel2007Writer;
import cn.ixvatia.framework.helper.excel.HmeExcelReaderHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.voyage.VoyageMemberService;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageMemberMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageMember;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("voyage/member")
@CrossOrigin
public class VoyageMemberControl
    extends
    HmeAjaxControl
{

    /**
     * Used only by download, to look up the voyage whose name becomes the export file name.
     */
    @Autowired
    private IVoyageRegMapper mReg;

    @Autowired
    private IVoyageMemberMapper mMember;

    @Autowired
    private VoyageMemberService sMember;

    /**
     * 分页
     * 
     * @return
     */
    @RequestMapping("page.htm")
    public HmeAjax page(int voyage_id,
        Integer group,
        Integer limit,
        Integer start,
        String query,
        String order,
        String type)
    {
        // 默认排序
        order = HmeStringHelper.hasValue(order)
            ? order
            : "tsy_id";

        // 查询
        Pageable page = mMember.memberWithPage(group,
            start,
            limit,
            query,
            order,
            type,
            voyage_id);

        // Only order gets a default here, so a blank order becomes "tsy_id", while group, start,
        // limit, query and type pass to the mapper unchanged and type may stay null.
        return new HmeAjax(page);
    }

    /**
     * 编辑
     * 
     * @return
     */
    @RequestMapping("edit.htm")
    public HmeAjax edit(VoyageMember member)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);
        // 保存
        sMember.editMember(member);

        return new HmeAjax();
    }

    /**
     * 删除
     * 
     * @return
     */
    @RequestMapping("delete.htm")
    public HmeAjax delete(int member_id)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);

        // Deletes by member id alone; the member's voyage is not checked at this level.
        sMember.deleteMember(member_id);

        return new HmeAjax();
    }

    /**
     * 查询
     * 
     * @return
     */
    @RequestMapping("list.htm")
    public HmeAjax list(int voyage_id)
    {
        // Returns every member of the voyage, unpaged, sorted by tsy_id.
        return new HmeAjax(mMember.listByColumn("voyage_id",
            voyage_id,
            "tsy_id"));
    }

    /**
     * 上传excel
     * 
     * @param file
     * @return
     */
    @CrossOrigin
    @RequestMapping("upload.htm")
    public HmeAjax upload(int voyage_id,
        MultipartFile file)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);

        // 读文件
        List<List<String>> values = HmeExcelReaderHelper.readSheet(file,
            1,
            12);
        // The operator is fetched a second time here so the service receives it with the rows read
        // from the sheet, which are taken with the arguments 1 and 12 as given.
        List<VoyageMember> list = sMember.uploadMember(voyage_id,
            values,
            DSDSWebHelper.getFrameOptr(true));
        // An empty list from the service is reported as an error instead of a silent success, so a
        // sheet with no usable rows fails visibly.
        if (list.size() == 0)
        {
            throw new BusinessException("未找到有效的参航人员记录！");
        }

        return new HmeAjax();
    }

    /**
     * 下载
     */
    @RequestMapping("download.htm")
    public void download(int voyage_id)
    {
        // 查记录
        VoyageReg voyage = mReg.find(voyage_id);
        List<VoyageMember> array = mMember.listByColumn("voyage_id",
            voyage_id,
            "tsy_id");

        // 数据
        Map<String, Integer> titleMap = HmeExcel2007Writer.createTitleMap("姓名",
            20);
        // These five titles and widths describe the columns, and each row built below adds its
        // values in the same sequence, so the header and cell positions line up.
        titleMap.put("性别",
            8);
        titleMap.put("出生日期",
            14);
        titleMap.put("单位",
            30);
        titleMap.put("岗位职责",
            20);
        List<List<Object>> values = new ArrayList<>();
        // Each member becomes one row of name, sex, birthday, unit and dept, with the dept value
        // shown under the "岗位职责" heading.
        for (VoyageMember m : array)
        {
            List<Object> vs = new ArrayList<>();
            vs.add(m.getMember_name());
            vs.add(m.getMember_sex());
            vs.add(m.getMember_birthday());
            vs.add(m.getMember_unit());
            vs.add(m.getMember_dept());
            values.add(vs);
        }

        // 输出
        HmeExcel2007Writer.downloadAsExcel(getResponse(),
            voyage.getVoyage_name() + "_参航人员名单",
            values,
            titleMap);
    }
}
