/*
 * Serves HTTP endpoints under voyage/reg for voyage registration records: paging, editing,
 * listing, Excel upload, a detail view and deletion. Writes go through VoyageRegService after
 * DSDSWebHelper.getFrameOptr(true), and edit passes that operator into the service. Reads use the
 * voyage mapper directly. info also runs grouped SQL over sample_dataset and pulls the member
 * list, using the tsy_id of the voyage it looked up by name.
 */
package cn.obmetia.cas.idsse.dsds.control.voyage;

import cn.ixvatia.data.frame.model.HmeFrameOptr;
import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.helper.excel.HmeExcelReaderHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.voyage.VoyageRegService;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageMemberMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("voyage/reg")
@CrossOrigin
public class VoyageRegControl
    extends
    HmeAjaxControl
{

    @Autowired
    private IVoyageRegMapper mVoyage;

    @Autowired
    private VoyageRegService sVoyage;

    @Autowired
    private IVoyageMemberMapper mMember;

    /**
     * 分页
     * 
     * @return
     */
    @CrossOrigin
    @RequestMapping("page.htm")
    public HmeAjax page(Integer group,
        Integer limit,
        Integer start,
        String query,
        String order,
        String type)
    {
        // 默认排序
        order = HmeStringHelper.hasValue(order)
            ? order
            : "voyage_end_date";
        // Both order and type get defaults, so a request sending neither lists voyages by
        // voyage_end_date in descending order, latest end date first.
        type = HmeStringHelper.hasValue(type)
            ? type
            : "DESC";

        // getFrameOptr(false) may yield null, which the code handles. In that case the role id and
        // operator id passed to the query are null; otherwise the query receives those ids of
        // whoever is asking.
        HmeFrameOptr optr = DSDSWebHelper.getFrameOptr(false);
        // 查询
        Pageable page = mVoyage.voyageWithPage(group,
            start,
            limit,
            query,
            order,
            type,
            optr == null
                ? null
                : optr.getRole_id(),
            optr == null
                ? null
                : optr.getOptr_id());

        return new HmeAjax(page);
    }

    /**
     * 编辑
     * 
     * @return
     */
    @RequestMapping("edit.htm")
    public HmeAjax edit(VoyageReg voyage)
    {
        // 检查权限
        sVoyage.editVoyage(voyage,
            DSDSWebHelper.getFrameOptr(true));

        // Responds with the same voyage object that was bound from the request and handed to the
        // service.
        return new HmeAjax(voyage);
    }

    /**
     * 查询航次
     * 
     * @return
     */
    @CrossOrigin
    @RequestMapping("list.htm")
    public HmeAjax list()
    {
        // Returns every voyage sorted by voyage_name, without paging.
        return new HmeAjax(mVoyage.all("voyage_name"));
    }

    /**
     * 上传excel
     * 
     * @param file
     * @return
     */
    @RequestMapping("upload.htm")
    public HmeAjax upload(MultipartFile file)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);

        // 读文件
        List<List<String>> values = HmeExcelReaderHelper.readSheet(file,
            1,
            40);
        // The sheet is read with the arguments 1 and 40, and no rows at all is an error. Otherwise
        // the response is the number of records uploadVoyage returns, not the records themselves.
        if (values.size() == 0)
        {
            throw new BusinessException("导入的文件中无有效数据，请检查！");
        }
        return new HmeAjax(sVoyage.uploadVoyage(values).size());
    }

    /**
     * 查询航次详情
     * 
     * @return
     */
    @RequestMapping("info.htm")
    public HmeAjax info(String voyage_name)
    {
        // 查记录
        VoyageReg voyage = mVoyage.findByColumn("voyage_name",
            voyage_name);

        // The voyage is found by its name, and its tsy_id keys every query below.
        Map<String, Object> mapReturn = new HashMap<String, Object>();
        mapReturn.put("voyage",
            voyage);
        // Counts the sample_dataset rows for this voyage per platform type, alias and name,
        // largest count first.
        String sql = "select platform_type,platform_alias,platform_name,count(1) platform_total from sample_dataset where voyage_id=? group by platform_type,platform_alias,platform_name order by count(1) desc";
        mapReturn.put("PlatformArray",
            mVoyage.mapBySql(sql,
                new Object[] {
                    voyage.getTsy_id()
                }));
        // Counts rows per equipment type and alias, largest count first.
        sql = "select equipment_type,equipment_alias,count(1) equipment_total from sample_dataset where voyage_id=? group by equipment_type,equipment_alias order by count(1) desc";
        mapReturn.put("EquipmentArray",
            mVoyage.mapBySql(sql,
                new Object[] {
                    voyage.getTsy_id()
                }));
        // Counts rows per combination of dataset name, platform, equipment, data type and alias,
        // and job type, largest count first.
        sql = "select dataset_name,platform_type,platform_alias,equipment_type,equipment_alias,count(1) data_total,data_type,data_alias,job_type from sample_dataset where voyage_id=? group by platform_type,platform_alias,equipment_type,equipment_alias,dataset_name,data_type,data_alias,job_type order by count(1) desc";
        mapReturn.put("DatasetArray",
            mVoyage.mapBySql(sql,
                new Object[] {
                    voyage.getTsy_id()
                }));
        // The members are sorted by tsy_id, the same order that the member controller's list
        // endpoint uses.
        mapReturn.put("MemberArray",
            mMember.listByColumn("voyage_id",
                voyage.getTsy_id(),
                "tsy_id"));

        // The four results are returned as the response's map through setMap rather than passed to
        // the constructor.
        HmeAjax ajax = new HmeAjax();
        ajax.setMap(mapReturn);
        return ajax;
    }

    /**
     * 删除
     * 
     * @return
     */
    @RequestMapping("delete.htm")
    public HmeAjax delete(int tsy_id)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);

        // Deletion by tsy_id is left entirely to the service.
        sVoyage.deleteVoyage(tsy_id);

        return new HmeAjax();
    }
}
